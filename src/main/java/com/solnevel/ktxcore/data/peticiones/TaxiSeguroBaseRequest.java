/*
 * Calls ApiTaxi.ITaxi to look up a taxi by plate in a city and to list countries for a client, and
 * adds the configured idAplicativo to both. Neither listener has an exception method, so transport
 * problems are folded into error() along with null bodies. Each method enqueues one call, and
 * exactly one listener method runs per answer.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiTaxi;
import com.solnevel.ktxcore.data.models.ResponsePaises;
import com.solnevel.ktxcore.data.models.ResponseTaxiSeguro;
import com.solnevel.ktxcore.sdk.KtaxiSdk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Safe-taxi lookup by plate and the countries it covers. Any body goes to the response callback,
 * whose callers read en themselves; a null body or a failed call gives error() a fixed message.
 */
public class TaxiSeguroBaseRequest extends BaseRequest {

    public TaxiSeguroBaseRequest(Context context) {
        super(LogBuilder.getUrlServer(context));
    }

    /**
     * placaReg is sent as given; no trimming or case change happens here.
     */
    public void buscarTaxiV2(int idCiudad, String placaReg, final TaxiSeguroV2Listener taxiSeguroV2Listener) {
        retrofit.create(ApiTaxi.ITaxi.class).consultarTaxiSeguro(idCiudad, placaReg,
                KtaxiSdk.getConfiguration().getIdAplicativo()).enqueue(new Callback<ResponseTaxiSeguro>() {
            @Override
            public void onResponse(Call<ResponseTaxiSeguro> call, Response<ResponseTaxiSeguro> response) {
                ResponseTaxiSeguro responseTaxiSeguro = response.body();
                if (responseTaxiSeguro != null) {
                    taxiSeguroV2Listener.responseTaxiSeguro(responseTaxiSeguro);
                } else {
                    // A null body, such as one from a non-2xx status, gets this fixed text rather
                    // than any server message.
                    taxiSeguroV2Listener.error("Lo sentimos ha ocurrido un problema, intenta mas tarde");
                }
            }

            @Override
            public void onFailure(Call<ResponseTaxiSeguro> call, Throwable t) {
                // The failure text differs from the null-body text only by its trailing "..", and
                // the Throwable itself is discarded.
                taxiSeguroV2Listener.error("Lo sentimos ha ocurrido un problema, intenta mas tarde..");
            }
        });
    }

    /**
     * Sends idCliente and the configured app id; the reply goes to responsePaises as received.
     */
    public void obtenerPaises(int idCliente, final PaisesListener paisesListener) {
        retrofit.create(ApiTaxi.ITaxi.class).obtenerPaises(idCliente,
                KtaxiSdk.getConfiguration().getIdAplicativo()).enqueue(new Callback<ResponsePaises>() {
            @Override
            public void onResponse(Call<ResponsePaises> call, Response<ResponsePaises> response) {
                ResponsePaises responsePaises = response.body();
                if (responsePaises != null) {
                    paisesListener.responsePaises(responsePaises);
                } else {
                    paisesListener.error("Lo sentimos ha ocurrido un problema, intenta mas tarde");
                }
            }

            @Override
            public void onFailure(Call<ResponsePaises> call, Throwable t) {
                paisesListener.error("Lo sentimos ha ocurrido un problema, intenta mas tarde..");
            }
        });
    }

    /**
     * responseTaxiSeguro gets every non-null body; error gets one of the two fixed texts.
     */
    public interface TaxiSeguroV2Listener {
        void responseTaxiSeguro(ResponseTaxiSeguro responseTaxiSeguro);

        void error(String mensaje);
    }

    /**
     * Same shape as TaxiSeguroV2Listener, typed to ResponsePaises.
     */
    public interface PaisesListener {
        void responsePaises(ResponsePaises responsePaises);

        void error(String mensaje);
    }
}

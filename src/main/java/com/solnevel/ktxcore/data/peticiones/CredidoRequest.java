/*
 * Sends three voucher-related requests to the server: a warning note, the list of voucher places
 * and a customer's credit check. Each outcome goes to a listener passed with the call. The
 * constructor sets the base URL from LogBuilder.getUrlServer, and every method builds the
 * ApiVoucher.ICredito service on the inherited retrofit and enqueues one asynchronous call. The
 * two lookups treat en == 1 as success and any other en as a server message for onMessage, while a
 * network failure or missing body becomes onException.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiVoucher;
import com.solnevel.ktxcore.data.models.Credito;
import com.solnevel.ktxcore.data.models.MensajeContacto;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.data.models.ResponseLugaresVoucher;
import com.solnevel.ktxcore.sdk.KtaxiSdk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CredidoRequest extends BaseRequest {


    public CredidoRequest(Context context) {
        super(LogBuilder.getUrlServer(context));
    }

    /**
     * Unpacks the MensajeContacto into the flat parameter list of registroNotaVoucher, adding the
     * application id from KtaxiSdk and the tipo given here. mensajeContacto must be non-null
     * because its getters run before the call is sent. The listener is used without a null check,
     * so it must be non-null too.
     */
    public void enviarNotaAdvertenciaVoucher(MensajeContacto mensajeContacto, int tipo, final AdvertenciaListener advertenciaListener) {
        retrofit.create(ApiVoucher.ICredito.class).
                registroNotaVoucher(KtaxiSdk.getConfiguration().getIdAplicativo(), mensajeContacto.getIdClienteUsuario(),
                        mensajeContacto.getIdClienteUsuario(), mensajeContacto.getIdPlataformaKtaxi(), mensajeContacto.getPersona(),
                        tipo, mensajeContacto.getCorreo(),
                        mensajeContacto.getTelefono(), mensajeContacto.getMotivo(),
                        mensajeContacto.getMensaje(), mensajeContacto.getLatitud(),
                        mensajeContacto.getLongitud(), mensajeContacto.getVersionApp(),
                        mensajeContacto.getVersionSo(), mensajeContacto.getMarca(),
                        mensajeContacto.getModelo(), mensajeContacto.getTipoRed(),
                        mensajeContacto.getUsandoGps(), mensajeContacto.getTipoConexion(),
                        mensajeContacto.getOperadora(), mensajeContacto.getImei()).enqueue(new Callback<ResponseApiCorto>() {
            @Override
            public void onFailure(Call<ResponseApiCorto> call, Throwable t) {
                advertenciaListener.onException();
            }

            @Override
            public void onResponse(Call<ResponseApiCorto> call, Response<ResponseApiCorto> response) {
                ResponseApiCorto apiCorto = response.body();
                // Any parsed body counts as a response here, whatever its en value, so the caller
                // must inspect it. An empty body, such as from a non-2xx status, goes to
                // onException.
                if (apiCorto != null) {
                    advertenciaListener.onResponse(apiCorto);
                } else {
                    advertenciaListener.onException();
                }
            }
        });
    }

    public void obtenerLugaresVoucher(int idCliente, String idSession, final LugaresVoucherListener listener) {

        retrofit.create(ApiVoucher.ICredito.class).obtenerLugares(idCliente, idSession).enqueue(new Callback<ResponseLugaresVoucher>() {
            @Override
            public void onFailure(Call<ResponseLugaresVoucher> call, Throwable t) {
                listener.onException();
            }

            @Override
            public void onResponse(Call<ResponseLugaresVoucher> call, Response<ResponseLugaresVoucher> response) {
                ResponseLugaresVoucher responseLugaresVoucher = response.body();
                if (responseLugaresVoucher != null) {
                    // en is the server's success flag. 1 delivers the whole response; anything
                    // else, for example 0 or -1, passes only the text from getM to onMessage.
                    if (responseLugaresVoucher.getEn() == 1) {
                        listener.onSuccess(responseLugaresVoucher);
                    } else {
                        listener.onMessage(responseLugaresVoucher.getM());
                    }

                } else {
                    listener.onException();
                }
            }
        });
    }


    public void verificarCreditoCliente(int idCliente, String idSession, final CredidoListener listener) {

        retrofit.create(ApiVoucher.ICredito.class).
                verificarCredito(idCliente, idSession).enqueue(new Callback<Credito>() {
            @Override
            public void onFailure(Call<Credito> call, Throwable t) {
                listener.onException();
            }

            @Override
            public void onResponse(Call<Credito> call, Response<Credito> response) {
                Credito credito = response.body();
                if (credito != null) {
                    // Same rule as the voucher places lookup: en 1 is success, and any other value
                    // hands the server's message to onMessage instead of the Credito.
                    if (credito.getEn() == 1) {
                        listener.onSuccess(credito);
                    } else {
                        listener.onMessage(credito.getM());
                    }

                } else {
                    listener.onException();
                }
            }
        });
    }

    /**
     * Each listener must be supplied non-null. For a given call, exactly one of its methods runs,
     * once.
     */
    public interface CredidoListener {
        void onSuccess(Credito credito);

        void onMessage(String msj);

        void onException();
    }

    public interface LugaresVoucherListener {
        void onSuccess(ResponseLugaresVoucher responseLugaresVoucher);

        void onMessage(String msj);

        void onException();
    }

    public interface AdvertenciaListener {

        void onResponse(ResponseApiCorto responseApiCorto);

        void onError(String msj);

        void onException();
    }
}

/*
 * Groups three payment calls on the server URL from LogBuilder.getUrlServer: activating electronic
 * money for a client and company, listing vouchers for a code, and fetching the available payment
 * methods. Each method creates its Retrofit call, enqueues it and maps the outcome onto the
 * listener passed in, and in all three a null body or a transport failure ends in onException.
 * Only activarDineroElectronico reads the en status flag; the other two pass on any non-null body
 * unchanged.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiFormasPago;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.data.models.ResponseComponenteVoucher;
import com.solnevel.ktxcore.data.models.ResposeFormasPago;
import com.solnevel.ktxcore.sdk.KtaxiSdk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FormaPagoRequest extends BaseRequest {

    public FormaPagoRequest(Context context) {
        super(LogBuilder.getUrlServer(context));
    }

    public void activarDineroElectronico(int idCliente, int idEmpresa, final ActivarFormaPagoListener activarFormaPagoListener){
        Call<ResponseApiCorto> call = retrofit.create(ApiFormasPago.IFormasPago.class).activarDineroElectronico(idCliente, idEmpresa);
        call.enqueue(new Callback<ResponseApiCorto>() {
            @Override
            public void onResponse(Call<ResponseApiCorto> call, Response<ResponseApiCorto> response) {
                ResponseApiCorto apiCorto = response.body();
                if (apiCorto != null) {
                    // Because en 1 and en -1 both reach onResponse, its callers must read getEn()
                    // themselves to tell them apart; en 0 sends the server's message m to onError.
                    switch (apiCorto.getEn()) {
                        // both 1 and -1 are passed on as a response
                        case 1:
                        case -1:
                            activarFormaPagoListener.onResponse(apiCorto);
                            break;
                        case 0:
                            activarFormaPagoListener.onError(apiCorto.getM());
                            break;
                    }
                } else {
                    activarFormaPagoListener.onException();
                }
            }

            @Override
            public void onFailure(Call<ResponseApiCorto> call, Throwable t) {
                // Prints the stack trace before notifying the caller, unlike obtenerFormasPago,
                // which fails silently.
                t.printStackTrace();
                activarFormaPagoListener.onException();
            }
        });
    }

    public void listarVoucher(int idCliente, int idEmpresa, String plataformaApp, String plataformaServicio, String codigo, final ListarVoucherListener listarVoucherListener){
        // Adds the application id from KtaxiSdk's configuration as the last argument, after the
        // code.
        Call<ResponseComponenteVoucher> call = retrofit.create(ApiFormasPago.IFormasPago.class).listarVoucher(idCliente, idEmpresa, plataformaApp, plataformaServicio, codigo, KtaxiSdk.getConfiguration().getIdAplicativo());
        call.enqueue(new Callback<ResponseComponenteVoucher>() {
            @Override
            public void onResponse(Call<ResponseComponenteVoucher> call, Response<ResponseComponenteVoucher> response) {
                ResponseComponenteVoucher voucher = response.body();
                if(voucher != null) {
                    listarVoucherListener.onResponse(voucher);
                }else{
                    listarVoucherListener.onException();
                }
            }

            @Override
            public void onFailure(Call<ResponseComponenteVoucher> call, Throwable t) {
                t.printStackTrace();
                listarVoucherListener.onException();
            }
        });
    }

    public void obtenerFormasPago(int cliente, int empresa, final FormasPagoListener formasPagoListener) {

        // Sends the application id from KtaxiSdk's configuration with the client and company ids.
        Call<ResposeFormasPago> call = retrofit.create(ApiFormasPago.IFormasPago.class)
                .obtenerFormasDePago(cliente, empresa, KtaxiSdk.getConfiguration().getIdAplicativo());
        call.enqueue(new Callback<ResposeFormasPago>() {

            @Override
            public void onResponse(Call<ResposeFormasPago> call, Response<ResposeFormasPago> response) {
                ResposeFormasPago resposeFormasPago = response.body();
                if (resposeFormasPago != null) {
                    formasPagoListener.onResponse(resposeFormasPago);
                } else {
                    formasPagoListener.onException();
                }
            }

            @Override
            public void onFailure(Call<ResposeFormasPago> call, Throwable t) {
                formasPagoListener.onException();
            }
        });
    }

    /**
     * onError is declared, but obtenerFormasPago never calls it; only onResponse and onException
     * fire.
     */
    public interface FormasPagoListener {
        void onResponse(ResposeFormasPago response);

        void onError(String message);

        void onException();
    }

    public interface ActivarFormaPagoListener{
        void onResponse(ResponseApiCorto response);

        void onError(String message);

        void onException();

    }

    /**
     * Has no onError, so every problem in listarVoucher, whether a null body or a transport
     * failure, reaches the caller as onException.
     */
    public interface ListarVoucherListener{
        void onResponse(ResponseComponenteVoucher response);

        void onException();

    }
}

/*
 * Wraps the balance endpoints of ApiSaldo.ISaldo in asynchronous Retrofit calls. Each public
 * method builds the service from the inherited retrofit client, enqueues one call and reports the
 * outcome through a listener interface declared here. The three writes (redeeming a code, buying a
 * package and cancelling one) share ResponseRequestCallback and the OnResponseRequest contract.
 * Each read has its own anonymous callback and a listener typed to its body. Exactly one listener
 * method runs per answer or failure, and no state is kept between calls besides the retrofit
 * client set up by the constructor.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiSaldo;
import com.solnevel.ktxcore.data.models.Client;
import com.solnevel.ktxcore.data.models.ResponseListarPaquetePendiente;
import com.solnevel.ktxcore.data.models.ResponseRequest;
import com.solnevel.ktxcore.data.models.ResponseSaldo;
import com.solnevel.ktxcore.data.models.ResponseSaldoPendiente;
import com.solnevel.ktxcore.sdk.KtaxiSdk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Client balance and balance packages. en == 1 goes to setResponse, any other en hands the server
 * message m to showRequestError; a null body or a failed call goes to onException.
 */
public class SaldoRequest extends BaseRequest {

    public SaldoRequest(Context context) {
        // The server base url comes from LogBuilder for this context and is handed to BaseRequest,
        // which provides the retrofit field every method here uses.
        super(LogBuilder.getUrlServer(context));
    }

    public void consultarSaldo(int idCliente, int idCiudad, final OnResponseConsultaSaldo onResponseConsultaSaldo) {
        // idAplicativo is not a parameter: it is read from the SDK configuration when the call is
        // made, so that configuration must already be available, and it is sent before idCliente
        // and idCiudad.
        retrofit.create(ApiSaldo.ISaldo.class).consultar(KtaxiSdk.getConfiguration().getIdAplicativo(),
                idCliente, idCiudad).enqueue(new Callback<ResponseSaldo>() {
            @Override
            public void onResponse(Call<ResponseSaldo> call, Response<ResponseSaldo> response) {
                // Retrofit gives a null body for a non-2xx status, so an HTTP 404 or 500 ends in
                // onException and not in showRequestError.
                ResponseSaldo responseSaldo = response.body();
                if (responseSaldo != null) {
                    if (responseSaldo.getEn() == 1) {
                        onResponseConsultaSaldo.setResponse(responseSaldo);
                    } else {
                        onResponseConsultaSaldo.showRequestError(responseSaldo.getM());
                    }
                } else {
                    onResponseConsultaSaldo.onException();
                }
            }

            @Override
            public void onFailure(Call<ResponseSaldo> call, Throwable t) {
                // Network errors and body conversion errors both arrive here; the Throwable is
                // dropped, so the listener cannot tell them from a null body.
                onResponseConsultaSaldo.onException();
            }
        });
    }

    /**
     * Unlike consultarSaldo, the app id is a caller argument and is sent between idCliente and
     * idCiudad, in the order consultarSaldoPendiente declares.
     */
    public void consultarSaldoPendiente(int idCliente, int idAplicativo, int idCiudad, final OnResponseConsultarSaldoPendiente onResponseConsultarSaldoPendiente) {
        retrofit.create(ApiSaldo.ISaldo.class).consultarSaldoPendiente(idCliente, idAplicativo,
                idCiudad).enqueue(new Callback<ResponseSaldoPendiente>() {
            @Override
            public void onResponse(Call<ResponseSaldoPendiente> call, Response<ResponseSaldoPendiente> response) {
                ResponseSaldoPendiente responseSaldoPendiente = response.body();
                if (responseSaldoPendiente != null) {
                    if (responseSaldoPendiente.getEn() == 1) {
                        onResponseConsultarSaldoPendiente.setResponse(responseSaldoPendiente);
                    } else {
                        onResponseConsultarSaldoPendiente.showRequestError(responseSaldoPendiente.getM());
                    }
                } else {
                    onResponseConsultarSaldoPendiente.onException();
                }
            }

            @Override
            public void onFailure(Call<ResponseSaldoPendiente> call, Throwable t) {
                onResponseConsultarSaldoPendiente.onException();
            }
        });
    }

    /**
     * The configured app id goes first, then idCliente and the code as typed; the reply is judged
     * by ResponseRequestCallback, so a code the server refuses reaches showRequestError with its
     * text.
     */
    public void canjearCodigo(int idCliente, String codigo, final OnResponseCanjear onResponseCanjear) {
        retrofit.create(ApiSaldo.ISaldo.class).canjear(KtaxiSdk.getConfiguration().getIdAplicativo(),
                idCliente, codigo).enqueue(new ResponseRequestCallback(onResponseCanjear));
    }

    /**
     * The two ints go to the endpoint's idAplicativo and idCiudad, in that order.
     */
    public void listarPaqueteSaldo(double latitud, double longitud, int idAplicativo, int idCiudad, final OnResponseListarPaquete onResponseListarPaquete) {
        // The coordinates move after the two ids in the endpoint call; the body is a Client,
        // judged by en like the other reads.
        retrofit.create(ApiSaldo.ISaldo.class).consultarListaPaquete(idAplicativo, idCiudad, latitud,
                longitud).enqueue(new Callback<Client>() {
            @Override
            public void onResponse(Call<Client> call, Response<Client> response) {
                Client client = response.body();
                if (client != null) {
                    if (client.getEn() == 1) {
                        onResponseListarPaquete.setResponse(client);
                    } else {
                        onResponseListarPaquete.showRequestError(client.getM());
                    }
                } else {
                    onResponseListarPaquete.onException();
                }
            }

            @Override
            public void onFailure(Call<Client> call, Throwable t) {
                onResponseListarPaquete.onException();
            }
        });
    }

    /**
     * ResponseListarPaquetePendiente carries no status, so any body goes to setResponse.
     */
    public void listarPaquetePendiente(int idCliente, int idAplicativo, int idCiudad, final OnResponseListarPaquetePendiente onResponseListarPaquetePendiente) {
        retrofit.create(ApiSaldo.ISaldo.class).consultarListaPaquetePendiente(idCliente, idAplicativo,
                idCiudad).enqueue(new Callback<ResponseListarPaquetePendiente>() {
            @Override
            public void onResponse(Call<ResponseListarPaquetePendiente> call, Response<ResponseListarPaquetePendiente> response) {
                ResponseListarPaquetePendiente responseListarPaquetePendiente = response.body();
                if (responseListarPaquetePendiente != null) {
                    onResponseListarPaquetePendiente.setResponse(responseListarPaquetePendiente);
                } else {
                    onResponseListarPaquetePendiente.onException();
                }
            }

            @Override
            public void onFailure(Call<ResponseListarPaquetePendiente> call, Throwable t) {
                onResponseListarPaquetePendiente.onException();
            }
        });
    }

    public void comprarPaqueteSaldo(int idCliente, double monto, int idAplicativo, int idCiudad, double deuda, double impuestos,
                                    int idPaquete, int idPaqueteTipo, double credito, double creditoPromocion, int caduca,
                                    String timeStanD, String token, String key, final OnResponseComprarPaquete onResponseComprarPaquete) {
        // All fourteen values go to comprarPaqueteSaldo in the order received, and nothing is
        // computed here, so the caller must build timeStanD, token and key; the amounts travel as
        // the doubles given.
        retrofit.create(ApiSaldo.ISaldo.class).comprarPaqueteSaldo(idCliente, monto, idAplicativo, idCiudad, deuda, impuestos,
                idPaquete, idPaqueteTipo, credito, creditoPromocion, caduca, timeStanD, token,
                key).enqueue(new ResponseRequestCallback(onResponseComprarPaquete));
    }

    public void cancelarPaqueteSaldo(int idCliente, int idAplicativo, int idCiudad, int idPaqueteCliente, int idDeudaCliente,
                                     String notaAnulada, String timeStanD, String token, String key,
                                     final OnResponseCancelarPaquete onResponseCancelarPaquete) {
        // The nine values go out unchanged; as with the purchase, the signature strings come from
        // the caller and the reply passes through ResponseRequestCallback.
        retrofit.create(ApiSaldo.ISaldo.class).cancelarPaqueteSaldo(idCliente, idAplicativo, idCiudad, idPaqueteCliente,
                idDeudaCliente, notaAnulada, timeStanD, token, key).enqueue(new ResponseRequestCallback(onResponseCancelarPaquete));
    }

    /**
     * Shared answer of the calls whose body is a plain ResponseRequest.
     */
    public static class ResponseRequestCallback implements Callback<ResponseRequest> {
        /**
         * Set once by the constructor; every outcome of the call it is attached to is reported to
         * this listener.
         */
        public final OnResponseRequest onResponseRequest;

        public ResponseRequestCallback(OnResponseRequest onResponseRequest) {
            this.onResponseRequest = onResponseRequest;
        }

        @Override
        public void onResponse(Call<ResponseRequest> call, Response<ResponseRequest> response) {
            ResponseRequest responseRequest = response.body();
            if (responseRequest != null) {
                if (responseRequest.getEn() == 1) {
                    onResponseRequest.setResponse(responseRequest);
                } else {
                    onResponseRequest.showRequestError(responseRequest.getM());
                }
            } else {
                onResponseRequest.onException();
            }
        }

        @Override
        public void onFailure(Call<ResponseRequest> call, Throwable t) {
            // The Throwable is not logged or passed on; only onException signals the failure.
            onResponseRequest.onException();
        }
    }

    /**
     * Contract for the calls whose success body is a bare ResponseRequest; exactly one of the
     * three methods runs per answer.
     */
    public interface OnResponseRequest {
        void setResponse(ResponseRequest response);

        void showRequestError(String mensaje);

        void onException();
    }

    /**
     * This and the next two interfaces add no methods; they only name the listener each write
     * takes, and ResponseRequestCallback accepts all three through OnResponseRequest.
     */
    public interface OnResponseCanjear extends OnResponseRequest {
    }

    public interface OnResponseComprarPaquete extends OnResponseRequest {
    }

    public interface OnResponseCancelarPaquete extends OnResponseRequest {
    }

    /**
     * Same three outcomes as OnResponseRequest, but it does not extend it, and setResponse is
     * typed to ResponseSaldo.
     */
    public interface OnResponseConsultaSaldo {
        void setResponse(ResponseSaldo responseSaldo);

        void showRequestError(String mensaje);

        void onException();
    }

    public interface OnResponseConsultarSaldoPendiente {
        void setResponse(ResponseSaldoPendiente responseSaldoPendiente);

        void showRequestError(String mensaje);

        void onException();
    }

    /**
     * setResponse receives the Client body of listarPaqueteSaldo only when its en is 1.
     */
    public interface OnResponseListarPaquete {
        void setResponse(Client client);

        void showRequestError(String mensaje);

        void onException();
    }

    public interface OnResponseListarPaquetePendiente {
        void setResponse(ResponseListarPaquetePendiente response);

        void showRequestError(String mensaje);

        void onException();
    }
}

/*
 * Maintains a customer's billing records on the server through ApiFactura.IFactura, using the base
 * URL from LogBuilder.getUrlServer: creating, editing, deleting, setting the default record and
 * listing them. The four write operations share one response pattern: en -1 sends the server's
 * message to onError, and en 1 delivers the response to onResponse inside a try block. A network
 * failure goes to onException, but a missing body goes to onError with a fixed connection message.
 * Listing uses a separate listener and passes any parsed body straight through.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiFactura;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.data.models.ResposeDatosFactura;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DatosFacturaRequest extends BaseRequest {

    public DatosFacturaRequest(Context context) {
        super(LogBuilder.getUrlServer(context));
    }


    /**
     * Fields are sent in this order without local checks, with isEmpresa as an int flag. Data the
     * server rejects comes back as en -1 with its message.
     */
    public void crearDatosFactura(int idCliente, String nameFacturation, String identiOrRUCFactura,
                                  String direccionFactura, String telFactura, String emailFactura,
                                  String ciudadFactura, int isEmpresa, final FacturaListener facturaListener) {

        retrofit.create(ApiFactura.IFactura.class).
                crearDatosFactura(idCliente, nameFacturation, identiOrRUCFactura, direccionFactura, telFactura,
                        emailFactura, ciudadFactura, isEmpresa).enqueue(new Callback<ResponseApiCorto>() {
            @Override
            public void onFailure(Call<ResponseApiCorto> call, Throwable t) {
                facturaListener.onException();
            }

            @Override
            public void onResponse(Call<ResponseApiCorto> call, Response<ResponseApiCorto> response) {
                ResponseApiCorto apiCorto = response.body();
                if (apiCorto != null) {

                    // Only -1 and 1 are handled. For any other en value, such as 0, the switch
                    // matches no case and the listener receives no callback.
                    int id = apiCorto.getEn();
                    switch (id) {
                        case -1:
                            facturaListener.onError(apiCorto.getM());
                            break;

                        case 1:
                            // The try block wraps the listener's own onResponse. If that callback
                            // throws, the trace is printed and onException is called instead, so
                            // the exception does not escape Retrofit's callback.
                            try {
                                facturaListener.onResponse(apiCorto);
                            } catch (Exception e) {
                                e.printStackTrace();
                                facturaListener.onException();
                            }
                            break;
                    }

                } else {
                    // An empty body, including one from a non-2xx status, is reported through
                    // onError rather than onException, so the listener shows this fixed
                    // connectivity text.
                    facturaListener.onError("Por favor verifique su conexión a internet y vuelva a intentar.");
                }
            }
        });

    }

    /**
     * Same as crearDatosFactura plus idFactura, which is sent last to pick the record being
     * edited. Responses follow the same -1 and 1 handling.
     */
    public void editarDatosFactura(int idCliente, String nameFacturation, String identiOrRUCFactura,
                                   String direccionFactura, String telFactura, String emailFactura, String ciudadFactura,
                                   int isEmpresa, int idFactura, final FacturaListener facturaListener) {

        retrofit.create(ApiFactura.IFactura.class).
                editarDatosFactura(idCliente, nameFacturation, identiOrRUCFactura, direccionFactura, telFactura,
                        emailFactura, ciudadFactura, isEmpresa, idFactura).enqueue(new Callback<ResponseApiCorto>() {
            @Override
            public void onFailure(Call<ResponseApiCorto> call, Throwable t) {
                facturaListener.onException();
            }

            @Override
            public void onResponse(Call<ResponseApiCorto> call, Response<ResponseApiCorto> response) {
                ResponseApiCorto apiCorto = response.body();
                if (apiCorto != null) {

                    int id = apiCorto.getEn();
                    switch (id) {
                        case -1:
                            facturaListener.onError(apiCorto.getM());
                            break;

                        case 1:
                            try {
                                facturaListener.onResponse(apiCorto);
                            } catch (Exception e) {
                                e.printStackTrace();
                                facturaListener.onException();
                            }
                            break;
                    }

                } else {
                    facturaListener.onError("Por favor verifique su conexión a internet y vuelva a intentar.");
                }
            }
        });

    }

    /**
     * Sends the customer id and isFactura to IFactura.eliminar. The reply is handled exactly like
     * crearDatosFactura's.
     */
    public void eliminar(int idCliente, int isFactura, final FacturaListener facturaListener) {

        retrofit.create(ApiFactura.IFactura.class).
                eliminar(idCliente, isFactura).enqueue(new Callback<ResponseApiCorto>() {
            @Override
            public void onFailure(Call<ResponseApiCorto> call, Throwable t) {
                facturaListener.onException();
            }

            @Override
            public void onResponse(Call<ResponseApiCorto> call, Response<ResponseApiCorto> response) {
                ResponseApiCorto apiCorto = response.body();
                if (apiCorto != null) {

                    int id = apiCorto.getEn();
                    switch (id) {
                        case -1:
                            facturaListener.onError(apiCorto.getM());
                            break;

                        case 1:
                            try {
                                facturaListener.onResponse(apiCorto);
                            } catch (Exception e) {
                                e.printStackTrace();
                                facturaListener.onException();
                            }
                            break;
                    }

                } else {
                    facturaListener.onError("Por favor verifique su conexión a internet y vuelva a intentar.");
                }
            }
        });

    }


    /**
     * Calls IFactura.cambiarPredeterminado with the customer id and isFactura. The response switch
     * is identical to the other three write operations, so a change to one usually has to be
     * repeated in all four.
     */
    public void cambiarPredeterminado(int idCliente, int isFactura, final FacturaListener facturaListener) {

        retrofit.create(ApiFactura.IFactura.class).
                cambiarPredeterminado(idCliente, isFactura).enqueue(new Callback<ResponseApiCorto>() {
            @Override
            public void onFailure(Call<ResponseApiCorto> call, Throwable t) {
                facturaListener.onException();
            }

            @Override
            public void onResponse(Call<ResponseApiCorto> call, Response<ResponseApiCorto> response) {
                ResponseApiCorto apiCorto = response.body();
                if (apiCorto != null) {

                    int id = apiCorto.getEn();
                    switch (id) {
                        case -1:
                            facturaListener.onError(apiCorto.getM());
                            break;

                        case 1:
                            try {
                                facturaListener.onResponse(apiCorto);
                            } catch (Exception e) {
                                e.printStackTrace();
                                facturaListener.onException();
                            }
                            break;
                    }

                } else {
                    facturaListener.onError("Por favor verifique su conexión a internet y vuelva a intentar.");
                }
            }
        });

    }


    public void listarDatosFactura(int idCliente, final DatosFacturaListener datosUsuarioRequest) {

        retrofit.create(ApiFactura.IFactura.class).
                listarDatosFactura(idCliente).enqueue(new Callback<ResposeDatosFactura>() {
            @Override
            public void onFailure(Call<ResposeDatosFactura> call, Throwable t) {
                datosUsuarioRequest.onException();
            }

            @Override
            public void onResponse(Call<ResposeDatosFactura> call, Response<ResposeDatosFactura> response) {
                ResposeDatosFactura responseDatosUsuario = response.body();
                // Listing checks no en flag. Any parsed ResposeDatosFactura goes to onResponse,
                // and only a failure or an empty body reaches onException.
                if (responseDatosUsuario != null) {
                    datosUsuarioRequest.onResponse(responseDatosUsuario);
                } else {
                    datosUsuarioRequest.onException();
                }
            }
        });
    }

    public interface DatosFacturaListener {
        void onResponse(ResposeDatosFactura responseDatosUsuario);

        void onError(String msj);

        void onException();

    }

    /**
     * Shared by the four write operations. onError carries either the server's message for en -1
     * or the fixed connection text for an empty body.
     */
    public interface FacturaListener {
        void onResponse(ResponseApiCorto ensaje);

        void onError(String msj);

        void onException();
    }
}

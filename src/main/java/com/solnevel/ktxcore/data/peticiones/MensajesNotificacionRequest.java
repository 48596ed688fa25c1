package com.solnevel.ktxcore.data.peticiones;

import com.solnevel.ktxcore.data.apis.ApiMensajes;
import com.solnevel.ktxcore.data.models.DatosNotificacion;
import com.solnevel.ktxcore.data.models.ResponseApi;
import com.solnevel.ktxcore.sdk.KtaxiSdk;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each constructor sets only one of the two listeners; the other stays null, and the methods
 * differ in whether they check it.
 */
public class MensajesNotificacionRequest extends BaseRequest {

    public MensajesListener mView;
    public ViewMenu mViewMenu;

    public MensajesNotificacionRequest(MensajesListener mView) {
        this.mView = mView;
    }

    public MensajesNotificacionRequest(ViewMenu mViewMenu) {
        this.mViewMenu = mViewMenu;
    }

    public void consularMensajesCliente(int idCliente, int limite_inicio, int limite_fin, int objetos) {
        // The trailing 1 is a fixed argument sent on every request.
        retrofit.create(ApiMensajes.INotificacion.class).obtenerMensajesCliente(idCliente, limite_inicio, limite_fin, KtaxiSdk.getConfiguration().getIdAplicativo(), objetos, 1).enqueue(new Callback<List<DatosNotificacion>>() {
            @Override
            public void onResponse(Call<List<DatosNotificacion>> call, Response<List<DatosNotificacion>> response) {
                List<DatosNotificacion> mensajesHistorial = response.body();
                // Requires mView; an instance built with ViewMenu throws here when a body arrives.
                // Failures are only printed.
                if (mensajesHistorial != null) {
                    mView.mensajesDescargados(mensajesHistorial);
                }
            }

            @Override
            public void onFailure(Call<List<DatosNotificacion>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    public void marcarLeido(final DatosNotificacion datosNotificacion, int idMensaje, int idCliente) {
        retrofit.create(ApiMensajes.INotificacion.class).marcarLeido(idMensaje, idCliente, KtaxiSdk.getConfiguration().getIdAplicativo()).enqueue(new Callback<ResponseApi>() {
            @Override
            public void onResponse(Call<ResponseApi> call, Response<ResponseApi> response) {
                ResponseApi responseApi = response.body();
                if (responseApi != null) {
                    // Both estado 1 and -1 mark the local item as read; marcadoLeidoSuccess is
                    // still called whatever the result, even with no body.
                    if (responseApi.getEstado() == 1 || responseApi.getEstado() == -1) {
                        datosNotificacion.setLeido(1);
                    }
                }
                if (mView != null) {
                    mView.marcadoLeidoSuccess();
                }
            }

            @Override
            public void onFailure(Call<ResponseApi> call, Throwable t) {
                // Unlike onResponse, this does not check mView for null.
                mView.onException();
            }
        });
    }

    public void obtenerNumeroNotiticaciones(int idCliente, int idAplicativo) {
        retrofit.create(ApiMensajes.INotificacion.class).obtenerNumeroNotificaciones(idCliente, idAplicativo, 1, KtaxiSdk.getConfiguration().getIdAplicativo()).enqueue(new Callback<DatosNotificacion>() {
            @Override
            public void onResponse(Call<DatosNotificacion> call, Response<DatosNotificacion> response) {
                DatosNotificacion datosNotificacion = response.body();
                if (datosNotificacion != null) {
                    // The server's total is compared with DatosNotificacion.count(), the locally
                    // held total. Example: local 8, server 10 asks to load 10; equal reports no
                    // news; local larger reports nothing.
                    int registrosHistorial = datosNotificacion.getRegistros();
                    if (mViewMenu != null) {
                        mViewMenu.notificacionesNuevas(datosNotificacion.getNoLeidos());
                    }

                    // The menu badge is updated first so a menu-only instance still gets it before
                    // this exit.
                    if (mView == null) {
                        return;
                    }

                    if (DatosNotificacion.count() == registrosHistorial) {
                        mView.sinMensajesNuevos();
                    }
                    if (DatosNotificacion.count() < registrosHistorial) {
                        mView.cargarMensajesNuevos(registrosHistorial);
                    }
                }
            }

            @Override
            public void onFailure(Call<DatosNotificacion> call, Throwable t) {
                if (mView != null) {
                    mView.onException();
                }
            }
        });
    }

    //LISTENERS
    public interface MensajesListener {
        void showRequestError(String message);

        void mensajesClienteSuccess();

        void mensajesDescargados(List<DatosNotificacion> datosNotificacions);

        void marcadoLeidoSuccess();

        void cargarMensajesNuevos(int registrosCliente);

        void sinMensajesNuevos();

        void onException();
    }
    
    public interface ViewMenu{
        void notificacionesNuevas(int registrosNuevosCliente);
        void onException();
    }
}

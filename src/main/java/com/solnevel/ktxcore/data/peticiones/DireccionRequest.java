/*
 * Asks an address server, through Retrofit, for the address at a latitude/longitude pair and hands
 * the result to a DireccionListner. The listener is set by the one-argument constructor and read
 * only inside the asynchronous callbacks of obtenerDireccion, so replies go to whatever the field
 * holds when they arrive.
 */
package com.solnevel.ktxcore.data.peticiones;

import com.solnevel.ktxcore.data.apis.ApiDirecciones;
import com.solnevel.ktxcore.data.models.DatosDireccion;
import com.solnevel.ktxcore.sdk.Constantes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DireccionRequest extends BaseRequest {

    /**
     * Public and mutable, so replacing it while a request is in flight sends that reply to the new
     * listener.
     */
    public DireccionListner direccionListner;

    public DireccionRequest(DireccionListner direccionListner) {
        super(Constantes.urlServerDireccion);
        this.direccionListner = direccionListner;
    }

    public void obtenerDireccion(double latitude, double longitude) {
        // The exact point 0,0 is treated as no location: it sends no request and fires no callback
        // at all.
        if (latitude == 0 && longitude == 0) {
            return;
        }
        Call<DatosDireccion> call = retrofit.create(ApiDirecciones.IDireccionesOsm.class).obtenerDireccion(latitude, longitude, "frsisalimao");
        call.enqueue(new Callback<DatosDireccion>() {
            @Override
            public void onResponse(Call<DatosDireccion> call, Response<DatosDireccion> response) {
                // Retrofit's body() is null for a non-2xx status, so a server error reaches the
                // caller as onError, while a transport failure reaches it as onException.
                DatosDireccion responseDireccion = response.body();
                if (responseDireccion != null) {
                    direccionListner.onResponseDireccion(responseDireccion);
                } else {
                    direccionListner.onError("responseDireccion null");
                }
            }

            @Override
            public void onFailure(Call<DatosDireccion> call, Throwable t) {
                t.printStackTrace();
                direccionListner.onException();
            }
        });
    }

    public DireccionRequest() {
        super(Constantes.urlServerDireccion);
    }

    public interface DireccionListner {
        void onResponseDireccion(DatosDireccion object);
        void onError(String message);
        void onException();
    }
}

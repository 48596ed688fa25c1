/*
 * Computes a fare for a chosen destination through a chain of three requests. obtenerDatosDestino
 * stores the destination coordinates and asks ServiciosBaseRequest for active services; a
 * successful reply records the neighborhood and calls obtenerDireccion. The address reply fills
 * the destination streets and calls calcularValor. The reply from CalcularValorRequest is then
 * filled with all stored destination fields and handed to the activity's onActivityResult. The
 * five destination fields are shared state, each step reading what the one before wrote, so a new
 * call to obtenerDatosDestino before the chain ends overwrites values that pending steps still
 * use.
 */
package com.solnevel.ktxcore.modulos.home.impl;

import android.app.Activity;
import android.content.Intent;

import com.solnevel.ktxcore.data.models.DatosDireccion;
import com.solnevel.ktxcore.data.models.ResponseCalcularValor;
import com.solnevel.ktxcore.data.models.RespuestaServicios;
import com.solnevel.ktxcore.data.peticiones.CalcularValorRequest;
import com.solnevel.ktxcore.data.peticiones.DireccionRequest;
import com.solnevel.ktxcore.data.peticiones.ServiciosBaseRequest;
import com.solnevel.ktxcore.modulos.home.MainActivity;
import com.solnevel.ktxcore.sdk.KtaxiSdk;
import com.solnevel.ktxcore.sdk.util.MetodosValidacion;
import com.solnevel.ktxcore.sdk.util.SesionManager;

import java.util.Date;

public class CalcularValorListenerImpl {

    /**
     * Built once in the constructor together with its response callback, then reused for every
     * calcularValor call.
     */
    public CalcularValorRequest calcularValorRequest;
    public MainActivity activity;

    public double latitudDestino;
    public double longitudDestino;
    public String barrioDestino;
    public String callePrincipalDestino;
    public String calleSecundariaDestino;

    public CalcularValorListenerImpl(MainActivity activity) {
        this.activity = activity;
        this.calcularValorRequest = new CalcularValorRequest(activity, new CalcularValorRequest.OnResponseCalcularValor() {

            @Override
            public void setResponseApi(ResponseCalcularValor response) {
                // A null response is ignored. getEn() equal to 1 is the success path, and any
                // other value shows the message from getM() as a toast.
                if (response != null) {
                    if (response.getEn() == 1) {
                        // The origin streets and neighborhood come from the activity, while the
                        // destination values are copied onto the response object itself.
                        Intent intent = new Intent();
                        intent.putExtra("callePrincipal", activity.getCallePrincipal());
                        intent.putExtra("calleSecundaria", activity.getCalleSecundaria());
                        intent.putExtra("barrio", activity.getBarrio());

                        response.setLatitudDestino(latitudDestino);
                        response.setLongitudDestino(longitudDestino);
                        response.setBarrioDestino(barrioDestino);
                        response.setCallePrincipalDestino(callePrincipalDestino);
                        response.setCalleSecundariaDestino(calleSecundariaDestino);
                        System.out.println(response.toString());
                        intent.putExtra("response", response);
                        // The result is delivered by calling the activity's onActivityResult
                        // directly with request code 1701 and RESULT_OK, not through a started
                        // activity.
                        activity.onActivityResult(1701, Activity.RESULT_OK, intent);
                    } else {
                        activity.showToast(response.getM());
                    }
                }
            }
            @Override
            public void onException() {
                activity.showToast("No se pudo calcular el valor");
            }

            @Override
            public void showRequestError(String message) {
                activity.showToast(message);
            }
        });
    }

    /**
     * Esta función se encarga de calcular el valor
     */
    private void calcularValor() {
        // Current time in milliseconds as text, sent as a parameter and also used inside both
        // derived tokens.
        String textAux = new Date().getTime() + "";
        int idAplicativo = KtaxiSdk.getConfiguration().getIdAplicativo();
        // A new SesionManager supplies the user id and imei, and getUser() must return a user
        // here.
        SesionManager sesion = new SesionManager(activity);
        String imei = sesion.getUser().getImei();
        // The first token is MetodosValidacion.MD5 of textAux followed by SHA256 of the imei
        // joined to the origin latitude. The second is SHA256 of that same MD5 value followed by
        // textAux and the origin longitude. The empty appends add nothing to either string.
        calcularValorRequest.calcularValor(sesion.getUser().getId(), idAplicativo, activity.getIdCiudad(),
                activity.getServicioActual().getIdSa(), activity.getLatitudOrigen(), activity.getLongitudOrigen(),
                latitudDestino, longitudDestino, imei, MetodosValidacion
                        .MD5(new StringBuilder().append(textAux).append("").append(MetodosValidacion.SHA256(new StringBuilder().append(imei).append("")
                                .append(activity.getLatitudOrigen()).toString())).toString()),
                MetodosValidacion.SHA256(MetodosValidacion.MD5(new StringBuilder().append(textAux).append("").append(MetodosValidacion
                        .SHA256(new StringBuilder().append(imei).append("")
                                .append(activity.getLatitudOrigen()).toString())).toString()) + textAux + activity.getLongitudOrigen()), textAux);
    }

    /**
     * Esta función se encarga de obtener la dirección
     */
    private void obtenerDireccion() {
        DireccionRequest direccionRequest = new DireccionRequest(new DireccionRequest.DireccionListner() {
            @Override
            public void onResponseDireccion(DatosDireccion datosDireccion) {
                // When both names are present, a first name containing Carrera or carrera is
                // swapped into the secondary slot. Example: Carrera 5 and Calle 10 give Calle 10
                // as principal and Carrera 5 as secondary.
                String st1 = datosDireccion.getSt1();
                String st2 = datosDireccion.getSt2();
                if (st1 != null && st2 != null) {
                    if (st1.contains("Carrera") || st1.contains("carrera")) {
                        callePrincipalDestino = st2;
                        calleSecundariaDestino = st1;
                    } else {
                        callePrincipalDestino = st1;
                        calleSecundariaDestino = st2;
                    }
                }
                // With only one name present, that name becomes the principal street, and
                // calleSecundariaDestino is cleared.
                if (st1 != null && st2 == null) {
                    callePrincipalDestino = st1;
                    calleSecundariaDestino = "";
                }
                if (st1 == null && st2 != null) {
                    callePrincipalDestino = st2;
                    calleSecundariaDestino = "";
                }

                if (st1 == null && st2 == null) {
                    callePrincipalDestino = "";
                    calleSecundariaDestino = "";
                }
                // The fare is requested only after the address reply, so the streets are set
                // before the fare reply copies them. The error callbacks here show a message, and
                // the chain ends there.
                calcularValor();
            }

            @Override
            public void onError(String messageError) {
                activity.showToast("No se pudo calcular el valor");
            }

            @Override
            public void onException() {
                activity.showToast("No se pudo calcular el valor");
            }
        });
        direccionRequest.obtenerDireccion(latitudDestino, longitudDestino);
    }

    /**
     * Entry point of the chain. The destination coordinates are saved first because every later
     * step reads them from the fields.
     */
    public void obtenerDatosDestino(double latitudDiferente, double longitudDiferente) {
        this.latitudDestino = latitudDiferente;
        this.longitudDestino = longitudDiferente;
        final SesionManager sesion = new SesionManager(activity);
        //Listener de los servicios
        ServiciosBaseRequest.ServiciosListener serviciosListener = new ServiciosBaseRequest.ServiciosListener() {

            @Override
            public void onResponse(RespuestaServicios response) {
                // Only a reply with getEn() equal to 1 goes on to the address lookup. A missing
                // neighborhood name becomes an empty string.
                if (response.getEn() == 1) {
                    if (response.getnB() != null) {
                        barrioDestino = response.getnB();
                    } else {
                        barrioDestino = "";
                    }
                    obtenerDireccion();
                } else {
                    activity.showToast("No se pudo calcular el valor");
                }
            }

            @Override
            public void onError(String error) {
                activity.showToast(error);
            }

            @Override
            public void onException() {
                activity.showToast("No se pudo calcular el valor");
            }
        };
        ServiciosBaseRequest serviciosRequest = new ServiciosBaseRequest(activity);
        // The destination is passed first and the activity's origin second, along with the session
        // user's id.
        serviciosRequest.obtenerServiciosActivos(latitudDiferente, longitudDiferente,
                activity.getLatitudOrigen(), activity.getLongitudOrigen(), sesion.getUser().getId(), serviciosListener);
    }
}

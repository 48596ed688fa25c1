/*
 * Registers new clients and checks contact data against the server's registration API.
 * registrarCliente picks one of three endpoints depending on which identity document the user
 * filled in. It sends the user's fields with device data from Metadata and the application id,
 * then maps the DatosCliente reply onto RegistroListener. verificarValidarCelular and
 * verificarDatos are simpler checks that hand the whole ResponseApiCorto to
 * OnResponseVerificarDatos without looking at its status.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiRegistro;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.sdk.KtaxiSdk;
import com.solnevel.ktxcore.sdk.util.Metadata;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistroBaseRequest extends BaseRequest {

    public static final int TIPO_VERIFICACION_CELULAR = 1;
    public static final int TIPO_VERIFICACION_CORREO = 2;
    public static final int TIPO_VERIFICACION_CEDULA = 3;
    public static final int TIPO_VERIFICACION_PASAPORTE = 4;

    public RegistroBaseRequest(Context context) {
        super(LogBuilder.getUrlServer(context));
    }

    /**
     * usuario, its cedula and passport strings, metadata and registroListener must all be
     * non-null. Both document strings are trimmed before any branch is chosen, and the listener is
     * called unchecked.
     */
    public void registrarCliente(DatosCliente.Usuario usuario, String canal, Metadata metadata, final RegistroListener registroListener) {
        ApiRegistro.IRegistroCliente apis = retrofit.create(ApiRegistro.IRegistroCliente.class);

        Call<DatosCliente> responseCall = null;
        // A document counts as blank when it is empty after trimming, so "  " counts as absent,
        // and a cedula takes priority when both are filled. The branches cover every case: if this
        // test fails, one document is non-blank, and if the cedula is then blank the passport must
        // be non-blank. So responseCall is always assigned before enqueue. Example: cedula "" and
        // pasaporte "AB1" selects registrarClientePasaporte.
        if (usuario.getCedula().trim().equals("") && usuario.getPasaporte().trim().equals("")) {
            responseCall = apis.registrarCliente(usuario.getNombres(),
                    usuario.getApellidos(),
                    usuario.getCorreo(),
                    usuario.getCelular(),
                    usuario.getImage(),
                    usuario.getIdFacebook(),
                    canal,
                    metadata.getVersionApp(),
                    1,
                    metadata.getVersionSO(),
                    metadata.getMarcaDispositivo(),
                    metadata.getModeloDispositivo(),
                    metadata.getNivelBateria(),
                    metadata.getProveedorRed(),
                    metadata.getConeccionActiva(),
                    metadata.getNombreTipoRed(),
                    metadata.getIsGps(), KtaxiSdk.getConfiguration().getIdAplicativo(),
                    usuario.getCodigoPais(), usuario.getCelularValidado(), usuario.getCorreoValidado());
        } else if (!usuario.getCedula().trim().equals("")) {
            // The cedula and passport variants take the same arguments as the plain call, with the
            // document inserted right after the phone number.
            responseCall = apis.registrarClienteCedula(usuario.getNombres(),
                    usuario.getApellidos(),
                    usuario.getCorreo(),
                    usuario.getCelular(),
                    usuario.getCedula(),
                    usuario.getImage(),
                    usuario.getIdFacebook(),
                    canal,
                    metadata.getVersionApp(),
                    1,
                    metadata.getVersionSO(),
                    metadata.getMarcaDispositivo(),
                    metadata.getModeloDispositivo(),
                    metadata.getNivelBateria(),
                    metadata.getProveedorRed(),
                    metadata.getConeccionActiva(),
                    metadata.getNombreTipoRed(),
                    metadata.getIsGps(), KtaxiSdk.getConfiguration().getIdAplicativo(),
                    usuario.getCodigoPais(), usuario.getCelularValidado(), usuario.getCorreoValidado());
        } else if (!usuario.getPasaporte().trim().equals("")) {
            responseCall = apis.registrarClientePasaporte(usuario.getNombres(),
                    usuario.getApellidos(),
                    usuario.getCorreo(),
                    usuario.getCelular(),
                    usuario.getPasaporte(),
                    usuario.getImage(),
                    usuario.getIdFacebook(),
                    canal,
                    metadata.getVersionApp(),
                    1,
                    metadata.getVersionSO(),
                    metadata.getMarcaDispositivo(),
                    metadata.getModeloDispositivo(),
                    metadata.getNivelBateria(),
                    metadata.getProveedorRed(),
                    metadata.getConeccionActiva(),
                    metadata.getNombreTipoRed(),
                    metadata.getIsGps(), KtaxiSdk.getConfiguration().getIdAplicativo(),
                    usuario.getCodigoPais(), usuario.getCelularValidado(), usuario.getCorreoValidado());
        }

        responseCall.enqueue(new Callback<DatosCliente>() {
            @Override
            public void onResponse(Call<DatosCliente> call, Response<DatosCliente> response) {
                // A body with error 0 and estado 4 is a success. Error 0 with estado at or below
                // -200 (say -250) is handled like a failure. Error 0 with any other estado (say
                // -199 or 2) shows the server message. A non-zero error or a missing body goes to
                // onException.
                final DatosCliente datosCliente = response.body();
                if (datosCliente != null) {
                    if (datosCliente.getError() == 0) {
                        if (datosCliente.getEstado() == 4) {
                            // The flag is set only when the message contains the exact lowercase
                            // text "vinculada con facebook", because contains is case-sensitive. A
                            // null message leaves it false.
                            boolean vinculacionFacebook = false;
                            if (datosCliente.getMensaje() != null && datosCliente.getMensaje().contains("vinculada con facebook")) {
                                vinculacionFacebook = true;
                            }
                            // onResponse runs before onMessage, so the listener already holds the
                            // client data when the message arrives.
                            registroListener.onResponse(datosCliente, vinculacionFacebook);
                            registroListener.onMessage(datosCliente.getMensaje());
                        } else if (datosCliente.getEstado() <= -200) {
                            registroListener.onException();
                        } else {
                            registroListener.onError(datosCliente.getMensaje());
                        }
                    } else {
                        registroListener.onException();
                    }
                } else {
                    registroListener.onException();
                }
            }

            @Override
            public void onFailure(Call<DatosCliente> call, Throwable t) {
                // Prints the stack trace and then reports onException, with no retry.
                t.printStackTrace();
                registroListener.onException();
            }
        });
    }


    /**
     * On success both onResponse and onMessage fire, in that order. Every other outcome fires
     * exactly one of onError or onException.
     */
    public interface RegistroListener {

        void onResponse(DatosCliente datosCliente, boolean vinculacionFacebook);

        void onError(String message);

        void onException();

        void onMessage(String mensaje);
    }


    /**
     * Sends the phone number with the application id. The listener may be null. Any reply body
     * goes to setResponse whatever its status, and only a missing body or a failure gives
     * onException.
     */
    public void verificarValidarCelular(String celular, final OnResponseVerificarDatos onResponseVerificarDatos) {
        ApiRegistro.IRegistroCliente iRegistroCliente = retrofit.create(ApiRegistro.IRegistroCliente.class);
        Call<ResponseApiCorto> registrarDatos = iRegistroCliente.verificarValidarCelular(
                KtaxiSdk.getConfiguration().getIdAplicativo(),
                celular);
        registrarDatos.enqueue(new Callback<ResponseApiCorto>() {
            @Override
            public void onResponse(Call<ResponseApiCorto> call, Response<ResponseApiCorto> response) {
                ResponseApiCorto responseApiCorto = response.body();
                if (responseApiCorto != null && onResponseVerificarDatos != null) {
                    onResponseVerificarDatos.setResponse(responseApiCorto);
                } else if (onResponseVerificarDatos != null) {
                    onResponseVerificarDatos.onException();
                }
            }

            @Override
            public void onFailure(Call<ResponseApiCorto> call, Throwable t) {
                if (onResponseVerificarDatos != null) {
                    onResponseVerificarDatos.onException();
                }
            }
        });
    }

    /**
     * Same handling as verificarValidarCelular. tipo and datos are passed through unchanged,
     * followed by the application id.
     */
    public void verificarDatos(int tipo, String datos, final OnResponseVerificarDatos onResponseVerificarDatos) {
        ApiRegistro.IRegistroCliente iRegistroCliente = retrofit.create(ApiRegistro.IRegistroCliente.class);
        Call<ResponseApiCorto> registrarDatos = iRegistroCliente.verificarDatos(tipo,
                datos,
                KtaxiSdk.getConfiguration().getIdAplicativo());
        registrarDatos.enqueue(new Callback<ResponseApiCorto>() {
            @Override
            public void onResponse(Call<ResponseApiCorto> call, Response<ResponseApiCorto> response) {
                ResponseApiCorto responseApiCorto = response.body();
                if (responseApiCorto != null && onResponseVerificarDatos != null) {
                    onResponseVerificarDatos.setResponse(responseApiCorto);
                } else if (onResponseVerificarDatos != null) {
                    onResponseVerificarDatos.onException();
                }
            }

            @Override
            public void onFailure(Call<ResponseApiCorto> call, Throwable t) {
                if (onResponseVerificarDatos != null) {
                    onResponseVerificarDatos.onException();
                }
            }
        });
    }

    /**
     * setResponse receives replies regardless of their status field, so implementations must read
     * en or m themselves.
     */
    public interface OnResponseVerificarDatos {
        void onException();

        void setResponse(ResponseApiCorto responseApiCorto);
    }

}

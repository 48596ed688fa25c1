/*
 * Wraps four calls to a link and QR-code service whose base URL comes from
 * UrlManager.load().getUrlClipp(): associating a code, creating a link, listing codes and reading
 * a code's data. Each method builds a Retrofit call carrying the device brand, model and OS
 * version from Metadata, enqueues it and maps the reply onto one of three listener callbacks. The
 * associate and create methods treat en == 1 as success and send any other value to onError, with
 * a null body giving onException. The list and read methods switch on -1 and 1, and turn a null
 * body into onError with a fixed connection message.
 */
package com.solnevel.ktxcore.data.peticiones;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiDynamicLink;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.data.models.ResponseDynamicLink;
import com.solnevel.ktxcore.data.models.ResponseListarCodigoQR;
import com.solnevel.ktxcore.sdk.Constantes;
import com.solnevel.ktxcore.sdk.KtaxiSdk;
import com.solnevel.ktxcore.sdk.urls.UrlManager;
import com.solnevel.ktxcore.sdk.util.Metadata;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DynamicLinkRequest extends BaseRequest {

    /**
     * The base URL is read once, here, from a freshly loaded UrlManager, so a URL change stored
     * later takes effect only in a new instance.
     */
    public DynamicLinkRequest(Context context) {
        super(new UrlManager(context).load().getUrlClipp());
    }

    /**
     * Arguments reach the API in a different order from this signature: ciudad comes before
     * codigo, empresa after the device model, and Constantes.PLATAFORMA is sent beside the
     * caller's plataformaApp and plataformaServicio. metadata must be non-null because its getters
     * run while the call is built.
     */
    public void asoiciarLink(int cliente, int empresa, int ciudad, String plataformaApp, String plataformaServicio, int tipoLink, int idLink, String codigo, Metadata metadata, JSONObject data, String collection, final RespuestaCortaListener respuestaCortaListener) {
        Call<ResponseApiCorto> apiCortoCall = retrofit.create(ApiDynamicLink.IDynamicLink.class).asociarCodigo(cliente, ciudad, Constantes.PLATAFORMA,
                codigo, metadata.getMarcaDispositivo(), metadata.getModeloDispositivo(),
                empresa, data, plataformaApp, plataformaServicio, tipoLink, idLink,
                collection, metadata.getVersionSO());
        apiCortoCall.enqueue(new Callback<ResponseApiCorto>() {
            @Override
            public void onResponse(Call<ResponseApiCorto> call, Response<ResponseApiCorto> response) {
                ResponseApiCorto apiCorto = response.body();
                // A null body is reported to the caller through onException.
                if (apiCorto != null) {
                    // Only en == 1 counts as success; for example en = 0 or en = -1 sends the
                    // server's message m to onError.
                    if (apiCorto.getEn() != 1) {
                        respuestaCortaListener.onError(apiCorto.getM());
                    } else {
                        respuestaCortaListener.onResponse(apiCorto);
                    }
                } else {
                    respuestaCortaListener.onException();
                }
            }

            @Override
            public void onFailure(Call<ResponseApiCorto> call, Throwable t) {
                respuestaCortaListener.onException();
            }
        });
    }

    /**
     * The API method takes a different order from this signature: the application id from
     * KtaxiSdk's configuration goes in after empresa, and Constantes.PLATAFORMA after
     * idCodigoTipo. Adding a parameter means editing both lists in step.
     */
    public void crearDynamicLink(String direccionCompleta, String barrio, String callePrincipal, String calleSecundaria, int cliente, int empresa, int ciudad, JSONObject jsonObject, String latitud, String longitud, int tipoCodigo, int idCodigoTipo, String collection, Metadata metadata, String urlDinamica, final RespuestaCortaListener respuestaCortaListener) {
        Call<ResponseApiCorto> apiCortoCall = retrofit.create(ApiDynamicLink.IDynamicLink.class).crearCodigo(direccionCompleta, barrio, callePrincipal, calleSecundaria, cliente, empresa, KtaxiSdk.getConfiguration().getIdAplicativo(), jsonObject, latitud, longitud, tipoCodigo, idCodigoTipo, Constantes.PLATAFORMA, collection, metadata.getMarcaDispositivo(), metadata.getModeloDispositivo(), metadata.getVersionSO(), urlDinamica);
        apiCortoCall.enqueue(new Callback<ResponseApiCorto>() {
            @Override
            public void onResponse(Call<ResponseApiCorto> call, Response<ResponseApiCorto> response) {
                ResponseApiCorto apiCorto = response.body();
                if (apiCorto != null) {
                    // Same status rule as in asoiciarLink: onResponse fires only when en equals 1.
                    if (apiCorto.getEn() != 1) {
                        respuestaCortaListener.onError(apiCorto.getM());
                    } else {
                        respuestaCortaListener.onResponse(apiCorto);
                    }
                } else {
                    respuestaCortaListener.onException();
                }
            }

            @Override
            public void onFailure(Call<ResponseApiCorto> call, Throwable t) {
                respuestaCortaListener.onException();
            }
        });
    }

    /**
     * Unlike the other methods, it sends the caller's plataformaApp rather than
     * Constantes.PLATAFORMA and adds no application id.
     */
    public void listarLinkDinamico(int idCliente, int idEmpresa, int idCiudad, String plataformaApp , int idDynamicLink, int idQr, Metadata metadata , final ListarLinkDinamicoListener listarLinkDinamicoListener){
        Call<ResponseListarCodigoQR> linkDinamicoCall = retrofit.create(ApiDynamicLink.IDynamicLink.class).listarCodigo(idCliente, idEmpresa, idCiudad, plataformaApp, metadata.getMarcaDispositivo(), metadata.getModeloDispositivo(), metadata.getVersionSO(), idDynamicLink, idQr);
        linkDinamicoCall.enqueue(new Callback<ResponseListarCodigoQR>() {
            @Override
            public void onResponse(Call<ResponseListarCodigoQR> call, Response<ResponseListarCodigoQR> response) {
                ResponseListarCodigoQR listarCodigoQR = response.body();
                if(listarCodigoQR != null){
                    // -1 carries the server's message m to onError; 1 is the success case.
                    switch (listarCodigoQR.getEn()){
                        case -1:
                            listarLinkDinamicoListener.onError(listarCodigoQR.getM());
                            break;
                        case 1:
                            // An exception thrown by the caller's own onResponse is caught here
                            // and turned into onException, so failures in handling the data take
                            // the same path as network failures.
                            try {
                                listarLinkDinamicoListener.onResponse(listarCodigoQR);
                            }catch (Exception e){
                                e.printStackTrace();
                                listarLinkDinamicoListener.onException();
                            }
                            break;
                    }
                }else{
                    // Here a null body becomes onError with a user-facing message asking to check
                    // the connection, while a transport failure in onFailure becomes onException.
                    listarLinkDinamicoListener.onError("Por favor verifique su conexión a internet y vuelva a intentar.");
                }
            }

            @Override
            public void onFailure(Call<ResponseListarCodigoQR> call, Throwable t) {
                // Logs only the throwable's message to standard output, with no stack trace.
                System.out.println(t.getMessage());
                listarLinkDinamicoListener.onException();
            }
        });
    }

    public void obtenerData(String codigoQr, String plataformaServicio , int idCliente, int idEmpresa, int idCiudad, Metadata metadata , final ObtenerLinkDinamicoListener obtenerLinkDinamicoListener){
        // Sends the scanned code with the application id from KtaxiSdk's configuration and
        // Constantes.PLATAFORMA, followed by the device data and the client, company and city ids.
        Call<ResponseDynamicLink> qrCall = retrofit.create(ApiDynamicLink.IDynamicLink.class).obtenerData(codigoQr, KtaxiSdk.getConfiguration().getIdAplicativo(), Constantes.PLATAFORMA, plataformaServicio, metadata.getMarcaDispositivo(), metadata.getModeloDispositivo(), metadata.getVersionSO(), idCliente, idEmpresa, idCiudad);
        qrCall.enqueue(new Callback<ResponseDynamicLink>() {
            @Override
            public void onResponse(Call<ResponseDynamicLink> call, Response<ResponseDynamicLink> response) {
                ResponseDynamicLink dynamicLink = response.body();
                if(dynamicLink != null){
                    switch (dynamicLink.getEn()){
                        case -1:
                            obtenerLinkDinamicoListener.onError(dynamicLink.getM());
                            break;
                        case 1:
                            // Same guard as in listarLinkDinamico: an exception thrown by the
                            // caller's onResponse becomes onException.
                            try {
                                obtenerLinkDinamicoListener.onResponse(dynamicLink);
                            }catch (Exception e){
                                e.printStackTrace();
                                obtenerLinkDinamicoListener.onException();
                            }
                            break;
                    }
                }else{
                    obtenerLinkDinamicoListener.onError("Por favor verifique su conexión a internet y vuelva a intentar.");
                }
            }

            @Override
            public void onFailure(Call<ResponseDynamicLink> call, Throwable t) {
                System.out.println(t.getMessage());
                obtenerLinkDinamicoListener.onException();
            }
        });
    }

    /**
     * Callback set shared by asoiciarLink and crearDynamicLink: onResponse receives only replies
     * whose en is 1, onError receives the server's message, and onException covers a null body or
     * a transport failure.
     */
    public interface RespuestaCortaListener {
        void onResponse(ResponseApiCorto response);

        void onError(String message);

        void onException();
    }

    public interface ListarLinkDinamicoListener {
        void onResponse(ResponseListarCodigoQR response);
        void onError(String message);
        void onException();
    }

    public interface ObtenerLinkDinamicoListener {
        void onResponse(ResponseDynamicLink response);
        void onError(String message);
        void onException();
    }
}

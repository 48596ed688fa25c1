/*
 * Sends profile edits through ApiCliente.IEditarPerfil. editarUsuario picks one of two endpoint
 * variants from the identity documents on the user and sends the user's fields. editarImagenPerfil
 * posts an UploadImage to a url supplied by the caller. Both enqueue one call and report the raw
 * ResponseApi to their listener; failures are printed before onException.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiCliente;
import com.solnevel.ktxcore.data.models.DatosCliente;
import com.solnevel.ktxcore.data.models.ResponseApi;
import com.solnevel.ktxcore.data.models.UploadImage;
import com.solnevel.ktxcore.sdk.KtaxiSdk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Profile edits. Any body goes to onResponse, whose callers read estado and mensaje themselves;
 * a null body or a failed call goes to onException.
 */
public class UsuarioBaseRequest extends BaseRequest {

    public UsuarioBaseRequest(Context context) {
        // Base url from LogBuilder for this context, passed to BaseRequest to build the retrofit
        // client.
        super(LogBuilder.getUrlServer(context));
    }

    /**
     * A user with a passport and no cedula is sent as the passport variant, any other as the cedula
     * variant.
     */
    public void editarUsuario(DatosCliente.Usuario usuario, final EditarUsuarioListener editarUsuarioListener) {
        ApiCliente.IEditarPerfil apis = retrofit.create(ApiCliente.IEditarPerfil.class);
        Call<ResponseApi> responseCall;
        // Trace: cedula null and pasaporte "AB1" gives the passport variant; cedula "  " (blank
        // after trim) and pasaporte "X1" also gives passport; cedula "0102" with any pasaporte
        // gives cedula; both blank gives cedula with the blank cedula sent.
        if ((usuario.getCedula() == null || usuario.getCedula().trim().equals(""))
                && usuario.getPasaporte() != null && !usuario.getPasaporte().trim().equals("")) {
            // The passport variant sends neither idFacebook nor codigoPais, both of which the
            // cedula variant includes.
            responseCall = apis.editarPerfilPasaporte(usuario.getId(),
                    usuario.getNombres(),
                    usuario.getApellidos(),
                    usuario.getCorreo(),
                    usuario.getCelular(),
                    usuario.getImage(),
                    usuario.getPasaporte(),
                    usuario.getCelularValidado(),
                    usuario.getCorreoValidado(),
                    KtaxiSdk.getConfiguration().getIdAplicativo());
        } else {
            responseCall = apis.editarPerfilCedula(usuario.getId(),
                    usuario.getNombres(),
                    usuario.getApellidos(),
                    usuario.getCorreo(),
                    usuario.getCelular(),
                    usuario.getImage(),
                    usuario.getCedula(),
                    usuario.getIdFacebook(),
                    usuario.getCodigoPais(),
                    usuario.getCelularValidado(),
                    usuario.getCorreoValidado(),
                    KtaxiSdk.getConfiguration().getIdAplicativo());
        }
        // Whichever variant was chosen, it is enqueued once with the same callback, so both report
        // to the listener in the same way.
        responseCall.enqueue(new Callback<ResponseApi>() {
            @Override
            public void onResponse(Call<ResponseApi> call, Response<ResponseApi> response) {
                ResponseApi responseApi = response.body();
                if (responseApi != null) {
                    // estado is not checked here; a body the server marks as failed still arrives
                    // at onResponse.
                    editarUsuarioListener.onResponse(responseApi);
                } else {
                    editarUsuarioListener.onException();
                }
            }

            @Override
            public void onFailure(Call<ResponseApi> call, Throwable t) {
                t.printStackTrace();
                editarUsuarioListener.onException();
            }
        });
    }

    /**
     * The image goes as JSON to the full url the caller gives.
     */
    public void editarImagenPerfil(String url, UploadImage uploadImage, final EditarImagenUsuarioListener editarImagenUsuarioListener) {
        // The url reaches uploadImage unchanged and nothing is added to it here; the reply is
        // handled like editarUsuario's.
        retrofit.create(ApiCliente.IEditarPerfil.class).uploadImage(url, uploadImage).enqueue(new Callback<ResponseApi>() {
            @Override
            public void onResponse(Call<ResponseApi> call, Response<ResponseApi> response) {
                ResponseApi responseApi = response.body();
                if (responseApi != null) {
                    editarImagenUsuarioListener.onResponse(responseApi);
                } else {
                    editarImagenUsuarioListener.onException();
                }
            }

            @Override
            public void onFailure(Call<ResponseApi> call, Throwable t) {
                t.printStackTrace();
                editarImagenUsuarioListener.onException();
            }
        });
    }

    /**
     * onResponse gets every non-null ResponseApi; onException covers a null body and a failed
     * call.
     */
    public interface EditarUsuarioListener {
        void onResponse(ResponseApi responseApi);

        void onError(String mensaje);

        void onException();
    }

    /**
     * Same split as EditarUsuarioListener, used for the image upload.
     */
    public interface EditarImagenUsuarioListener {
        void onResponse(ResponseApi responseApi);

        void onError(String mensaje);

        void onException();
    }
}

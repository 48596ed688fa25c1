/*
 * Declares Retrofit calls for client account management: password change and recovery, PIN edits,
 * e-mail validation, profile edits and photo upload. The outer class only groups the interfaces,
 * each of which Retrofit turns into a client. Paths mix relative and root-based forms, and that
 * changes how each resolves against the base URL.
 */
package com.solnevel.ktxcore.data.apis;

import com.solnevel.ktxcore.data.models.ResponseApi;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.data.models.UploadImage;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Url;

public class ApiCliente {
    public interface IClaveCliente {
        @FormUrlEncoded
        @POST("cambiar-contrasenia")
        Call<ResponseApi> cambiarClaveCliente(@Field("idCliente") int idCliente,
                                              @Field("contrasenia") String claveNueva,
                                              @Field("idAplicativo") int idAplicativo);

        /**
         * Recovery is keyed by the value sent as usuario, which callers pass as correoCliente.
         */
        @FormUrlEncoded
        @POST("recuperar-contrasenia")
        Call<ResponseApi> recuperarClaveCliente(@Field("usuario") String correoCliente,
                                                @Field("idAplicativo") int idAplicativo);
    }

    public interface IPinCliente {

        @FormUrlEncoded
        @PUT("editar-pin")
        Call<ResponseApiCorto> editarPinCliente(@Field("idCliente") int idCliente,
                                                @Field("pin") String pin);
    }

    public interface IValidacionCliente {
        /**
         * A relative path is appended to the base URL and keeps any path segments the base URL
         * already has.
         */
        @GET("validar-mail/verificar/{idCliente}")
        Call<ResponseApiCorto> comprobarValidacionMail(@Path("idCliente") int idCliente);

        /**
         * The leading slash makes Retrofit resolve this against the host root and drop any path in
         * the base URL. With a base URL ending in /api/, the request goes to
         * /validar-mail/enviar/..., not /api/validar-mail/enviar/....
         */
        @GET("/validar-mail/enviar/{idCliente}/{idAplicativo}")
        Call<ResponseApiCorto> enviarMailValidacion(@Path("idCliente") int idCliente,
                                                    @Path("idAplicativo") int idAplicativo
        );

        /**
         * The e-mail travels as a path segment, which Retrofit percent-encodes, so a slash inside
         * it becomes %2F rather than a new segment. Like the call above, this path starts at the
         * host root.
         */
        @GET("/validar-mail/editar-correo/{idCliente}/{correo}")
        Call<ResponseApiCorto> editarMail(@Path("idCliente") int idCliente,
                                          @Path("correo") String correo
        );

    }

    public interface IEditarPerfil {
        /**
         * Both profile edits post to the same endpoint. This one sends cedula, idFacebook and
         * codigoPais; the passport variant sends pasaporte instead and leaves out idFacebook and
         * codigoPais.
         */
        @FormUrlEncoded
        @POST("editar-cliente")
        Call<ResponseApi> editarPerfilCedula(@Field("idCliente") int idCliente,
                                             @Field("nombres") String nombres,
                                             @Field("apellidos") String apellidos,
                                             @Field("correo") String correo,
                                             @Field("celular") String celular,
                                             @Field("image") String nombreFoto,
                                             @Field("cedula") String cedula,
                                             @Field("idFacebook") String facebook,
                                             @Field("codigoPais") String codigoPais,
                                             @Field("celularValidado") int celularValidado,
                                             @Field("correoValidado") int correoValidado,
                                             @Field("idAplicativo") int idAplicativo
        );

        @FormUrlEncoded
        @POST("editar-cliente")
        Call<ResponseApi> editarPerfilPasaporte(@Field("idCliente") int idCliente,
                                                @Field("nombres") String nombres,
                                                @Field("apellidos") String apellidos,
                                                @Field("correo") String correo,
                                                @Field("celular") String celular,
                                                @Field("image") String nombreFoto,
                                                @Field("pasaporte") String pasaporte,
                                                @Field("celularValidado") int celularValidado,
                                                @Field("correoValidado") int correoValidado,
                                                @Field("idAplicativo") int idAplicativo
        );

        /**
         * The quotes in the part name carry a filename into the part's Content-Disposition header,
         * giving name file and filename pp.png on every upload whatever the real file is. The path
         * also resolves from the host root.
         */
        @Multipart
        @POST("/archivos/subir")
        Call<ResponseApi> upload(@Part("file\"; filename=\"pp.png\" ") RequestBody file);

        /**
         * The full URL is given on each call and replaces the base URL. The configured converter
         * serializes the body, and the header declares it as UTF-8 JSON.
         */
        @POST
        @Headers({"Content-Type: application/json;charset=UTF-8"})
        Call<ResponseApi> uploadImage(@Url String url, @Body UploadImage imagen);
    }
}

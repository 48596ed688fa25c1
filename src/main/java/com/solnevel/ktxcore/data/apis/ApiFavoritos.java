/*
 * Declares the favoritos endpoints in one interface with mixed HTTP methods. It uses PUT for
 * favoritos/agregar and favoritos/editar, a DELETE with a form body for favoritos/eliminar, and
 * POST for the list and for /favoritos/ordenar. A GET fetches one item by client id.
 * agregarFavorito and editarFavorito share the same fields, and editar just prefixes idFavorito.
 * Every form-encoded call puts its @Field values in the request body.
 */
package com.solnevel.ktxcore.data.apis;

import com.solnevel.ktxcore.data.models.ItemFavorito;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.data.models.ResponseApiFavoritos;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public class ApiFavoritos {
    public interface IFavoritos {

        /**
         * latitud and longitud are doubles sent through toString. callePrincipal, calleSecundaria,
         * barrioCliente and referenciaCliente drop out of the body when null.
         */
        @PUT("favoritos/agregar")
        @FormUrlEncoded
        Call<ResponseApiFavoritos> agregarFavorito(
                @Field("idCliente") int idCliente,
                @Field("idCiudad") int idCiudad,
                @Field("idEmpresa") int idEmpresa,
                @Field("alias") String alias,
                @Field("latitud") double latitud,
                @Field("longitud") double longitud,
                @Field("callePrincipal") String callePrincipal,
                @Field("calleSecundaria") String calleSecundaria,
                @Field("barrioCliente") String barrioCliente,
                @Field("referenciaCliente") String referenciaCliente,
                @Field("idAplicativo") int idAplicativo
        );

        @PUT("favoritos/editar")
        @FormUrlEncoded
        Call<ResponseApiFavoritos> editarFavorito(

                @Field("idFavorito") int idFavorito,
                @Field("idCliente") int idCliente,
                @Field("idCiudad") int idCiudad,
                @Field("idEmpresa") int idEmpresa,
                @Field("alias") String alias,
                @Field("latitud") double latitud,
                @Field("longitud") double longitud,
                @Field("callePrincipal") String callePrincipal,
                @Field("calleSecundaria") String calleSecundaria,
                @Field("barrioCliente") String barrioCliente,
                @Field("referenciaCliente") String referenciaCliente,
                @Field("idAplicativo") int idAplicativo
        );

        @HTTP(method = "DELETE", path = "favoritos/eliminar", hasBody = true)
        @FormUrlEncoded
        Call<ResponseApiFavoritos> eliminarFavorito(
                @Field("idFavorito") int idFavorito
        );

        /**
         * desde and cuantos are sent as given, and the reply is decoded into a List<ItemFavorito>
         * rather than a wrapper object.
         */
        @POST("favoritos")
        @FormUrlEncoded
        Call<List<ItemFavorito>> obtenerFavoritos(
                @Field("idCliente") int idCliente,
                @Field("desde") int desde,
                @Field("cuantos") int cuantos,
                @Field("idAplicativo") int idAplicativo
                );

        /**
         * The client id fills the path segment, and no body or query is sent. The reply is decoded
         * into one ItemFavorito.
         */
        @GET("favoritos/{idCliente}")
        Call<ItemFavorito> obtenerNumeroFavotitos(
                @Path("idCliente") int idCliente
        );

        /**
         * The leading slash resolves this path from the host root of the base URL, while the other
         * favoritos paths are appended to the base URL's path. The two forms reach the same
         * address only when the base URL has no path beyond the root.
         */
        @POST("/favoritos/ordenar")
        @FormUrlEncoded
        Call<ResponseApiCorto> ordenarFavorito(
                @Field("idFavorito") int idFavorito,
                @Field("orden") int orden
        );

    }
}

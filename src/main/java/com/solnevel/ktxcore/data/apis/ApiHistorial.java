/*
 * Declares three Retrofit interfaces for the historial endpoints. IValorarSolicitud holds one PUT
 * with idSolicitud, valoracion and observacion. IDatosConductor holds one GET that fills a
 * four-segment image path. IHistoial groups a GET and a POST on historial/anio-mes and a DELETE on
 * historial/eliminar/.
 */
package com.solnevel.ktxcore.data.apis;

import com.solnevel.ktxcore.data.models.ItemHistorialSolicitud;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.data.models.ResponseDatosConductor;
import com.solnevel.ktxcore.data.models.ResponseHistorial;
import com.solnevel.ktxcore.data.models.ResponseValorar;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public class ApiHistorial {
    public interface IValorarSolicitud {
        /**
         * The leading slash resolves from the host root of the base URL, and the trailing slash is
         * kept in the request path. A null observacion is left out of the body.
         */
        @FormUrlEncoded
        @PUT("/historial/calificar/")
        Call<ResponseValorar> valorarSolicitud(
                @Field("idSolicitud") int idSolicitud,
                @Field("valoracion") int valoracion,
                @Field("observacion") String observacion
        );

    }

    /**
     * All four ids are path segments, so every argument is required and no body is sent.
     */
    public interface IDatosConductor {
        @GET("historial/imagen/{idUsuario}/{idVehiculo}/{tipo}/{idAplicativo}")
        Call<ResponseDatosConductor> obtenerDatosConductor(
                @Path("idUsuario") int idUsuario,
                @Path("idVehiculo") int idVehiculo,
                @Path("tipo") int tipo,
                @Path("idAplicativo") int idAplicativo
        );
    }

    public interface IHistoial {
        /**
         * Path placeholders are filled by name, so although mes comes before anio in the parameter
         * list, the second argument lands in {mes} and the third in {anio}. Callers pass month,
         * then year.
         */
        @GET("/historial/anio-mes/{idCliente}/{anio}/{mes}/{tipo}")
        Call<ResponseHistorial> obtenerCuantosHistorial(
                @Path("idCliente") int idCliente,
                @Path("mes") int mes,
                @Path("anio") int anio,
                @Path("tipo") int tipo);

        /**
         * Takes anio before mes, the opposite argument order of obtenerCuantosHistorial, and adds
         * desde, cuantos and idAplicativo. The reply is decoded into a
         * List<ItemHistorialSolicitud>.
         */
        @FormUrlEncoded
        @POST("/historial/anio-mes/")
        Call<List<ItemHistorialSolicitud>> obtenerSolicitudes(
                @Field("idCliente") int idCliente,
                @Field("anio") int anio,
                @Field("mes") int mes,
                @Field("tipo") int tipo,
                @Field("desde") int desde,
                @Field("cuantos") int cuantos,
                @Field("idAplicativo") int idAplicativo
        );

        @FormUrlEncoded
        @HTTP(method = "DELETE", path = "historial/eliminar/", hasBody = true)
        Call<ResponseApiCorto> eliminaRegistroHistorial(
                @Field("idSolicitud") int idSolicitud
        );


    }
}

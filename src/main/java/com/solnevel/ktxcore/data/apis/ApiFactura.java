/*
 * Declares five form-encoded POST endpoints under factura, each sending the header version 3.1.1
 * and each carrying idCliente. Four return the short ResponseApiCorto reply; only
 * listarDatosFactura decodes into ResposeDatosFactura. crearDatosFactura sends no
 * idClienteFactura, while editar, eliminar and cambiarPredeterminado all name a record by that id.
 */
package com.solnevel.ktxcore.data.apis;

import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.data.models.ResposeDatosFactura;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class ApiFactura {
    public interface IFactura {
        @Headers("version: 3.1.1")
        @FormUrlEncoded
        @POST("factura/cambiar-predeterminado")
        Call<ResponseApiCorto> cambiarPredeterminado(
                @Field("idCliente") int idCliente,
                @Field("idClienteFactura") int idClienteFactura
        );

        /**
         * A null alias, nombres, cedula, direccion, telefono or correo is omitted from the body
         * rather than sent as an empty value.
         */
        @Headers("version: 3.1.1")
        @FormUrlEncoded
        @POST("factura/crear")
        Call<ResponseApiCorto> crearDatosFactura(
                @Field("idCliente") int idCliente,
                @Field("alias") String alias,
                @Field("nombres") String nombres,
                @Field("cedula") String cedula,
                @Field("direccion") String direccion,
                @Field("telefono") String telefono,
                @Field("correo") String correo,
                @Field("idTipoIdentificacion") int idTipoIdentificacion
        );

        /**
         * Differs from crearDatosFactura only by the extra idClienteFactura placed before
         * idTipoIdentificacion. Both are int, so a swapped pair still compiles and sends each
         * value under the other key.
         */
        @Headers("version: 3.1.1")
        @FormUrlEncoded
        @POST("factura/editar")
        Call<ResponseApiCorto> editarDatosFactura(
                @Field("idCliente") int idCliente,
                @Field("alias") String alias,
                @Field("nombres") String nombres,
                @Field("cedula") String cedula,
                @Field("direccion") String direccion,
                @Field("telefono") String telefono,
                @Field("correo") String correo,
                @Field("idClienteFactura") int idClienteFactura,
                @Field("idTipoIdentificacion") int idTipoIdentificacion
        );

        @Headers("version: 3.1.1")
        @FormUrlEncoded
        @POST("factura/eliminar")
        Call<ResponseApiCorto> eliminar(
                @Field("idCliente") int idCliente,
                @Field("idClienteFactura") int idClienteFactura
        );

        /**
         * The only call here that sends nothing but idCliente, and the only one decoded into
         * ResposeDatosFactura.
         */
        @Headers("version: 3.1.1")
        @FormUrlEncoded
        @POST("factura/listar")
        Call<ResposeDatosFactura> listarDatosFactura(
                @Field("idCliente") int idCliente
        );
    }
}

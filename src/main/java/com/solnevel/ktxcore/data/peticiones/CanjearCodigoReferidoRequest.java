/*
 * Groups four referral-code calls on the ApiCodigoReferido service: look up a code, edit a
 * client's code, list a client's codes and register a code for a client. Each builds a proxy from
 * the inherited retrofit, adds the configured application id and enqueues the call. On a response,
 * any non-null body goes to the listener's onSuccess without a status check, so callers must
 * inspect it. A missing body or a network failure always maps to onException. The methods share no
 * state beyond the Retrofit instance and can be called in any order.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiCodigoReferido;
import com.solnevel.ktxcore.data.models.CodigoReferido;
import com.solnevel.ktxcore.data.models.ResponseListarCodigosReferido;
import com.solnevel.ktxcore.data.models.Respuesta;
import com.solnevel.ktxcore.data.models.RespuestaConsultarCodigoReferido;
import com.solnevel.ktxcore.sdk.KtaxiSdk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * descripcion: clase encargada de realizar las peticiones al servidor para realizar el registro del codigo de referido por parte
 * del usuario
 */
public class CanjearCodigoReferidoRequest extends BaseRequest {

    /**
     * Fixed type value 1, sent as the first argument of listarCodigos.
     */
    public final int TIPO_CLIENTE = 1;

    /**
     * Each of the four listener interfaces belongs to one method: this one to registrarCodigo,
     * ListarCodigoReferidoListerner to listarCodigos, CodigoReferidoRespuestaListerner to
     * editarCodigo and CodigoReferidoConsultaListerner to consultarCodigo.
     */
    public interface CodigoReferidoListerner {
        void onSuccess(Respuesta response);

        void onException();
    }

    public interface ListarCodigoReferidoListerner {
        void onSuccess(ResponseListarCodigosReferido response);

        void onException();
    }

    public interface CodigoReferidoRespuestaListerner {
        void onSuccess(Respuesta response);

        void onFailure(String msn);

        void onException();
    }

    public interface CodigoReferidoConsultaListerner {
        void onSuccess(RespuestaConsultarCodigoReferido response);

        void onException();
    }

    public CanjearCodigoReferidoRequest(Context context) {
        super(LogBuilder.getUrlServer(context));
    }

    /**
     * idReferidoCodigo is sent as text here, whereas registrarCodigo takes the same id as an int.
     */
    public void consultarCodigo(String idReferidoCodigo, final CodigoReferidoConsultaListerner validarListerner) {
        ApiCodigoReferido.ICodigoReferido servicio = retrofit.create(ApiCodigoReferido.ICodigoReferido.class);
        Call<RespuestaConsultarCodigoReferido> call = servicio.consultar(idReferidoCodigo, KtaxiSdk.getConfiguration().getIdAplicativo());
        call.enqueue(new Callback<RespuestaConsultarCodigoReferido>() {
            @Override
            public void onResponse(Call<RespuestaConsultarCodigoReferido> call, Response<RespuestaConsultarCodigoReferido> response) {
                RespuestaConsultarCodigoReferido respuesta = response.body();
                // An HTTP 404, for example, leaves body null and ends in onException rather than
                // onSuccess.
                if (respuesta != null) {
                    validarListerner.onSuccess(respuesta);
                } else {
                    validarListerner.onException();
                }
            }

            @Override
            public void onFailure(Call<RespuestaConsultarCodigoReferido> call, Throwable t) {
                validarListerner.onException();
            }
        });
    }

    /**
     * codigoReferido must be non-null because its id is read before the call is built; idCliente
     * and nuevoCodigo go first, then that id.
     */
    public void editarCodigo(int idCliente, String nuevoCodigo, CodigoReferido codigoReferido, final CodigoReferidoRespuestaListerner validarListerner) {
        ApiCodigoReferido.ICodigoReferido servicio = retrofit.create(ApiCodigoReferido.ICodigoReferido.class);
        Call<Respuesta> call = servicio.editar(idCliente, nuevoCodigo, codigoReferido.getId_referido_codigo(), KtaxiSdk.getConfiguration().getIdAplicativo());
        call.enqueue(new Callback<Respuesta>() {
            @Override
            public void onResponse(Call<Respuesta> call, Response<Respuesta> response) {
                Respuesta respuesta = response.body();
                if (respuesta != null) {
                    validarListerner.onSuccess(respuesta);
                } else {
                    validarListerner.onException();
                }
            }

            @Override
            public void onFailure(Call<Respuesta> call, Throwable t) {
                validarListerner.onException();
            }
        });
    }

    public void listarCodigos(int idCliente, final ListarCodigoReferidoListerner listarCodigoReferidoListerner) {
        ApiCodigoReferido.ICodigoReferido servicio = retrofit.create(ApiCodigoReferido.ICodigoReferido.class);
        // Argument order matters to the service: type constant, client id, then application id.
        Call<ResponseListarCodigosReferido> call = servicio.listarCodigos(TIPO_CLIENTE, idCliente, KtaxiSdk.getConfiguration().getIdAplicativo());
        call.enqueue(new Callback<ResponseListarCodigosReferido>() {
            @Override
            public void onResponse(Call<ResponseListarCodigosReferido> call, Response<ResponseListarCodigosReferido> response) {
                ResponseListarCodigosReferido respuesta = response.body();
                if (respuesta != null) {
                    listarCodigoReferidoListerner.onSuccess(respuesta);
                } else {
                    listarCodigoReferidoListerner.onException();
                }
            }

            @Override
            public void onFailure(Call<ResponseListarCodigosReferido> call, Throwable t) {
                listarCodigoReferidoListerner.onException();
            }
        });
    }

    /**
     * On failure this method also prints the stack trace before calling onException, the only
     * method here that logs.
     */
    public void registrarCodigo(int idCliente, int idReferidoCodigo, final CodigoReferidoListerner validarListerner) {
        ApiCodigoReferido.ICodigoReferido servicio = retrofit.create(ApiCodigoReferido.ICodigoReferido.class);
        Call<Respuesta> call = servicio.registrar(idCliente, idReferidoCodigo, KtaxiSdk.getConfiguration().getIdAplicativo());
        call.enqueue(new Callback<Respuesta>() {
            @Override
            public void onResponse(Call<Respuesta> call, Response<Respuesta> response) {
                Respuesta respuesta = response.body();
                if (respuesta != null) {
                    validarListerner.onSuccess(respuesta);
                } else {
                    validarListerner.onException();
                }
            }

            @Override
            public void onFailure(Call<Respuesta> call, Throwable t) {
                t.printStackTrace();
                validarListerner.onException();
            }
        });
    }
}

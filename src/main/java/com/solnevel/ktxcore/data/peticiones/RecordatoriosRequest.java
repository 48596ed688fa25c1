/*
 * Sends requests to create, edit, delete and list a client's reminders (Recordatorio) through
 * ApiRecordatorio.IRecordatorio on BaseRequest's retrofit instance. Each method stamps its request
 * with a token made from the current time in milliseconds. It adds three digests that mix that
 * token with ids or names through MetodosValidacion's MD5 and SHA256, then enqueues the call. The
 * reply's en field decides the outcome: 1 goes to the listener's success method, any other value
 * to its error method with the message, and a missing body or a transport failure to onException.
 * Create reports through AgregarRecordatorioListener, edit and delete share RecordatorioListener,
 * and the list uses RecordatorioObtenerListener.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiRecordatorio;
import com.solnevel.ktxcore.data.models.Recordatorio;
import com.solnevel.ktxcore.data.models.ResponseAgregarAlarma;
import com.solnevel.ktxcore.data.models.ResponseAlarma;
import com.solnevel.ktxcore.data.models.ResponseApiCorto;
import com.solnevel.ktxcore.sdk.KtaxiSdk;
import com.solnevel.ktxcore.sdk.util.MetodosValidacion;

import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecordatoriosRequest extends BaseRequest {

    public RecordatoriosRequest(Context context) {
        super(LogBuilder.getUrlServer(context));
    }

    /**
     * mView must be non-null, because the callbacks call it without a check when the reply
     * arrives.
     */
    public void agregarRecordatorio(final Recordatorio recordatorio, final AgregarRecordatorioListener mView) {
        // The token is the current epoch time in milliseconds as a decimal string, so every digest
        // built from it changes on each call. The same string is also sent as its own field next
        // to the digests.
        final String token = new Date().getTime() + "";
        // Worked example for idCliente 42: sB is SHA256 of the token followed by MD5("42"), while
        // sC is MD5 of SHA256("42") followed by the token. The two differ both in the order of the
        // hashes and in where the token sits.
        final String sB = MetodosValidacion.SHA256("" + token + MetodosValidacion.MD5("" + recordatorio.getIdCliente()));
        final String sC = MetodosValidacion.MD5(MetodosValidacion.SHA256("" + recordatorio.getIdCliente()) + token);

        // sA1 is built from reminder content rather than ids: MD5 of getSonara() concatenated with
        // MD5 of the reminder's name. Changing either field therefore changes the digest sent.
        final String sA1 = MetodosValidacion.MD5(recordatorio.getSonara() + MetodosValidacion.MD5(recordatorio.getNombre()));

        retrofit.create(ApiRecordatorio.IRecordatorio.class).agregarRecordatorio(recordatorio.getIdCliente(), recordatorio.getIdCiudad(),
                recordatorio.getNombre(), recordatorio.getSonara(), recordatorio.getReferencia(), recordatorio.getBarrio(), recordatorio.getCallePrincipal(),
                recordatorio.getCalleSecundaria(), recordatorio.getLatitud(), recordatorio.getLongitud(), sA1, sB, sC, token, KtaxiSdk.getConfiguration().getIdAplicativo())
                .enqueue(new Callback<ResponseAgregarAlarma>() {
                    @Override
                    public void onResponse(Call<ResponseAgregarAlarma> call, Response<ResponseAgregarAlarma> response) {
                        // A null body, which Retrofit gives for non-2xx statuses, goes to
                        // onException rather than showRequestError. On success the listener
                        // receives the new idClienteAlarma from the reply together with the server
                        // message.
                        final ResponseAgregarAlarma agregarAlarma = response.body();
                        if (agregarAlarma != null) {
                            if (agregarAlarma.getEn() == 1) {
                                mView.agregarSuccess(agregarAlarma.getIdClienteAlarma(), agregarAlarma.getM());
                            } else {
                                mView.showRequestError(agregarAlarma.getM());
                            }
                        } else {
                            mView.onException();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseAgregarAlarma> call, Throwable t) {
                        mView.onException();
                    }
                });
    }


    /**
     * The parameter has the same name as its class, so inside this method Recordatorio means the
     * argument, since Java resolves the simple name to the variable. sA mixes the application id
     * with MD5 of the client id, sB mixes the token with MD5 of idClienteAlarma, and sC is MD5 of
     * SHA256 of the name followed by the token. mView must be non-null.
     */
    public void editarRecordatorio(final Recordatorio Recordatorio, final RecordatorioListener mView) {
        final String token = new Date().getTime() + "";
        final String sA = MetodosValidacion.MD5(KtaxiSdk.getConfiguration().getIdAplicativo() + MetodosValidacion.MD5("" + Recordatorio.getIdCliente()));
        final String sB = MetodosValidacion.SHA256("" + token + MetodosValidacion.MD5("" + Recordatorio.getIdClienteAlarma()));
        final String sC = MetodosValidacion.MD5(MetodosValidacion.SHA256(Recordatorio.getNombre()) + token);

        retrofit.create(ApiRecordatorio.IRecordatorio.class).editarRecordatorio(Recordatorio.getIdCliente(), Recordatorio.getIdCiudad(), Recordatorio.getIdClienteAlarma(),
                Recordatorio.getNombre(), Recordatorio.getSonara(), Recordatorio.getReferencia(), Recordatorio.getBarrio(), Recordatorio.getCallePrincipal(),
                Recordatorio.getCalleSecundaria(), Recordatorio.getLatitud(), Recordatorio.getLongitud(), sA, sB, sC, token, KtaxiSdk.getConfiguration().getIdAplicativo())
                .enqueue(new Callback<ResponseApiCorto>() {
                    @Override
                    public void onResponse(Call<ResponseApiCorto> call, Response<ResponseApiCorto> response) {
                        // en equal to 1 calls editarSuccess with the server message. Any other
                        // value calls showRequestError, and a null body calls onException.
                        final ResponseApiCorto editarAlarma = response.body();
                        if (editarAlarma != null) {
                            if (editarAlarma.getEn() == 1) {
                                mView.editarSuccess(editarAlarma.getM());
                            } else {
                                mView.showRequestError(editarAlarma.getM());
                            }
                        } else {
                            mView.onException();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseApiCorto> call, Throwable t) {
                        mView.onException();
                    }
                });
    }


    /**
     * Only the two ids, the digests, the token and the application id are sent. Every listener
     * call in this method is guarded, so mView may be null and the delete still goes out.
     */
    public void eliminarRecordatorio(Recordatorio Recordatorio, final RecordatorioListener mView) {

        final String token = new Date().getTime() + "";
        final String sA = MetodosValidacion.MD5(KtaxiSdk.getConfiguration().getIdAplicativo() + MetodosValidacion.MD5("" + Recordatorio.getIdCliente()));
        final String sB = MetodosValidacion.SHA256("" + token + MetodosValidacion.MD5("" + Recordatorio.getIdClienteAlarma()));
        // With no name to hash, sC here is built from the application id, the same way
        // obtenerRecordatorio builds its sC.
        final String sC = MetodosValidacion.MD5(MetodosValidacion.SHA256("" + KtaxiSdk.getConfiguration().getIdAplicativo()) + token);

        retrofit.create(ApiRecordatorio.IRecordatorio.class).eliminarRecordatorio(Recordatorio.getIdCliente(), Recordatorio.getIdClienteAlarma(), sA, sB, sC,
                token, KtaxiSdk.getConfiguration().getIdAplicativo())
                .enqueue(new Callback<ResponseApiCorto>() {
                    @Override
                    public void onResponse(Call<ResponseApiCorto> call, Response<ResponseApiCorto> response) {
                        final ResponseApiCorto eliminarAlarma = response.body();
                        if (eliminarAlarma != null) {
                            // A successful delete is reported through editarSuccess, because
                            // RecordatorioListener has no separate delete method. A listener
                            // shared by edit and delete cannot tell from this callback alone which
                            // request finished.
                            if (eliminarAlarma.getEn() == 1) {
                                if (mView != null) {
                                    mView.editarSuccess(eliminarAlarma.getM());
                                }
                            } else {
                                if (mView != null) {
                                    mView.showRequestError(eliminarAlarma.getM());
                                }
                            }
                        } else {
                            if (mView != null) {
                                mView.onException();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseApiCorto> call, Throwable t) {
                        if (mView != null) {
                            mView.onException();
                        }
                    }
                });
    }

    public RecordatoriosRequest(RecordatorioListener listener) {
    }


    /**
     * Shared by editarRecordatorio and eliminarRecordatorio. Each request ends in exactly one of
     * these methods when a listener is given.
     */
    public interface RecordatorioListener {

        void showRequestError(String message);

        void editarSuccess(String mensaje);

        void onException();
    }

    /**
     * Used only by agregarRecordatorio. agregarSuccess carries the id the server assigned to the
     * new reminder.
     */
    public interface AgregarRecordatorioListener {

        void showRequestError(String message);

        void agregarSuccess(int idClienteAlarma, String mensaje);

        void onException();
    }

    public interface RecordatorioCantidadListener {

        void onError(String message);

        void onResponse(int cantidad);

        void onException();
    }

    /**
     * Lists a client's reminders using only idCliente and the application id, with no Recordatorio
     * object involved. For idCliente 7, sA is MD5 of the application id followed by MD5("7"), and
     * sB is SHA256 of the token followed by MD5("7"). favoritoObtenerListener must be non-null.
     */
    public void obtenerRecordatorio(int idCliente, final RecordatorioObtenerListener favoritoObtenerListener) {
        final String token = new Date().getTime() + "";
        final String sA = MetodosValidacion.MD5(KtaxiSdk.getConfiguration().getIdAplicativo() + MetodosValidacion.MD5(idCliente + ""));
        final String sB = MetodosValidacion.SHA256("" + token + MetodosValidacion.MD5(idCliente + ""));
        final String sC = MetodosValidacion.MD5(MetodosValidacion.SHA256(KtaxiSdk.getConfiguration().getIdAplicativo() + "") + token);

        retrofit.create(ApiRecordatorio.IRecordatorio.class).obtenerRecordatorio(idCliente, sA, sB, sC, token, KtaxiSdk.getConfiguration().getIdAplicativo())
                .enqueue(new Callback<ResponseAlarma>() {
                    @Override
                    public void onResponse(Call<ResponseAlarma> call, Response<ResponseAlarma> response) {
                        // en equal to 1 hands the list from getlA() to onResponse unchanged. Any
                        // other value passes the message to onError, and a null body or failure
                        // goes to onException.
                        final ResponseAlarma reservaResponse = response.body();
                        if (reservaResponse != null) {
                            if (reservaResponse.getEn() == 1) {
                                favoritoObtenerListener.onResponse(reservaResponse.getlA());
                            } else {
                                favoritoObtenerListener.onError(reservaResponse.getM());
                            }
                        } else {
                            favoritoObtenerListener.onException();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseAlarma> call, Throwable t) {
                        favoritoObtenerListener.onException();
                    }
                });

    }


    /**
     * Result contract for obtenerRecordatorio; exactly one method fires per request.
     */
    public interface RecordatorioObtenerListener {

        void onResponse(List<Recordatorio> response);

        void onException();

        void onError(String error);
    }
}

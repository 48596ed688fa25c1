/*
 * Fetches content from three ApiAyuda services: the category list for a country, the answer to one
 * consultation, and the submission of a rating for an answer. All three report through one
 * ReservaListener, each through a different callback, so a single listener instance can serve all
 * of these calls. listCategory and infoConsult check the en flag against OK, while califiqueAnswer
 * forwards whatever body arrives.
 */
package com.solnevel.ktxcore.data.peticiones;

import app.util.helpers.LogBuilder;

import android.content.Context;

import com.solnevel.ktxcore.data.apis.ApiAyuda;
import com.solnevel.ktxcore.data.models.ModelAnswer;
import com.solnevel.ktxcore.data.models.ModelAnswerConsult;
import com.solnevel.ktxcore.data.models.ModelCalifique;
import com.solnevel.ktxcore.data.models.ModelCategory;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryRequest extends BaseRequest {

    /**
     * Shared by all three methods: listCategory uses onLista, infoConsult uses onInfoConsult and
     * califiqueAnswer uses onResponse; onError serves the first two, and onException serves the
     * failures of all three.
     */
    public interface ReservaListener {

        void onLista(List<ModelCategory> lista);

        void onError(String mensaje);

        void onException();

        void onInfoConsult(ModelAnswerConsult inf);

        void onResponse(ModelCalifique respuesta);
    }

    public CategoryRequest(Context context) {
        super(LogBuilder.getUrlServer(context));

    }

    public void califiqueAnswer(int idPregunta,int idConsulta,int calificacion, final ReservaListener reservaListener) {
        ApiAyuda.Califique servicio = retrofit.create(ApiAyuda.Califique.class);
        Call<ModelCalifique> call = servicio.califique(idPregunta,idConsulta,calificacion);
        call.enqueue(new Callback<ModelCalifique>() {
            @Override
            public void onResponse(Call<ModelCalifique> call, Response<ModelCalifique> response) {
                // The body goes to onResponse without a null check, so on an HTTP error status the
                // listener receives null and must handle it.
                ModelCalifique respuesta = response.body();
                reservaListener.onResponse(respuesta);
            }

            @Override
            public void onFailure(Call<ModelCalifique> call, Throwable t) {
                reservaListener.onException();
            }
        });
    }


    public void infoConsult(int categoria,int consulta, final ReservaListener reservaListener) {
        ApiAyuda.Consult servicio = retrofit.create(ApiAyuda.Consult.class);
        Call<ModelAnswerConsult> call = servicio.modelAnswerConsult(categoria, consulta);
        call.enqueue(new Callback<ModelAnswerConsult>() {
            @Override
            public void onResponse(Call<ModelAnswerConsult> call, Response<ModelAnswerConsult> response) {
                ModelAnswerConsult respuesta = response.body();
                if (respuesta != null) {
                    // en equal to 1, for example, delivers the whole response to onInfoConsult;
                    // any other value sends its m text to onError, and a missing body goes to
                    // onException.
                    if (respuesta.getEn() == OK) {
                        reservaListener.onInfoConsult(respuesta);
                    } else {
                        reservaListener.onError(respuesta.getM());
                    }
                } else {
                    reservaListener.onException();
                }
            }

            @Override
            public void onFailure(Call<ModelAnswerConsult> call, Throwable t) {
                reservaListener.onException();
            }
        });
    }


    public void listCategory( int idPais, final ReservaListener reservaListener) {
        ApiAyuda.Category servicio = retrofit.create(ApiAyuda.Category.class);
        Call<ModelAnswer> call = servicio.listCategory(idPais);
        call.enqueue(new Callback<ModelAnswer>() {
            @Override
            public void onResponse(Call<ModelAnswer> call, Response<ModelAnswer> response) {
                ModelAnswer respuesta = response.body();
                if (respuesta != null) {
                    if (respuesta.getEn() == OK) {
                        // Only the list from getlSc is passed on, not the wrapper, so the status
                        // and message are not available on success.
                        reservaListener.onLista(respuesta.getlSc());
                    } else {
                        reservaListener.onError(respuesta.getM());
                    }
                } else {
                    reservaListener.onException();
                }
            }

            @Override
            public void onFailure(Call<ModelAnswer> call, Throwable t) {
                reservaListener.onException();
            }
        });
    }

}

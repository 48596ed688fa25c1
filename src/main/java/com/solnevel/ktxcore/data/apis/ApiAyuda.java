/*
 * Groups three Retrofit interfaces for the help section: one lists categories for an application,
 * one looks up a single answer for a client, and one rates an answer. Each is a form-encoded POST
 * that returns its own model type.
 */
package com.solnevel.ktxcore.data.apis;

import com.solnevel.ktxcore.data.models.ModelAnswer;
import com.solnevel.ktxcore.data.models.ModelAnswerConsult;
import com.solnevel.ktxcore.data.models.ModelCalifique;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ApiAyuda {

    public interface Consult {
        @FormUrlEncoded
        @POST("ayuda/consultar")
        Call<ModelAnswerConsult> modelAnswerConsult(@Field("idCliente") int idCliente,
                                                    @Field("idAc") int answerId);
    }

    public interface Category {
        @FormUrlEncoded
        @POST("ayuda/categorias")
        Call<ModelAnswer> listCategory(@Field("idAplicativo") int idAplicativo);
    }

    /**
     * The answer id goes under the key idA and the rating under e, unlike the idAc key used by
     * Consult.
     */
    public interface Califique {
        @FormUrlEncoded
        @POST("ayuda/calificar")
        Call<ModelCalifique> califique(@Field("idCliente") int idCliente,
                                       @Field("idA") int answerId,
                                       @Field("e") int calificacion);
    }
}

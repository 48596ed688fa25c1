package com.solnevel.ktxcore.data.apis;

import com.solnevel.ktxcore.data.models.ResponseMapboxToken;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Holder for the Mapbox token checks; MapboxRequest builds it on https://api.mapbox.com/.
 */
public class ApiMapbox {
    public interface IMapbox {
        /**
         * Mapbox's token retrieval answers {"code": "TokenValid"} for a usable token.
         */
        @GET("tokens/v2")
        Call<ResponseMapboxToken> checkToken(@Query("access_token") String token);

        /**
         * Fetches a public style with the token; only the HTTP status is read.
         */
        @GET("styles/v1/mapbox/streets-v11")
        Call<ResponseBody> checkTokenV2(@Query("access_token") String token);
    }
}

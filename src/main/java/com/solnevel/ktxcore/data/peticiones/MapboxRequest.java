/*
 * Checks a Mapbox access token against the public Mapbox API at a fixed base URL and reports a
 * single boolean. Both variants report a valid token when the service cannot be reached, so a
 * network failure never reports false.
 */
package com.solnevel.ktxcore.data.peticiones;

import com.solnevel.ktxcore.data.apis.ApiMapbox;
import com.solnevel.ktxcore.data.models.ResponseMapboxToken;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapboxRequest extends BaseRequest {

    public MapboxRequest() {
        super("https://api.mapbox.com/");
    }

    /**
     * Uses the decoded body's isTokenValid(). A missing body, such as from a non-2xx response,
     * also reports true.
     */
    public void verificarToken(String token, final MBTokenListener mapBoxListener) {
        retrofit.create(ApiMapbox.IMapbox.class).checkToken(token).enqueue(new Callback<ResponseMapboxToken>() {
            @Override
            public void onResponse(Call<ResponseMapboxToken> call, Response<ResponseMapboxToken> response) {
                ResponseMapboxToken responseMapboxToken = response.body();
                if (responseMapboxToken != null) {
                    mapBoxListener.status(responseMapboxToken.isTokenValid());
                } else {
                    mapBoxListener.status(true);
                }
            }

            @Override
            public void onFailure(Call<ResponseMapboxToken> call, Throwable t) {
                mapBoxListener.status(true);
            }
        });
    }

    /**
     * Judges only the HTTP status and never reads the body. Exactly 200 reports true, while any
     * other code, such as 401 or 204, reports false. A network failure still reports true.
     */
    public void verificarTokenV2(String token, final MBTokenListener mapBoxListener) {
        retrofit.create(ApiMapbox.IMapbox.class).checkTokenV2(token).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mapBoxListener.status(response.code() == 200);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mapBoxListener.status(true);
            }
        });
    }

    //LISTENERS
    public interface MBTokenListener {
        void status(boolean valido);
    }
}

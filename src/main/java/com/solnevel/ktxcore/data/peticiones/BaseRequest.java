/*
 * Holds the shared HTTP setup that every request class extends: an OkHttpClient with 30-second
 * connect, read and write timeouts and basic logging, plus a Gson-backed Retrofit instance that
 * subclasses use to create service proxies.
 */
package com.solnevel.ktxcore.data.peticiones;

import com.google.gson.GsonBuilder;
import com.solnevel.ktxcore.sdk.Constantes;
import com.solnevel.ktxcore.sdk.socket.SslConfig;

import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * descripcion: clase se encarga de administrar la configuracion de retrofit y okhttp
 */
public abstract class BaseRequest {

    /**
     * Status value that subclasses compare the en or estado field against to detect success.
     */
    public static final int OK = 1;
    public static final int OK_REGISTRO_DESDE_CLIPP = 2;

    public HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
    public SslConfig sslConfig = new SslConfig();
    public OkHttpClient client = new OkHttpClient.Builder().
            connectTimeout(30, TimeUnit.SECONDS).
            readTimeout(30, TimeUnit.SECONDS).
            writeTimeout(30, TimeUnit.SECONDS).
            addInterceptor(interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)).
            build();

    public Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(Constantes.urlServer)
            .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().serializeNulls().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).create()))
            .client(client)
            .build();

    public BaseRequest() {
    }

    public BaseRequest(String urlBase) {
        // Field initializers run first, so the default Retrofit built from Constantes.urlServer is
        // discarded and replaced with one on urlBase that shares the same client.
        retrofit = new Retrofit.Builder()
                .baseUrl(urlBase)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().serializeNulls().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).create()))
                .client(client)
                .build();
    }


}

/*
 * Holds one lazily created Retrofit stack that all API classes share. It has an OkHttp client with
 * 20-second connect and read timeouts plus MtRequestInterceptor, Gson conversion and an RxJava2
 * call adapter, rooted at MtSets.getHostDefault().
 */
package com.ys7.ezm.http;

import com.google.gson.GsonBuilder;
import com.ys7.ezm.constant.MtSets;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * retrofit 构造类
 */
public class MtRetrofit {

    /**
     * Also bounds how long MtRequestInterceptor waits for a token refresh.
     */
    public static final int TIMEOUT_SECONDS = 20;
    private static MtRetrofit sInstance;

    private OkHttpClient okHttpClient;
    private GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create((new GsonBuilder().create()));
    private Retrofit retrofit = null;
    private MtRetrofit() {
        okHttpClient = (new OkHttpClient.Builder())
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor((new MtRequestInterceptor()))
                .build();
        initRetrofit();
    }

    public static MtRetrofit getInstance(){
        if(sInstance == null){
            sInstance = new MtRetrofit();
        }
        return sInstance;
    }

    private void initRetrofit(){
        retrofit = (new Retrofit.Builder())
                .baseUrl(MtSets.getHostDefault())
                .client(okHttpClient)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public <T> T createService(Class<T> apiServiceClass) {
        return retrofit.create(apiServiceClass);
    }

    public void updateBaseUrl(){
        // Services already created keep the base URL they were built with, so call createService
        // again after this to reach the new host. newBuilder keeps the client and factories.
        retrofit = retrofit.newBuilder().baseUrl(MtSets.getHostDefault()).build();
    }

}

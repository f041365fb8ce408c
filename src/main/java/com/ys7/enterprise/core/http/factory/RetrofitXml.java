/*
 * Lazily builds one OkHttp client and one Retrofit instance for the version host and hands out
 * service proxies from them. Responses are parsed as XML by the Simple XML converter, and service
 * methods may return RxJava 2 types. Every response passes through PrintResponseTool before it
 * reaches the caller.
 */
package com.ys7.enterprise.core.http.factory;

import com.ys7.enterprise.core.http.constant.UrlConstants;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class RetrofitXml {

    private static RetrofitXml instance;
    private OkHttpClient client;
    private Retrofit retrofit = null;

    private RetrofitXml(){
        // The 3 second call timeout bounds the whole call, from connecting to reading the body.
        client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        // The tool reads from a cloned buffer, so the returned response still
                        // carries its full body for the converter.
                        PrintResponseTool.printResponse(response);
                        return response;
                    }
                })
                .callTimeout(3, TimeUnit.SECONDS)
                .build();
        initRetrofit();
    }

    public static RetrofitXml getInstance(){
        if (instance == null){
            instance = new RetrofitXml();
        }
        return instance;
    }

    private void initRetrofit() {
        retrofit = new Retrofit.Builder()
                .baseUrl(UrlConstants.VERSION_HOST)
                .client(client)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }
}

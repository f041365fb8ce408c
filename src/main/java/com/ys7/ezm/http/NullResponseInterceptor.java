package com.ys7.ezm.http;

import com.google.gson.Gson;
import com.ys7.ezm.http.response.BaseResponse;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * For uploads whose server answers HTTP 200 with an empty or non-JSON body: the body is replaced
 * by a BaseResponse with code "200" so the Gson converter can read it. Other statuses pass as
 * they are.
 */
public class NullResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.code() == 200) {
            BaseResponse baseResponse = new BaseResponse();
            baseResponse.code = "200";
            ResponseBody body = ResponseBody.create(response.body().contentType(), new Gson().toJson(baseResponse));
            response.body().close();
            return response.newBuilder().body(body).build();
        }
        return response;
    }
}

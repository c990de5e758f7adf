/*
 * Adds a "token" header, read from SpUtil, to each request that passes through the OkHttp client.
 * A missing token is sent as an empty value rather than left out.
 */
package com.midenor.hang.admin.api;

import com.midenor.hang.admin.utils.SpUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        //获取token
        String token = SpUtil.getUserInfoByKey("token");
        if (null == token) {
            token = "";
        }
        Request originalRequest = chain.request();
        //在请求头中加入token
        Request.Builder requestBuilder = originalRequest.newBuilder().addHeader("token", token);
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}

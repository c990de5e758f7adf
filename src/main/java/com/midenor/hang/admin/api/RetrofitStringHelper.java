/*
 * Lazily builds one shared Retrofit instance whose OkHttp client logs traffic and adds the token
 * header. The client waits up to 30 seconds to connect and up to 30 seconds to read. create hands
 * out service interfaces backed by this instance. Responses pass through StringConvertFactory, and
 * calls are adapted to RxJava 2 types.
 */
package com.midenor.hang.admin.api;

import android.util.Log;

import com.midenor.hang.admin.ToiletAdminApp;
import com.midenor.hang.admin.utils.Configs;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitStringHelper {

    private static RetrofitStringHelper mInstance;

    private Retrofit mRetrofit;

    private RetrofitStringHelper() {

        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(message -> {
            Log.e("RetrofitLog", "retrofitBack = " + message);
        });

        // Bodies carry passwords and tokens, so only a debuggable build logs them.
        logInterceptor.setLevel(ToiletAdminApp.isDebuggable() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        // The logging interceptor is added before HeaderInterceptor, so it sees each request
        // before the token header is attached and never prints that header.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(logInterceptor)
                .addInterceptor(new HeaderInterceptor())
                .build();


        mRetrofit = new Retrofit.Builder()
                .client(httpClient)
                .baseUrl(Configs.host("http://203.0.113.10:81/"))
                .addConverterFactory(StringConvertFactory.create())//返回String类型数据
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static RetrofitStringHelper getInstance() {

        // The outer check skips the lock once the helper exists. The inner check keeps two threads
        // that both saw null from each building a client.
        if (mInstance == null) {
            synchronized (RetrofitStringHelper.class) {
                if (mInstance == null) {
                    mInstance = new RetrofitStringHelper();
                }
            }
        }
        return mInstance;
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }
}

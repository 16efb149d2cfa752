/*
 * Callers take PotoLibraryApi from getRetrofit and call getpotoLibrary. Gson maps the answer's
 * JSON fields by name onto PotoLibrary, and Retrofit hands each callback to the executor below
 * rather than running it on its network thread.
 */
package com.lormetor.livepix.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.lormetor.livepix.Application;
import com.lormetor.livepix.R;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the library client once, against the server that R.string.library_base_url names. Its
 * callbacks run on the main thread.
 */
public class RetrofitBuilder {

    private static RetrofitBuilder ourInstance;
    private PotoLibraryApi potoLibraryApi;

    public static RetrofitBuilder getInstance() {
        // Created on the first call, which reads the base URL resource, so Application.appContext
        // must already be set.
        if (ourInstance == null) {
            ourInstance = new RetrofitBuilder();
        }
        return ourInstance;
    }

    private RetrofitBuilder() {
        potoLibraryApi = new Retrofit.Builder()
                .baseUrl(Application.appContext.getString(R.string.library_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .build()
                .create(PotoLibraryApi.class);
    }

    public PotoLibraryApi getRetrofit() {
        return potoLibraryApi;
    }
}

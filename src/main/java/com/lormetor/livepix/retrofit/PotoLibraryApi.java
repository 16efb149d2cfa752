/*
 * Declares the single library request, a GET of potolibrary resolved against the client's base
 * URL.
 */
package com.lormetor.livepix.retrofit;

import com.lormetor.livepix.models.potolibrary.PotoLibrary;

import retrofit2.Call;
import retrofit2.http.GET;

public interface PotoLibraryApi {

    @GET("potolibrary")
    Call<PotoLibrary> getpotoLibrary();
}

package com.lormetor.livepix.interfaces;

import com.lormetor.livepix.models.potolibrary.PotoLibrary;

import retrofit2.Response;

/**
 * Answer to a library request, delivered on the main thread.
 */
public interface IResponse {

    void success(Response<PotoLibrary> response);

    void onError(String message);
}

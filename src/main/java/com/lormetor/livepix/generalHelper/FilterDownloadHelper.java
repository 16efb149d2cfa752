/*
 * Fetches the PotoLibrary data through the shared Retrofit service and reports the outcome to an
 * IResponse callback. The request is queued asynchronously, so getPotoLibrary returns before
 * either callback method runs.
 */
package com.lormetor.livepix.generalHelper;

import android.util.Log;

import com.lormetor.livepix.interfaces.IResponse;
import com.lormetor.livepix.models.potolibrary.PotoLibrary;
import com.lormetor.livepix.retrofit.RetrofitBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FilterDownloadHelper {

    private  static FilterDownloadHelper ourInstance = new FilterDownloadHelper();

    public static FilterDownloadHelper getInstance() {
        return ourInstance;
    }

    private FilterDownloadHelper(){

    }

    private static String TAG = FilterDownloadHelper.class.getName();

    public void getPotoLibrary(final IResponse callBack) {
            Call<PotoLibrary> call= RetrofitBuilder.getInstance().getRetrofit().getpotoLibrary();
            call.enqueue(new Callback<PotoLibrary>() {
                @Override
                public void onResponse(Call<PotoLibrary> call, Response<PotoLibrary> response) {
                    // An error status such as 404 or 500 comes with no body.
                    if (response.body() == null) {
                        callBack.onError(response.message());
                        return;
                    }
                    // A body exists by this point. It is logged, then the whole Response, not just
                    // the body, is handed to success.
                    Log.d(TAG, "onResponse: " + response.body().getFilterData().toString());
                    callBack.success(response);
                }

                @Override
                public void onFailure(Call<PotoLibrary> call, Throwable t) {
                    // Failures where no response arrived land here. The callback gets only the
                    // throwable's message, which can be null.
                    callBack.onError(t.getMessage());
                }
            });
    }

}

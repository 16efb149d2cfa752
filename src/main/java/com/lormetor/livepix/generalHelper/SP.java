/*
 * Stores the last PotoLibrary result and a recent-filter list as JSON strings through PrefHelper,
 * under one key each. Gson turns them back into objects.
 */
package com.lormetor.livepix.generalHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lormetor.livepix.models.Filters;
import com.lormetor.livepix.models.potolibrary.PotoLibrary;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Response;

public class SP {
    private static SP ourInstance = new SP();
    private String RESPONSE = "RESPONSE";
    private String RECENT_FILTER="RECENT_FILTER";



    public static SP getInstance() {
        return ourInstance;
    }

    private SP() {}


    public Response<PotoLibrary> getResponse(){
        String json =  PrefHelper.getInstance().getString(RESPONSE, "");
        // Only the library is stored: Gson can't rebuild the HTTP response around it, so a
        // successful one is made anew.
        Type type = PotoLibrary.class;
        PotoLibrary library = new Gson().fromJson(json, type);
        // Null when nothing was stored, since Gson yields null for the empty default. Otherwise it
        // is a new successful Response wrapping the library.
        return library == null ? null : Response.success(library);
    }

    public void setResponse(Response<PotoLibrary> response) {
        Gson gson = new Gson();
        // Only the body is serialized; status and headers are dropped.
        String jsonText = gson.toJson(response.body());
        PrefHelper.getInstance().putString(RESPONSE,jsonText);
    }



    public ArrayList<Filters> getRecentFilter(){
        String json =  PrefHelper.getInstance().getString(RECENT_FILTER, "");
        // The TypeToken carries the element type, which ArrayList.class alone would lose to
        // erasure. Like getResponse, this returns null when nothing was stored.
        Type type = new TypeToken<ArrayList<Filters>>() {}.getType();
        ArrayList<Filters> filtersArrayList = new Gson().fromJson(json, type);
        return filtersArrayList;
    }

    public void setRecentFilter(ArrayList<Filters> filterArrayList) {
        Gson gson = new Gson();
        String jsonText = gson.toJson(filterArrayList);
        PrefHelper.getInstance().putString(RECENT_FILTER,jsonText);
    }

}

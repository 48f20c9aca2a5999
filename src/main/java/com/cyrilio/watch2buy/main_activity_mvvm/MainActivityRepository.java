/*
 * Fetches categories, subcategories, areas and cities over Retrofit for the main screen and hands
 * each result to the caller through a fresh MutableLiveData. Each method enqueues an asynchronous
 * call and returns its LiveData at once, still empty. The value arrives later, when Retrofit
 * invokes the callback; on Android that happens on the main thread, which is why setValue can be
 * used. mainRepoInstance hands out one shared instance.
 */
package com.cyrilio.watch2buy.main_activity_mvvm;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.cyrilio.watch2buy.models.areas.AreasResponseModel;
import com.cyrilio.watch2buy.models.categories.CatsResponseModel;
import com.cyrilio.watch2buy.network.RetrofitInstance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivityRepository {
    private static MainActivityRepository mainRepository;


    /**
     * Creates the shared instance on the first call and returns the same object on every later
     * call.
     */
    public static MainActivityRepository mainRepoInstance() {
        if (mainRepository == null) {
            mainRepository = new MainActivityRepository();
        }
        return mainRepository;
    }

    /**
     * Each call starts a new request and returns a new LiveData, so an observer of an earlier
     * LiveData does not see later results.
     */
    public MutableLiveData<CatsViewResponse> getMainCats() {
        MutableLiveData<CatsViewResponse> catsData = new MutableLiveData<>();
        RetrofitInstance.getCallInstance().getCats().enqueue(new Callback<CatsResponseModel>() {
            @Override
            public void onResponse(Call<CatsResponseModel> call, Response<CatsResponseModel> response) {
                // isSuccessful is tested first, so for an error HTTP code the body, which is null
                // then, is never asked for its status. Both branches wrap response.body(), so the
                // view receives a response whose throwable is null and whose model may be null or
                // carry a false status.
                if (response.isSuccessful() && response.body().getStatus().equals(true))
                    catsData.setValue(new CatsViewResponse(response.body()));
                else {
                    catsData.setValue(new CatsViewResponse(response.body()));
                }
            }

            @Override
            public void onFailure(Call<CatsResponseModel> call, Throwable t) {
                // Transport failures, such as no connection or a parse error, arrive here as t,
                // which the view reads through getThrowable.
                catsData.setValue(new CatsViewResponse(t));
            }
        });
        return catsData;
    }

    /**
     * Unlike the other methods, this one reports both a refused reply and a failed call as a null
     * value, so observers must null-check and cannot tell the two causes apart.
     */
    public MutableLiveData<CatsResponseModel> getSubCats(int id) {
        MutableLiveData<CatsResponseModel> catsData = new MutableLiveData<>();
        RetrofitInstance.getCallInstance().getSubCats(id).enqueue(new Callback<CatsResponseModel>() {
            @Override
            public void onResponse(Call<CatsResponseModel> call, Response<CatsResponseModel> response) {
                Log.i("sudsd", "dsafa");
                if (response.isSuccessful() && response.body().getStatus().equals(true))
                    catsData.setValue(response.body());
                else {
                    catsData.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<CatsResponseModel> call, Throwable t) {
                Log.i("sudsd", "dsafa");
                catsData.setValue(null);
            }
        });
        return catsData;
    }

    /**
     * Same flow as getMainCats, but for the list of areas, wrapped in AreasViewResponse.
     */
    public MutableLiveData<AreasViewResponse> getAreasData() {

        MutableLiveData<AreasViewResponse> areasData = new MutableLiveData<>();
        RetrofitInstance.getCallInstance().getAreasCall().enqueue(new Callback<AreasResponseModel>() {
            @Override
            public void onResponse(Call<AreasResponseModel> call, Response<AreasResponseModel> response) {
                if (response.isSuccessful() && response.body().getStatus().equals(true)) {
                    areasData.setValue(new AreasViewResponse(response.body()));
                } else {
                    areasData.setValue(new AreasViewResponse(response.body()));
                }
            }

            @Override
            public void onFailure(Call<AreasResponseModel> call, Throwable t) {
                areasData.setValue(new AreasViewResponse(t));
            }
        });
        return areasData;
    }

    /**
     * Fetches the cities under the given area id, with the same success, error and failure
     * handling as getAreasData.
     */
    public MutableLiveData<AreasViewResponse> getCities(int id) {

        MutableLiveData<AreasViewResponse> areasData = new MutableLiveData<>();
        RetrofitInstance.getCallInstance().getCities(id).enqueue(new Callback<AreasResponseModel>() {
            @Override
            public void onResponse(Call<AreasResponseModel> call, Response<AreasResponseModel> response) {
                if (response.isSuccessful() && response.body().getStatus().equals(true)) {
                    areasData.setValue(new AreasViewResponse(response.body()));
                } else {
                    areasData.setValue(new AreasViewResponse(response.body()));
                }
            }

            @Override
            public void onFailure(Call<AreasResponseModel> call, Throwable t) {
                areasData.setValue(new AreasViewResponse(t));
            }
        });
        return areasData;
    }

}

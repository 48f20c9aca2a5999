/*
 * Holds the main screen's LiveData for categories, subcategories, areas and cities, fetched
 * through the shared MainActivityRepository. init must run first, because every getter reads the
 * repository field and only getCatsData checks it for null.
 */
package com.cyrilio.watch2buy.main_activity_mvvm;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cyrilio.watch2buy.models.categories.CatsResponseModel;

public class MainViewModel extends ViewModel {
    private MainActivityRepository activityRepository;
    private MutableLiveData<CatsViewResponse> catsData;
    private MutableLiveData<CatsResponseModel> subCats;
    private MutableLiveData<AreasViewResponse> areasData;
    private MutableLiveData<AreasViewResponse> citiesData;

    /**
     * Without a repository this returns the previous value, which is null before any fetch; with
     * one it starts a new request on every call.
     */
    public MutableLiveData<CatsViewResponse> getCatsData() {
        if (activityRepository != null)
            catsData = activityRepository.getMainCats();

        return catsData;
    }

    public MutableLiveData<CatsResponseModel> getSubCats(int id) {
        Log.i("sudsd", "View Model");
        subCats = activityRepository.getSubCats(id);
        return subCats;
    }

    public MutableLiveData<AreasViewResponse> getCitiesData(int id) {
        citiesData = activityRepository.getCities(id);
        return citiesData;

    }

    /**
     * Areas are fetched once and cached for the life of the ViewModel, unlike the other lists.
     */
    public MutableLiveData<AreasViewResponse> getAreasData() {
        if (areasData == null)
            areasData = activityRepository.getAreasData();
        return areasData;
    }

    /**
     * The repository is looked up only while catsData is still null, that is, before the first
     * getCatsData that had a repository.
     */
    public void init() {
        if (catsData == null)
            activityRepository = MainActivityRepository.mainRepoInstance();
    }

}

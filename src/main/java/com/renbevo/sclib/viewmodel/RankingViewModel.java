/*
 * Holds the rankings for one URL and exposes them, with a loading state, as LiveData. Loading
 * starts in the constructor, which first asks Downloader's cache and downloads with Ion when the
 * cache returns null. refresh always downloads. Both paths end in parseJson, which publishes the
 * list with default state, or an empty list with error state. Instances come from Factory, because
 * the constructor is private and needs the URL.
 */
package com.renbevo.sclib.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.renbevo.sclib.R;
import com.renbevo.sclib.SCApp;
import com.renbevo.sclib.object.Ranking;
import com.renbevo.sclib.util.Constants;
import com.renbevo.sclib.util.Downloader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RankingViewModel extends AndroidViewModel {

    private static final String TAG = "RankingViewModel";
    private final String url;
    private MutableLiveData<List<Ranking>> rankings;
    // 0: listo, 1: descargando, 2: error
    private MutableLiveData<Integer> state;

    private RankingViewModel(@NonNull Application application, String url) {
        super(application);
        this.url = url;
        rankings = new MutableLiveData<>();
        state = new MutableLiveData<>();
        state.setValue(Constants.LIST_STATE_LOADING);
        rankings.setValue(Collections.emptyList());
        loadRankings(url, false);
    }

    public LiveData<List<Ranking>> getList() {
        return rankings;
    }

    public LiveData<Integer> getState() {
        return state;
    }

    /**
     * Clears the list first so observers drop stale rows, then skips the cache.
     */
    public void refresh() {
        state.setValue(Constants.LIST_STATE_LOADING);
        rankings.setValue(Collections.emptyList());
        loadRankings(url, true);
    }

    private void loadRankings(final String pageUrl, Boolean forceRefresh) {
        Log.d(TAG, "loadRankings");
        Context context = getApplication().getApplicationContext();
        if (forceRefresh) {
            downloadJson();
        } else {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // The third argument is the list_tables preference parsed as a long, with
            // settings_fixtures_default as fallback. A non-numeric stored value throws
            // NumberFormatException.
            JsonArray jsonArray = Downloader.getFromCache(
                    context, pageUrl, Long.parseLong(
                            sharedPreferences.getString(getApplication().getApplicationContext().
                                            getString(R.string.list_tables),
                                    getApplication().getApplicationContext().
                                            getString(R.string.settings_fixtures_default))));

            if (jsonArray == null) {
                downloadJson();
            } else {
                Log.d(TAG, "from cache");
                parseJson(jsonArray);
            }
        }
    }

    private void downloadJson() {
        Log.d(TAG, "downloadJson");
        // noCache skips Ion's own HTTP cache, so only Downloader's cache is used. The
        // Accept-Language header comes from SCApp.getLang.
        Ion.with(getApplication().getApplicationContext())
                .load(url)
                .noCache()
                .setHeader("Accept-Language", ((SCApp) getApplication()).getLang())
                .asJsonArray()
                .setCallback(new FutureCallback<JsonArray>() {
                    @Override
                    public void onCompleted(Exception e, JsonArray result) {
                        // On failure the list is emptied and the state set to error. Nothing is
                        // written to the cache.
                        if (e != null) {
                            rankings.setValue(Collections.emptyList());
                            state.setValue(Constants.LIST_STATE_ERROR);
                        } else {
                            parseJson(result);
                            // Parsing runs before saving, so an element that fails to parse throws
                            // before the result is cached.
                            Downloader.saveToCache(getApplication().getApplicationContext(), result.toString(), url);
                        }
                    }
                });
    }

    /**
     * Each element must be an object with a string name and an integer data field. A missing field
     * throws instead of being skipped. Example: [{"name":"A","data":3}] gives one Ranking("A", 3).
     */
    private void parseJson(JsonArray jsonArray) {
        if (jsonArray != null) {
            List<Ranking> newRankingList = new ArrayList<>();
            for (JsonElement jsonElement : jsonArray) {
                newRankingList.add(new Ranking(
                        jsonElement.getAsJsonObject().get("name").getAsString(),
                        jsonElement.getAsJsonObject().get("data").getAsInt()));
            }
            rankings.setValue(newRankingList);
            state.setValue(Constants.LIST_STATE_DEFAULT);
        } else {
            rankings.setValue(Collections.emptyList());
            state.setValue(Constants.LIST_STATE_ERROR);
        }
    }

    /**
     * Carries the application and URL to the private constructor. create ignores modelClass and
     * always builds a RankingViewModel.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        @NonNull
        private final Application mApplication;
        private final String mUrl;

        public Factory(@NonNull Application application, String url) {
            mApplication = application;
            mUrl = url;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new RankingViewModel(mApplication, mUrl);
        }
    }

}

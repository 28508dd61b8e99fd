package com.evmero.blescanner.retrofit;

import com.evmero.blescanner.R;
import com.evmero.blescanner.helper.MyApplication;
import com.evmero.blescanner.utils.Utility;

import executor.MainThreadExecutor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients for the app's server and for the recommended-apps list. Their base URLs are the
 * settings base_url and recommend_us_url in res/values/settings.xml.
 */
public class ApiClient {

    public static Retrofit retrofit;
    public static Retrofit recommendUsRetrofit;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = build(MyApplication.getAppContext().getString(R.string.base_url));
        }
        return retrofit;
    }

    public static synchronized Retrofit getrecommendusapps() {
        if (recommendUsRetrofit == null) {
            recommendUsRetrofit = build(MyApplication.getAppContext().getString(R.string.recommend_us_url));
        }
        return recommendUsRetrofit;
    }

    public static Retrofit build(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(Utility.getOkHttpClientClient())
                .addConverterFactory(GsonConverterFactory.create())
                // replies reach the screens on the main thread, as Retrofit does by itself on a phone
                .callbackExecutor(new MainThreadExecutor())
                .build();
    }
}

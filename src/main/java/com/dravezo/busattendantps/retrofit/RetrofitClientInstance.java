package com.dravezo.busattendantps.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.dravezo.busattendantps.App.AttendantApp;
import com.dravezo.busattendantps.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app, with Gson, on the server named by the base_url setting.
 */
public class RetrofitClientInstance {
    private static Retrofit retrofit;

    public static synchronized Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(AttendantApp.getInstance().getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    // Answers reach the screens on the main thread, as Retrofit does on Android.
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
        }
        return retrofit;
    }
}

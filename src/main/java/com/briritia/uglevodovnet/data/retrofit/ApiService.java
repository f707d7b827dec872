/*
 * Builds one Retrofit stack and exposes the six endpoint interfaces it generates. The constructor
 * sets up an OkHttp client with two interceptors and a Retrofit instance that uses Gson for bodies
 * and RxJava 2 for call results. It then creates each client once, and the getters only return
 * those instances, so every caller shares one HTTP client and one base URL.
 */
package com.briritia.uglevodovnet.data.retrofit;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiService {

    /**
     * Each client is assigned once in the constructor and never replaced, so no getter returns
     * null after construction.
     */
    private AuthenticationClient authenticationClient;
    private ProfileClient profileClient;
    private RecipesClient recipesClient;
    private WeightClient weightClient;
    private FaqClient faqClient;
    private SettingsClient settingsClient;

    public ApiService() {

        // Request bodies carry credentials and device ids, so only request lines are logged
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Application interceptors run in the order they are added, so the custom error
        // interceptor sees each request first and each response last, after logging has handled
        // it.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new CustomErrorInterceptor())
                .addInterceptor(logging)
                .build();

        Retrofit retrofitApi = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .baseUrl(System.getProperty("uglevodovnet.api.url", "https://backend.example/api/"))
                .build();

        authenticationClient = retrofitApi.create(AuthenticationClient.class);
        profileClient = retrofitApi.create(ProfileClient.class);
        recipesClient = retrofitApi.create(RecipesClient.class);
        weightClient = retrofitApi.create(WeightClient.class);
        faqClient = retrofitApi.create(FaqClient.class);
        settingsClient = retrofitApi.create(SettingsClient.class);
    }

    public AuthenticationClient getAuthenticationClient() {
        return authenticationClient;
    }

    public ProfileClient getProfileClient() {
        return profileClient;
    }

    public RecipesClient getRecipesClient() {
        return recipesClient;
    }

    public WeightClient getWeightClient() {
        return weightClient;
    }

    public FaqClient getFaqClient() {
        return faqClient;
    }

    public SettingsClient getSettingsClient() {
        return settingsClient;
    }
}

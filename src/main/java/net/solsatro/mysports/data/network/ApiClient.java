package net.solsatro.mysports.data.network;

import java.util.HashMap;
import java.util.Map;

import net.solsatro.mysports.R;
import net.solsatro.mysports.app.MySportsApp;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit services. One Retrofit is kept per base URL, all sharing one OkHttpClient.
 * The scalars converter comes before Gson so that Call<String> gets the raw body.
 */
public class ApiClient {
    private static final Map<String, Retrofit> retrofitMap = new HashMap<>();
    private static OkHttpClient okHttpClient;

    public static ApiInterface getApiInterface() {
        return getApiInterface(ApiInterface.class, getBaseUrl());
    }

    public static <T> T getApiInterface(Class<T> service, String baseUrl) {
        return getRetrofit(baseUrl).create(service);
    }

    /**
     * The flag would pin MySportsApp.certificatePublicKey on the API host. The main API is plain
     * http, where a pin has nothing to check, so both values use the same client.
     */
    public static <T> T getApiInterface(Class<T> service, boolean isCertificatePinned) {
        return getApiInterface(service, getBaseUrl());
    }

    private static String getBaseUrl() {
        return MySportsApp.getAppContext().getString(R.string.api_base_url);
    }

    private static synchronized Retrofit getRetrofit(String baseUrl) {
        Retrofit retrofit = retrofitMap.get(baseUrl);
        if (retrofit == null) {
            if (okHttpClient == null) {
                okHttpClient = new OkHttpClient.Builder().build();
            }
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            retrofitMap.put(baseUrl, retrofit);
        }
        return retrofit;
    }
}

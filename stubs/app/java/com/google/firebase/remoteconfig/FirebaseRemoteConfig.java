// Stand-in for Firebase Remote Config, whose real client fetches only from Google's servers (unreachable here).
package com.google.firebase.remoteconfig;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches a flat JSON object of string values from GET {api_base_url}remote-config (the app's
 * string resource api_base_url) and serves the activated values through getString.
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private volatile FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private volatile Map<String, String> activated = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /**
     * Fetches on a background thread, then activates the values and completes with true. A failed
     * fetch fails the task and leaves the active values as they were.
     */
    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        int timeoutMillis = (int) (settings.getFetchTimeoutInSeconds() * 1000);
        new Thread(() -> {
            try {
                // The minimum fetch interval is never read, so every call fetches, whereas
                // Firebase serves cached values inside that interval.
                activated = fetch(timeoutMillis);
                // Completes with true on each success, unlike Firebase, which gives false when the
                // fetched values were already active.
                source.setResult(true);
            } catch (Exception e) {
                source.setException(e);
            }
        }, "FirebaseRemoteConfig-fetch").start();
        return source.getTask();
    }

    public String getString(String key) {
        String value = activated.get(key);
        return value == null ? "" : value;
    }

    private static Map<String, String> fetch(int timeoutMillis) throws IOException {
        Context context = FirebaseApp.getInstance().getApplicationContext();
        int id = context.getResources().getIdentifier("api_base_url", "string", context.getPackageName());
        URL url = new URL(context.getString(id) + "remote-config");

        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(timeoutMillis);
        connection.setReadTimeout(timeoutMillis);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("Remote config fetch failed: HTTP " + code);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
            }
            Map<String, String> values = new Gson().fromJson(new String(body.toByteArray(), StandardCharsets.UTF_8),
                    new TypeToken<Map<String, String>>() {
                    }.getType());
            if (values == null) {
                throw new IOException("Remote config fetch failed: empty body");
            }
            return values;
        } finally {
            connection.disconnect();
        }
    }
}

/*
 * Sets up process-wide services once at start: the application stores itself as a static context,
 * initialises toast, preference cache, logging, network and image helpers, overrides the default
 * fonts, then starts Firebase analytics, the messaging topic subscription and Crashlytics.
 * attachBaseContext installs MultiDex before onCreate runs. Other classes reach the context
 * through getAppContext, so anything that reads it must run after onCreate has assigned it.
 */
package net.solsatro.mysports.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;

import androidx.multidex.MultiDex;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.privatix.hkhr.util.CacheDataUtil;
import com.privatix.hkhr.util.FontsOverrideUtil;
import com.privatix.hkhr.util.image.ImageLoader;
import com.privatix.hkhr.util.log.ToastUtil;
import com.privatix.internetconnection.ConnectionListener;
import com.privatix.internetconnection.InternetConnectionConfig;
import com.privatix.internetconnection.NetworkUtils;

import net.solsatro.mysports.event.FirebaseAnalyticLogEventManager;
import net.solsatro.mysports.event.FirebaseConfig;
import com.privatix.internetconnection.LogUtil;

import timber.log.Timber;

@SuppressWarnings("ALL")
public class MySportsApp extends Application {
    private static Context context;
    public static String certificatePublicKey = "";

    /**
     * Listener with an empty body; it is registered at the end of onCreate, so connection changes
     * reported through it have no effect.
     */
    private InternetConnectionConfig.IConnectionStatus iConnectionStatus = new InternetConnectionConfig.IConnectionStatus() {
        @Override
        public void updateStatus(boolean haveConnection) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // This must come first. getAppContext, getAndroidId, applyCustomFonts and AppResources
        // all read this field.
        MySportsApp.context = this;

        ToastUtil.init(this);
        // LocalData reads and writes everything through CacheDataUtil, which is set up here with
        // this store name.
        CacheDataUtil.init(this, "CASH_DATA_MY_SPORTS");
        LogUtil.initializeLog("MSL");
        NetworkUtils.init(this);
        ImageLoader.init(this);
        // Fonts are applied after the context is assigned because applyCustomFonts passes
        // getAppContext to each call.
        applyCustomFonts();

        FirebaseAnalytics.getInstance(this);

        FirebaseAnalyticLogEventManager.init();
        FirebaseConfig.subscribeToTopic();

        initFirebaseCrashlytics();


        if (AppKey.isDebugTesting()) {
        }

        Timber.e("getDeviceId:" + MySportsApp.getAndroidId());
        Timber.e("haveConnection:" + (boolean) ConnectionListener.getConnection().getValue());

        InternetConnectionConfig.iConnectionStatus = iConnectionStatus;

    }

    private void initFirebaseCrashlytics() {
        FirebaseApp.initializeApp(this);

        FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
        firebaseCrashlytics.setCrashlyticsCollectionEnabled(true);
        // Crash reports are tagged with the device's ANDROID_ID from getAndroidId, which itself
        // depends on the static context set at the start of onCreate.
        firebaseCrashlytics.setUserId(MySportsApp.getAndroidId());
        firebaseCrashlytics.sendUnsentReports();

    }

    /**
     * Reads the Settings.Secure ANDROID_ID through the stored app context; calling it before
     * onCreate assigns that context would fail on a null context.
     */
    public static String getAndroidId() {
        return Settings.Secure.getString(getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static Context getAppContext() {
        return MySportsApp.context;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // be loaded when startup code first uses them.
        MultiDex.install(this);
    }

    /**
     * This is for the capture of device's low memory state.
     * This can be called in android.app.Service#onLowMemory(),
     * android.app.Activity#onLowMemory(), and android.content.ContentProvider#onLowMemory()
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }

    /**
     * This is for the capture of configuration changes
     * This can be called in  {@link android.app.Activity#onConfigurationChanged(Configuration newConfig)}
     *
     * @param newConfig The new device configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Each slot name matches a static Typeface field and gets a different Mulish weight: regular,
     * bold, semi-bold, medium and light, in that order.
     */
    private void applyCustomFonts() {
        FontsOverrideUtil.setDefaultFont("DEFAULT", "fonts/Mulish-Regular.ttf", getAppContext());
        FontsOverrideUtil.setDefaultFont("DEFAULT_BOLD", "fonts/Mulish-Bold.ttf", getAppContext());
        FontsOverrideUtil.setDefaultFont("MONOSPACE", "fonts/Mulish-SemiBold.ttf", getAppContext());
        FontsOverrideUtil.setDefaultFont("SERIF", "fonts/Mulish-Medium.ttf", getAppContext());
        FontsOverrideUtil.setDefaultFont("SANS_SERIF", "fonts/Mulish-Light.ttf", getAppContext());
    }

}

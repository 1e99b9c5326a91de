// Plays Android's part before Application.onCreate: a Dalvik VM, and the content providers the manifest declares (Robolectric installs none).
package stubs.device;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.provider.Settings;

import net.solsatro.mysports.app.MySportsApp;

import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Comparator;

/**
 * The application the tests and the start run: MySportsApp, after the manifest's providers
 * (FirebaseInitProvider, FacebookInitProvider, ...) were created, highest initOrder first, as Android does.
 */
public class HostApp extends MySportsApp {

    static {
        // Libraries tell Android by this name (Retrofit then hands replies to the main thread, as on a phone).
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Override
    public void onCreate() {
        // Every device has an ANDROID_ID; Robolectric's is unset.
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "3f6c2a9d81b04e57");
        try {
            ProviderInfo[] providers = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            if (providers != null) {
                Arrays.sort(providers, Comparator.comparingInt((ProviderInfo p) -> p.initOrder).reversed());
                for (ProviderInfo provider : providers) {
                    Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}

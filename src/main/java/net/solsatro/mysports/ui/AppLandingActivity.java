/*
 * Shows the landing layout and writes one log line when created. A separate private helper reads
 * the package's signing certificates and logs a SHA digest of each, Base64-encoded.
 */
package net.solsatro.mysports.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import net.solsatro.mysports.R;

import timber.log.Timber;

public class AppLandingActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_landing);
        Timber.e("App");

    }





    /**
     * Each signature's raw bytes go through a fresh SHA digest, so one line is logged per
     * certificate. A missing package or a missing algorithm is logged as an error instead of being
     * thrown.
     */
    private void printShsKey() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Timber.e("KeyHash:" + Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e("Error:" + e.toString());
        } catch (NoSuchAlgorithmException e) {
            Timber.e("Error:" + e.toString());
        }
    }
}

package net.solsatro.mysports.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.privatix.hkhr.util.IntentUtil;
import com.privatix.hkhr.util.thread.ThreadUtil;

import net.solsatro.mysports.HomeActivity;
import net.solsatro.mysports.R;
import net.solsatro.mysports.app.MySportsApp;
import net.solsatro.mysports.data.local.LocalData;
import net.solsatro.mysports.ui.auth.OtpVerificationActivity;
import net.solsatro.mysports.ui.auth.RootDevicesDialog;
import net.solsatro.mysports.ui.base.FullScreenActivity;
import net.solsatro.mysports.ui.home.HomeViewHolder;
import net.solsatro.mysports.utils.RootUtil;

import timber.log.Timber;

public class SplashActivity extends FullScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a rooted device only the dialog is shown. Returning before setContentView means the
        // splash layout is never set, so imgVMan does not exist there.
        if(RootUtil.isDeviceRooted()){
            RootDevicesDialog rootDevicesDialog = new RootDevicesDialog(this);
            rootDevicesDialog.showDialog(this);
            return;
        }

        setContentView(R.layout.activity_splash);

        Intent intent = getIntent();

        if (intent == null){
            Timber.e("intent==null:");
        }else{
            Timber.e("aa:|"+intent.getStringExtra("INTENT_FROM")+"|");
        }


        moveCricketerLogo();

    }

    public void moveCricketerLogo() {

        ImageView img = findViewById(R.id.imgVMan);

        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.move);

        img.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationEnd(Animation anim) {
                Timber.e("onAnimationEnd");
            }
        });
    }

    /**
     * Navigation happens only from success, after the key is stored for later use. A failed lookup
     * leaves the user on the splash screen.
     */
    private void goApp() {

        HomeViewHolder.getHashCertificatePublicKey(new HomeViewHolder.IHashCertificatePublicKey() {
            @Override
            public void success(String data) {

                MySportsApp.certificatePublicKey = data;
                Timber.d("getHashCertificatePublicKey:" + MySportsApp.certificatePublicKey);
                goUi();

            }

            @Override
            public void failed(String massage) {

            }
        });

    }

    private void goUi() {
        // After a 2000 ms delay, an empty stored phone number leads to OTP verification and any
        // other value leads to Home. A navigation still pending from an earlier resume is
        // dropped, so only the latest one runs.
        ThreadUtil.stopTask();
        ThreadUtil.startTask(() -> {
            if (LocalData.getPhoneNo().isEmpty()) {
                IntentUtil.goActivityCleatAllTop(this, OtpVerificationActivity.class);
            } else {
                IntentUtil.goActivityCleatAllTop(this, HomeActivity.class);
            }
        }, 2000, false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The root check is repeated here so navigation never starts on a rooted device. goApp
        // runs on every resume, not only the first; goUi keeps only the latest navigation.
        if(!RootUtil.isDeviceRooted()){
            goApp();
        }

    }
}

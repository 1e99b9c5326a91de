package net.solsatro.mysports.ui.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.privatix.internetconnection.ConnectionListener;

/**
 * Base activity that keeps the activity set by its subclass and hands every connectivity change
 * to onConnection.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Observed with this activity as lifecycle owner, so the current state arrives once the
        // activity starts and later changes arrive while it is started.
        ConnectionListener.getConnection().observe(this, isConnected -> onConnection(isConnected));
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Called with true when the device is online and false when it is offline. Does nothing
     * unless a subclass overrides it.
     */
    public void onConnection(boolean isConnected) {

    }
}

package net.solsatro.mysports.ui.base;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * Activity shown full screen: no title or action bar, and no status bar.
 */
public abstract class FullScreenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the subclass calls setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}

package net.solsatro.mysports.ui.webView;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privatix.hkhr.util.IntentUtil;
import com.privatix.hkhr.util.view.ViewTextUtil;

import net.solsatro.mysports.R;
import net.solsatro.mysports.ui.base.BaseActivity;

import timber.log.Timber;

/**
 * Shows a web page under a title bar with a back button. The URL and the title arrive as intent
 * extras.
 */
public class LandingWebViewActivity extends BaseActivity {
    private ImageView imgVBack;
    private TextView tvTittle;
    private WebView webView;
    private ProgressBar pbLoading;

    public static void goLandingWebviewActivity(Activity activity, String url, String title) {
        Timber.e("url:" + url);
        Intent intent = new Intent(activity, LandingWebViewActivity.class);
        // These keys must match the ones read in onCreate.
        intent.putExtra("intent_url", url);
        intent.putExtra("intent_tittle", title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing_web_view);
        setActivity(this);

        imgVBack = findViewById(R.id.imgVBack);
        tvTittle = findViewById(R.id.tvTittle);
        webView = findViewById(R.id.webView);
        pbLoading = findViewById(R.id.pbLoading);

        String url = IntentUtil.getIntentValue("intent_url", getIntent());
        tvTittle.setText(IntentUtil.getIntentValue("intent_tittle", getIntent()));
        imgVBack.setOnClickListener(v -> finish());

        // Links open inside this screen; the spinner stays up until a page has loaded.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Timber.e("onPageFinished:" + url);
                ViewTextUtil.setVisibility(pbLoading, false);
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        ViewTextUtil.setVisibility(pbLoading, true);
        webView.loadUrl(url);
    }
}

/*
 * Runs a carrier subscription page in a full-screen WebView and reports the outcome. showDialog
 * stores the listener, resets the isHiding flag, loads the URL and shows the dialog. The nested
 * client watches each page start for a URL carrying a resultCode, shows a toast for it and calls
 * hideDialog. hideDialog shows the spinner, waits, then calls the listener's getPackList and
 * dismisses. Because both paths share isHiding, one showDialog leads to at most one listener call
 * and one dismissal.
 */
package net.solsatro.mysports.ui.auth;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.privatix.hkhr.util.log.ToastUtil;
import com.privatix.hkhr.util.view.ViewTextUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.solsatro.mysports.R;
import net.solsatro.mysports.event.FacebookEvent;
import net.solsatro.mysports.event.FirebaseAnalyticLogEventManager;

import timber.log.Timber;

public class RobiSubDialog extends Dialog {
    private ProgressBar pbLoading;
    private WebView webView;
    private OnProgressMsisdn onProgressMsisdn;
    /**
     * Set when a close is scheduled, and cleared by showDialog so a reused dialog can close again.
     */
    private boolean isHiding;

    public RobiSubDialog(Context context) {
        super(context, R.style.FullscreenDialogThemeWithTitleBar);
    }

    /**
     * Must run before hideDialog, which reads the listener and spinner set here. Each call
     * inflates a fresh layout and WebView, replacing the previous content.
     */
    public void showDialog(String urlRequest, OnProgressMsisdn listener) {
        this.onProgressMsisdn = listener;
        isHiding = false;
        setCancelable(true);
        View view = getLayoutInflater().inflate(R.layout.dialog_layout_robi_aoc, null);

        setContentView(view);
        webView = view.findViewById(R.id.wvPayment);
        pbLoading = view.findViewById(R.id.pbLoading);
        ViewTextUtil.setVisibility(webView, true);
        // Passing true also drops cached disk files, so the page is fetched anew on each show.
        webView.clearCache(true);
        webView.setWebViewClient(new MyBrowser());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        ViewTextUtil.setVisibility(pbLoading, true);
        // The map is empty, so the URL loads with no extra request headers.
        Map<String, String> extraHeaders = new HashMap<>();
        webView.loadUrl(urlRequest, extraHeaders);
        Timber.e("LoadUrl:" + urlRequest);
        FirebaseAnalyticLogEventManager.aOCPageUser();

        show();
    }

    public void hideDialog() {
        if (isHiding) return;
        isHiding = true;
        ViewTextUtil.setVisibility(pbLoading, View.VISIBLE);
        // The calling thread must have a Looper. The 8000 ms delay keeps the spinner up before the
        // listener reloads packs and the dialog closes. Only the first call after showDialog posts it.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                onProgressMsisdn.getPackList();
                ViewTextUtil.setVisibility(pbLoading, View.GONE);
                dismiss();
            }
        }, 8000);
    }

    /**
     * Implemented by the caller to refresh its pack list just before the dialog closes.
     */
    public interface OnProgressMsisdn {
        void getPackList();
    }

    /**
     * An inner (non-static) class, so it can reach pbLoading and hideDialog of the dialog that
     * created it.
     */
    public class MyBrowser extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Timber.e("onPageFinished:" + url);
            // Hides the spinner after every finished page, including pages loaded before the
            // result URL.
            ViewTextUtil.setVisibility(pbLoading, false);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            Timber.e("URL:" + url);
            // Matches the text anywhere in the URL, not only as a query key. URLs without it get
            // the default handling in the else branch.
            if (url.contains("resultCode")) {
                try {
                    Uri uri = Uri.parse(url);
                    Set<String> args = uri.getQueryParameterNames();
                    // Each parameter calls hideDialog, which acts only on the first call.
                    for (String key : args) {
                        String value = uri.getQueryParameter(key);
                        Timber.e("key:" + key + ": " + value);
                        // Other keys close the dialog too but show no toast. Only the resultCode
                        // key produces a toast.
                        switch (key) {
                            case "resultCode":
                                // "0" and "6" count as a successful result, every other code as a failure
                                if (value.equals("0") || value.equals("6")) {
                                    // Example: resultCode=6 logs a purchase event and shows the
                                    // success toast, while resultCode=0 shows the
                                    // already-purchased toast. resultCode=3 falls to the failure
                                    // toast. All three then close the dialog.
                                    if (value.equals("6")) {
                                        FacebookEvent.purchase();
                                        ToastUtil.showToastMessage("You have Successfully Subscribed.");
                                    } else {
                                        ToastUtil.showToastMessage("You have already purchased this product.");
                                    }
                                    ViewTextUtil.setVisibility(pbLoading, false);
                                    hideDialog();
                                } else {
                                    ToastUtil.showToastMessage("Subscription Failed! Please try again.");
                                    ViewTextUtil.setVisibility(pbLoading, false);
                                    hideDialog();
                                }
                                break;
                            default:
                                ViewTextUtil.setVisibility(pbLoading, false);
                                hideDialog();
                                Timber.e("value:" + value);
                                break;
                        }
                    }
                } catch (Exception e) {
                    Timber.e("Error:" + e.toString());
                    hideDialog();
                }
            } else {
                super.onPageStarted(webView, url, favicon);
                Timber.e("onPageStarted:" + url);
            }
        }
    }
}

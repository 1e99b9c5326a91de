/*
 * Hosts the app's four-tab bottom navigation and sends each launch to a tab or screen. Each tab's
 * click listener marks the tab selected, swaps in that tab's fragment and sets isHome. Every other
 * path reaches a tab through those listeners via callOnClick: launch extras, notification
 * payloads, deep links, payment requests and back presses. onCreate first selects home, then reads
 * the INTENT_FROM extra: PAYMENT opens the payment tab, FROM_NOTIFICATION fetches push content and
 * opens the matching screen, and an empty value goes on to deep-link handling. On the home tab, a
 * second back press within 1.5 seconds is needed to exit.
 */
package net.solsatro.mysports;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.FacebookSdk;
import com.privatix.hkhr.util.AppRes;
import com.privatix.hkhr.util.IntentUtil;
import com.privatix.hkhr.util.JsonUtil;
import com.privatix.hkhr.util.StringUtil;
import com.privatix.hkhr.util.thread.AppHandler;
import com.privatix.hkhr.util.view.OnSingleClickListener;
import com.privatix.hkhr.util.view.ViewTextUtil;

import java.util.ArrayList;
import java.util.List;

import net.solsatro.mysports.app.MySportsApp;
import net.solsatro.mysports.data.local.LocalData;
import net.solsatro.mysports.data.network.model.NotificationModel;
import net.solsatro.mysports.data.network.model.ResponseContentDetailsPush;
import net.solsatro.mysports.data.network.model.ResponseContentTopBanner;
import net.solsatro.mysports.data.network.model.ResponseSubscription;
import net.solsatro.mysports.event.FirebaseAnalyticLogEventManager;
import net.solsatro.mysports.ui.auth.OtpVerificationActivity;
import net.solsatro.mysports.ui.base.BaseActivity;
import net.solsatro.mysports.ui.home.HomeFragment;
import net.solsatro.mysports.ui.home.HomeViewHolder;
import net.solsatro.mysports.ui.news.NewsDetailsActivity;
import net.solsatro.mysports.ui.news.NewsFragment;
import net.solsatro.mysports.ui.player.VideoPlayerActivity;
import net.solsatro.mysports.ui.player.player2.VideoPlayerActivity3;
import net.solsatro.mysports.ui.profile.PaymentFragment;
import net.solsatro.mysports.ui.result.ResultFragment;
import net.solsatro.mysports.ui.subscription.AppSubscriptionBottomSheetDialog;
import net.solsatro.mysports.ui.webView.LandingWebViewActivity;
import net.solsatro.mysports.utils.ForceUpdateUtil;
import net.solsatro.mysports.utils.ToastUtil;

import timber.log.Timber;

public class HomeActivity extends BaseActivity {

    /**
     * activeFragment is the fragment last passed to replaceFragment and the one hidden when a
     * known fragment is shown again; selectedFragment holds what a tab listener just obtained.
     */
    Fragment activeFragment, selectedFragment;
    @BindView(R.id.llHome)
    View llHome;
    @BindView(R.id.llHome2)
    View llHome2;
    @BindView(R.id.llHome3)
    View llHome3;
    @BindView(R.id.llHome4)
    View llHome4;
    @BindView(R.id.tvTittleHome)
    TextView tvTittleHome;
    @BindView(R.id.tvTittleHome2)
    TextView tvTittleHome2;
    @BindView(R.id.tvTittleHome3)
    TextView tvTittleHome3;
    @BindView(R.id.tvTittleHome4)
    TextView tvTittleHome4;
    @BindView(R.id.tvNetworkStatus)
    TextView tvNetworkStatus;
    /**
     * Fragments that replaceFragment treats as already added, matched by identity, so they can be
     * hidden and shown instead of replaced.
     */
    ArrayList<Fragment> fragment = new ArrayList<>();
    /**
     * Keys for selectItem, one per tab, in the order llHome to llHome4.
     */
    public static final String SELECT_1 = "s1";
    public static final String SELECT_2 = "s2";
    public static final String SELECT_3 = "s3";
    public static final String SELECT_4 = "s4";
    private HomeViewHolder homeViewHolder;

    /**
     * Set true only by the home tab listener and false by the other three; twiceClickForExit uses
     * it to choose between the exit hint and returning to home.
     */
    private boolean isHome = false;
    /**
     * A single Drawable shared by all tabs and set as the background of whichever tab is selected;
     * it is loaded with the application context when the activity object is constructed.
     */
    Drawable bg = AppRes.getDrawable(R.drawable.bg_radius_white_60_select, MySportsApp.getAppContext());


    /**
     * With isAnotherActivity true, starts a HomeActivity carrying INTENT_FROM=PAYMENT, which
     * onCreate maps to the payment tab. With false, the given activity must itself be a
     * HomeActivity, or the cast throws ClassCastException.
     */
    public static void goPaymentUi(Activity activity, boolean isAnotherActivity) {
        Timber.e("goPaymentUi");
        if (isAnotherActivity) {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.putExtra("INTENT_FROM", "PAYMENT");
            activity.startActivity(intent);
        } else {
            ((HomeActivity) activity).showUIPayment();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and up, the light status bar flag draws dark status icons so they stay visible
        // on the white status bar colour set next.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.WHITE);
        }
        setContentView(R.layout.activity_main1);
        setActivity(this);
        // Binding must follow setContentView, because the bound views are looked up in the decor
        // view and a missing required view throws.
        ButterKnife.bind(this);
        homeViewHolder = new ViewModelProvider(this).get(HomeViewHolder.class);
        // All four tab listeners run the same three steps, and other code reaches a tab only
        // through callOnClick, so the highlight, the fragment and isHome stay in step.
        llHome.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                selectItem(SELECT_1);
                selectedFragment = HomeFragment.getFragmentNew();
                replaceFragment(selectedFragment);
                isHome = true;
            }
        });
        llHome2.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                selectItem(SELECT_2);
                selectedFragment = ResultFragment.getFragment();
                replaceFragment(selectedFragment);
                isHome = false;
            }
        });

        llHome3.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                selectItem(SELECT_3);
                selectedFragment = NewsFragment.getFragment();
                replaceFragment(selectedFragment);
                isHome = false;
            }
        });
        llHome4.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                selectItem(SELECT_4);
                selectedFragment = PaymentFragment.getFragmentNew();
                replaceFragment(selectedFragment);
                isHome = false;
            }
        });
        // Selects home before any launch routing, so a tab is always selected. A later callOnClick
        // posts its own replace, and main-looper posts run in order, so the last tab chosen ends
        // up in the container. For example, a PAYMENT launch posts HomeFragment and then
        // PaymentFragment, leaving the payment screen shown.
        llHome.callOnClick();

        Intent intent = getIntent();
        if (intent == null) {
            Timber.e("intent==null:");
        } else
            Timber.e("aa:|" + intent.getStringExtra("INTENT_FROM") + "|");
        // A switch on a String throws NullPointerException for null, so this relies on
        // getIntentValue returning a non-null value, as the isEmpty check below also does.
        String formUi = IntentUtil.getIntentValue("INTENT_FROM", getIntent());
        String jasonData = IntentUtil.getIntentValue("intent_data", getIntent());
        Timber.e("formUi:" + formUi);
        Timber.e("jasonData1:" + jasonData);
        switch (formUi) {
            case "PAYMENT":
                llHome4.callOnClick();
                break;
            // The intent_data extra holds a NotificationModel as JSON. When parsing yields null,
            // nothing opens beyond the home tab already selected and no click is tracked.
            case "FROM_NOTIFICATION":
                String jasonDataNoti = IntentUtil.getIntentValue("intent_data", getIntent());
                Timber.e("FROM_NOTIFICATION jasonData:" + jasonDataNoti);
                NotificationModel model = JsonUtil.getModelFromStringJson(jasonDataNoti, NotificationModel.class);
                if (model != null) {
                    goUI(model.getPlaylist_type(), model.getContent_id());
                    FirebaseAnalyticLogEventManager.trackNotificationClick();
                }
                break;
            default:
                llHome.callOnClick();
                break;
        }
        // Deep links are read only when no INTENT_FROM value was given, after the default branch
        // has already selected home.
        if (formUi.isEmpty()) {
            deepLinkData();
        }

        // Runs on every launch path, after routing.
        ForceUpdateUtil forceUpdate = new ForceUpdateUtil();
        forceUpdate.forceUpdate(this);
    }

    /**
     * Fetches push content details and opens the screen for playlistType in the callback. Premium
     * content opens the subscription dialog instead while the stored subscription status is false.
     * Both live match types open VideoPlayerActivity as live, and vod opens VideoPlayerActivity3
     * with the content title. app_activity selects the results tab, load_external_url opens the
     * URL in LandingWebViewActivity and news_details opens the article. app_update and any other
     * type call IntentUtil.goActivityCleatAllTop with HomeActivity.
     */
    private void goUI(String playlistType, String content_id) {
        HomeViewHolder.getContentDetailsPush(playlistType, content_id, new HomeViewHolder.IContentDetailsPush() {
            @Override
            public void onResult(ResponseContentDetailsPush data) {
                boolean isPremium = data.isPremium();
                Timber.e("isPremium:" + isPremium + " | Local Sub status: " + LocalData.getSubscriptionStatus());
                if (isPremium && !LocalData.getSubscriptionStatus()) {

                    AppSubscriptionBottomSheetDialog.openSubscriptionDialog(activity, false);

                } else
                    switch (playlistType) {
                        case "live_match_cricket":
                        case "live_match_football":
                            VideoPlayerActivity.goPlayerActivity(activity, data.getUrl(), "live", "");
                            break;
                        case "vod":
                            VideoPlayerActivity3.goPlayerActivity(activity, data.getUrl(), data.getContent_title(), "", "default");
                            break;
                        case "app_activity":
                            llHome2.callOnClick();
                            break;
                        case "load_external_url":
                            LandingWebViewActivity.goLandingWebviewActivity(activity, data.getUrl(), "");
                            break;
                        case "news_details":
                            NewsDetailsActivity.goNewsDetailsActivity(activity, data.getContent_id());
                            break;
                        case "app_update":
                        default:
                            IntentUtil.goActivityCleatAllTop(activity, HomeActivity.class);
                            break;
                    }
            }
        });
    }

    /**
     * Enables and fully initializes the Facebook SDK before reading the launch URI. With no URI,
     * the home tab is selected; otherwise the page id goes to setUiDeepLink, which switches on it,
     * so StringUtil.getNotNullString must yield a non-null value.
     */
    private void deepLinkData() {
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        Uri deepLink = getIntent().getData();
        if (deepLink != null) {
            List seg = deepLink.getPathSegments();
            // Only the last path segment picks the destination. For example, a path ending in
            // /score opens the results tab; a link without a path segment opens home.
            String pageId = StringUtil.getNotNullString(deepLink.getLastPathSegment());
            Timber.e("pathSegments Size:" + seg.size());
            Timber.e("lastPathSegment:" + pageId);
            setUiDeepLink(pageId);
        } else {
            Timber.e("data != null");
            llHome.callOnClick();
        }
    }

    /**
     * score opens results, news opens news, subscription opens payment, and fantasy_football needs
     * a checked login. home, live, cricket, football, videos, quiz and any unknown id all open
     * home.
     */
    private void setUiDeepLink(String pageId) {
        switch (pageId) {
            case "home":
                llHome.callOnClick();
                break;
            case "live":
                llHome.callOnClick();
                break;
            case "cricket":
                llHome.callOnClick();
                break;
            case "football":
                llHome.callOnClick();
                break;
            case "videos":
                llHome.callOnClick();
                break;
            case "score":
                llHome2.callOnClick();
                break;
            case "news":
                llHome3.callOnClick();
                break;
            case "quiz":
                llHome.callOnClick();
                break;
            case "subscription": {
                showUIPayment();
                break;
            }
            // Guest users, and users with no stored phone number, have their local data cleared
            // and are sent to OtpVerificationActivity; the return skips the subscription check.
            case "fantasy_football": {
                if (LocalData.getGuestUser() || LocalData.getPhoneNo().isEmpty()) {
                    Timber.e("Found getGuestUser user id Not found");
                    LocalData.writePhoneNo("");
                    LocalData.clearAllData();
                    IntentUtil.goActivityCleatAllTop(getActivity(), OtpVerificationActivity.class);
                    return;
                }
                Timber.e("Found callSubscriptionPackList");
                // On success, a true stored subscription status leads to the banner request and a
                // false one to the payment tab.
                HomeViewHolder.callSubscriptionPackList(LocalData.getUuid(), new HomeViewHolder.ISubPack() {
                    @Override
                    public void onSuccess(List<ResponseSubscription.PackList> model) {
                        if (LocalData.getSubscriptionStatus()) {
                            callBannerApi();
                        } else {
                            showUIPayment();
                        }
                    }
                });
                break;
            }
            default:
                llHome.callOnClick();
                break;
        }
    }

    /**
     * Requests banner data and checks the stored subscription status again when the reply arrives,
     * showing the payment tab if it is false. Otherwise each web_link banner starts its own
     * LandingWebViewActivity with its URL and title, in list order, and other content types are
     * passed over.
     */
    private void callBannerApi() {
        HomeViewHolder.callApiBannerData(new HomeViewHolder.IResponseBanner() {
            @Override
            public void onResponse(ResponseContentTopBanner model) {
                if (!LocalData.getSubscriptionStatus()) {
                    showUIPayment();
                } else
                    for (ResponseContentTopBanner.Banner item : model.getBanner()) {
                        switch (item.getContent_type()) {
                            case "web_link":
                                LandingWebViewActivity.goLandingWebviewActivity(activity, item.getUrl(), item.getContent_title());
                                break;
                            case "live_match_cricket":
                            case "live_match_football":
                            case "live_match":
                            case "vod":
                            default:

                                break;
                        }
                    }
            }
        });
    }

    /**
     * Goes through the payment tab's click listener, so the highlight, the fragment and isHome all
     * change together.
     */
    public void showUIPayment() {
        llHome4.callOnClick();
    }

    /**
     * The context must be an Activity, because it is cast to reach the window manager; returns the
     * default display's width in pixels.
     */
    public static int getScreenWidth(final Context context) {
        final DisplayMetrics dm = new DisplayMetrics();
        Activity activity = ((Activity) context);
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * The view's layout params must be LinearLayout.LayoutParams, or the cast throws;
     * requestLayout makes the new weight take effect.
     */
    public static void setLayoutWeight(View view, float weight) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.weight = weight;
        view.requestLayout();
    }

    /**
     * Clears the other three tabs before marking the chosen one, so the shared bg drawable ends up
     * on exactly one tab. An unknown key changes nothing.
     */
    private void selectItem(String item) {
        switch (item) {
            case SELECT_1:
                setTabSelected(llHome2, tvTittleHome2, false);
                setTabSelected(llHome3, tvTittleHome3, false);
                setTabSelected(llHome4, tvTittleHome4, false);
                setTabSelected(llHome, tvTittleHome, true);
                break;
            case SELECT_2:
                setTabSelected(llHome, tvTittleHome, false);
                setTabSelected(llHome3, tvTittleHome3, false);
                setTabSelected(llHome4, tvTittleHome4, false);
                setTabSelected(llHome2, tvTittleHome2, true);
                break;
            case SELECT_3:
                setTabSelected(llHome, tvTittleHome, false);
                setTabSelected(llHome2, tvTittleHome2, false);
                setTabSelected(llHome4, tvTittleHome4, false);
                setTabSelected(llHome3, tvTittleHome3, true);
                break;
            case SELECT_4:
                setTabSelected(llHome, tvTittleHome, false);
                setTabSelected(llHome2, tvTittleHome2, false);
                setTabSelected(llHome3, tvTittleHome3, false);
                setTabSelected(llHome4, tvTittleHome4, true);
                break;
        }

    }

    /**
     * A selected tab gets the shared background, a visible title and weight 1; the others get no
     * background, a hidden title and weight 0.7. With four tabs the weights sum to 3.1, so the
     * selected tab gets about 32% of the weight-shared space and each other tab about 23%.
     */
    private void setTabSelected(View view, TextView text, boolean isSelect) {
        if (isSelect) {
            view.setBackground(bg);
            ViewTextUtil.setVisibility(text, true);
            setLayoutWeight(view, 1f);
        } else {
            view.setBackground(null);
            ViewTextUtil.setVisibility(text, false);
            setLayoutWeight(view, .7f);
        }
    }

    /**
     * Shows the network status text while offline. Once the connection is available it hides it
     * with GONE, so it takes no space.
     */
    @Override
    public void onConnection(boolean isAvailable) {
        Timber.e("isAvailable:" + isAvailable);
        if (isAvailable) {
            ViewTextUtil.setVisibility(tvNetworkStatus, View.GONE);
        } else {
            ViewTextUtil.setVisibility(tvNetworkStatus, View.VISIBLE);
        }
    }


    /**
     * Looks for newFragment by identity in the fragment list. A match is shown, with the active
     * fragment hidden, in one committed transaction; anything else goes to postReplaceFragment.
     * activeFragment is updated at once in both cases, even though a posted replace runs later.
     */
    private void replaceFragment(Fragment newFragment) {
        boolean isFind = false;
        for (int i = 0; i < fragment.size(); i++) {
            if (fragment.get(i) == newFragment) {
                isFind = true;
                break;
            }
        }
        if (!isFind) {
            postReplaceFragment(newFragment);
        } else {
            getSupportFragmentManager().beginTransaction().hide(activeFragment).show(newFragment).commit();
        }
        activeFragment = newFragment;
    }

    /**
     * Posts the replace to the main looper instead of committing at once, so it runs after the
     * current message; successive posts run in the order they were made.
     */
    private void postReplaceFragment(final Fragment fragment) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
            }
        });
    }

    @Override
    public void onBackPressed() {
        twiceClickForExit();
    }

    private boolean isFirstBackPress = true;

    /**
     * A non-empty back stack gets normal back handling. Otherwise, on the home tab the first press
     * shows a hint and a second within 1500 ms exits. On any other tab, a launch with
     * INTENT_FROM=PAYMENT finishes the activity, and anything else returns to the home tab.
     */
    private void twiceClickForExit() {
        int backCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backCount != 0) {
            super.onBackPressed();
        } else {
            if (isFirstBackPress) {
                if (isHome) {
                    ToastUtil.showMessage("Click again to exit.");
                    // A second press within the delay exits; afterwards the hint shows again
                    isFirstBackPress = false;
                    // The reset runs on a background handler after 1500 ms and then destroys that
                    // handler. For example, presses at 0 ms and 900 ms exit, while presses at 0 ms
                    // and 2000 ms show the hint twice.
                    Handler handler = AppHandler.getBackgroundHandler();
                    Runnable runnable = () -> {
                        isFirstBackPress = true;
                        AppHandler.destroyHandler(handler);
                    };
                    handler.postDelayed(runnable, 1500);
                } else {
                    // An activity started with INTENT_FROM=PAYMENT, as goPaymentUi does, finishes
                    // here and returns to whatever started it, instead of moving to home.
                    String formUi = IntentUtil.getIntentValue("INTENT_FROM", getIntent());
                    if (formUi.equals("PAYMENT")) {
                        finish();
                    } else {
                        llHome.callOnClick();
                    }
                }
            } else {
                super.onBackPressed();
            }
        }
    }
}

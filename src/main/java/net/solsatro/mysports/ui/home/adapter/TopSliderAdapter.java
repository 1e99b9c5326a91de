/*
 * Builds the pages of a top banner slider for a ViewPager and also serves as its page transformer.
 * One shared instance is kept in a static field: getInstances reuses it and swaps in the caller's
 * Activity. setSliderList must run before the pager asks for the count, because getCount reads the
 * list directly. Each page shows a banner image, a type label, and play and premium markers. A
 * click first checks the network, then the subscription for premium banners, then opens a web
 * page, a news detail or a video player by content type.
 */
package net.solsatro.mysports.ui.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.privatix.hkhr.util.StringUtil;
import com.privatix.hkhr.util.image.ImageLoader;
import com.privatix.hkhr.util.log.ToastUtil;
import com.privatix.hkhr.util.view.ViewTextUtil;
import com.privatix.internetconnection.NetworkUtils;

import java.util.List;

import net.solsatro.mysports.R;
import net.solsatro.mysports.data.local.LocalData;
import net.solsatro.mysports.data.network.model.ResponseContentTopBanner;
import net.solsatro.mysports.event.FirebaseAnalyticLogEventManager;
import net.solsatro.mysports.ui.news.NewsDetailsActivity;
import net.solsatro.mysports.ui.player.player2.VideoPlayerActivity3;
import net.solsatro.mysports.ui.subscription.AppSubscriptionBottomSheetDialog;
import net.solsatro.mysports.ui.webView.LandingWebViewActivity;

import timber.log.Timber;

public class TopSliderAdapter extends PagerAdapter implements ViewPager.PageTransformer {

    /**
     * Public and static, it holds the single adapter and with it the last Activity passed to
     * getInstances.
     */
    public static TopSliderAdapter topSliderAdapter;
    private int pos = 0;
    private Activity mContext;
    private List<ResponseContentTopBanner.Banner> sliderList;

    private TopSliderAdapter(Activity activity) {
        this.mContext = activity;
    }

    @Override
    public int getCount() {
        // The list starts null, so a call before setSliderList throws NullPointerException.
        return sliderList.size();
    }


    /**
     * Only the first call creates the shared instance. Every call hands on its Activity, so
     * inflation and click navigation use the current one.
     */
    public static TopSliderAdapter getInstances(Activity activity) {
        if (topSliderAdapter == null)
            topSliderAdapter = new TopSliderAdapter(activity);
        topSliderAdapter.mContext = activity;
        return topSliderAdapter;
    }


    /**
     * The list is stored as given, and notifyDataSetChanged makes the pager rebuild its pages.
     */
    public void setSliderList(List<ResponseContentTopBanner.Banner> sliderList) {
        this.sliderList = sliderList;
        notifyDataSetChanged();
    }


    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Wraps the pager position into the list: with 4 banners, position 5 maps to index 1. An
        // empty list makes the modulo throw ArithmeticException.
        final int currentPosition = position % sliderList.size();


        final ResponseContentTopBanner.Banner banner = sliderList.get(currentPosition);
        ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_content_top_slider, container, false);

        ImageView imageView = layout.findViewById(R.id.iv_content_slider_poster_image);
        TextView tvType = layout.findViewById(R.id.tv_content_slider_type);
        TextView tvTitle = layout.findViewById(R.id.tv_content_slider_title);
        View viewIsPremium = layout.findViewById(R.id.iv_content_is_premium);
        View ivPlay = layout.findViewById(R.id.iv_play);


        // Only the exact type "video" shows the play icon, and a null content type throws here.
        if (banner.getContent_type().equals("video")) {
            ViewTextUtil.setVisibility(ivPlay, true);
        } else {
            ViewTextUtil.setVisibility(ivPlay, false);
        }
        ViewTextUtil.setVisibility(viewIsPremium, banner.isPremium());

        final String url = banner.getBanner();
        String type = StringUtil.capitalizeFirstWord(banner.getContent_type());
        // The title view is cleared rather than filled, so the capitalised type is the only text
        // shown.
        tvTitle.setText("");
        tvType.setText(type);
        ImageLoader.showWithPlaceholder(imageView, url, 35, 0);
        // FIT_XY stretches the image to the view's bounds without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Timber.e("imageView banner url:" + banner.getUrl());
        imageView.setOnClickListener((v) -> {
            // Offline clicks stop here with a toast, before the analytics event, the subscription
            // check or any navigation.
            if (!NetworkUtils.isConnected()) {
                Timber.e("No Internet Connection!");
                ToastUtil.showToastMessage("No Internet Connection!");
                return;
            }

            String link = banner.getUrl();
            int action = 0;
            Timber.e("imageView banner url:" + link);
            // This analytics event for the Fantasy Football web link fires before the premium
            // check, so it is sent even when the subscription dialog opens instead.
            if ("Fantasy Football".equals(banner.getContent_title()) && banner.getContent_type().equals("web_link")) {
                Timber.e("Click Fantasy Football");
                FirebaseAnalyticLogEventManager.sendSpentCredits();
            }

            // A premium banner needs an active subscription. Without one the dialog opens and no
            // page is launched.
            if (banner.isPremium() && !LocalData.getSubscriptionStatus()) {
                AppSubscriptionBottomSheetDialog.openSubscriptionDialog(mContext, false);
                return;
            }

            Timber.e("getContent_title:" + banner.getContent_title());
            Timber.e("Content_type:" + banner.getContent_type());
            // Maps the content type to an action code: news 1, video 2, web_link 0, anything else
            // -1.
            switch (banner.getContent_type()) {
                case "news":
                    action = 1;
                    break;
                case "video":
                    action = 2;
                    break;
                case "web_link":
                    action = 0;
                    break;
                default:
                    action = -1;
                    break;
            }


            // Action -1 matches no case, so a click on an unknown type does nothing. Web links
            // pass the url and title, news passes only the content id, and video passes the url to
            // the player.
            switch (action) {
                case 0: {
                    LandingWebViewActivity.goLandingWebviewActivity(mContext, link, banner.getContent_title());
                    break;
                }
                case 1: {
                    NewsDetailsActivity.goNewsDetailsActivity(mContext, banner.getContent_id());
                    break;
                }
                case 2: {
                    ViewTextUtil.setVisibility(ivPlay, true);
                    VideoPlayerActivity3.goPlayerActivity(mContext, link, "", "", "default");

                    break;
                }
            }
        });

        // With 3 banners, pos runs 0, 1, 2, 0 across successive instantiated pages.
        if (pos < sliderList.size() - 1) {
            pos = pos + 1;
        } else {
            pos = 0;
        }

        // Index 0 puts the page first among the container's children. The returned view is also
        // the key that isViewFromObject later matches.
        container.addView(layout, 0);
        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The key from instantiateItem is the page view itself, so an identity check is enough.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem returned as the key.
        container.removeView((View) object);
    }

    /**
     * Pages more than one width away get alpha 0. Within [-1,1] the page is opaque again and
     * lyt_main shifts left by position × 5 widths: none at 0, 2.5 at 0.5, 5 at 1. Each page must
     * contain lyt_main.
     */
    @Override
    public void transformPage(@NonNull View page, float position) {
        int pagerWidth = page.getWidth();
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setAlpha(0);
        } else if (position <= 1) { // [-1,1]
            page.setAlpha(1);
            View mainLayout = page.findViewById(R.id.lyt_main);

            // A negative position, a page left of centre, gives a positive shift: at -0.5,
            // lyt_main moves 2.5 widths right.
            mainLayout.setTranslationX((float) (-position * 5.0 * pagerWidth));

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setAlpha(0);
        }
    }
}

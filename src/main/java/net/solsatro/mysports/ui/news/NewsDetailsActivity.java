/*
 * Shows one news article, chosen by the content id in the intent, as a title, an HTML body and a
 * banner image. goNewsDetailsActivity checks the network and the id before starting it. onCreate
 * binds the views, gets the view model and loads the article, and pull-to-refresh loads it again,
 * with the observed details filling the views.
 */
package net.solsatro.mysports.ui.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privatix.hkhr.util.IntentUtil;
import com.privatix.hkhr.util.StringUtil;
import com.privatix.hkhr.util.WindowUtil;
import com.privatix.hkhr.util.image.ImageLoader;
import com.privatix.hkhr.util.log.ToastUtil;
import com.privatix.internetconnection.NetworkUtils;

import net.solsatro.mysports.R;
import net.solsatro.mysports.ui.base.BaseActivity;
import net.solsatro.mysports.ui.home.HomeViewHolder;

import timber.log.Timber;

public class NewsDetailsActivity extends BaseActivity {

    @BindView(R.id.swipeRefreshHome)
    SwipeRefreshLayout swipeRefreshHome;
    @BindView(R.id.imgVShare)
    ImageView imgVShare;
    @BindView(R.id.imgVBack)
    ImageView imgVBack;

    @BindView(R.id.imgVBannerImage)
    ImageView imgVBannerImage;
    @BindView(R.id.tvTittle)
    TextView tvTittle;
    @BindView(R.id.tvDetails)
    TextView tvDetails;
    private HomeViewHolder homeViewHolder;

    /**
     * Starts nothing when offline, showing a toast instead, or when the id is empty after
     * getNotNullString.
     */
    public static void goNewsDetailsActivity(Activity activity, String contentId) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showToastMessage("No Internet Connection!");
            Timber.e("No Internet Connection!");
            return;
        }
        Timber.e("videoUrl:" + contentId);
        contentId = StringUtil.getNotNullString(contentId);
        if (contentId.isEmpty()) return;
        Intent intent = new Intent(activity, NewsDetailsActivity.class);
        // This key must match the one getData reads back.
        intent.putExtra("intent_ID", contentId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.changeStatusBarColor(this, R.color.red);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it.
        setContentView(R.layout.activity_news_detail);
        setActivity(this);
        ButterKnife.bind(this);
        // The view model is scoped to this activity, so a refresh reuses the same instance.
        homeViewHolder = new ViewModelProvider(this).get(HomeViewHolder.class);

        imgVBack.setOnClickListener(view -> finish());
        swipeRefreshHome.setOnRefreshListener(() -> {
            getData();
            // The spinner stops at once rather than when the details arrive.
            swipeRefreshHome.setRefreshing(false);
        });
        getData();

    }

    @Override
    public void onConnection(boolean connected) {

    }

    private void getData() {
        // Every call, including each refresh, reads the id again from the launching intent and
        // observes the result of a new getNewsDetails call, tied to this activity's lifecycle.
        String contentID = IntentUtil.getIntentValue("intent_ID", getIntent());
        homeViewHolder.getNewsDetails(contentID).observe(this, details -> {
            tvTittle.setText(details.getHading());
            String news = details.getNews();
            // The fromHtml overload that takes flags exists only from API 24, so older versions
            // use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvDetails.setText(Html.fromHtml(news, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvDetails.setText(Html.fromHtml(news));
            }

            ImageLoader.showWithPlaceholder(imgVBannerImage, details.getBanner(), 20, 0);

        });

    }



}

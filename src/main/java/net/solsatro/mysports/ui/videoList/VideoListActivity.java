/*
 * Shows a vertical list of content items passed in as a JSON string in the launching intent, and
 * sends a tapped item to the right video player. goVideoListActivity launches only when online and
 * when the payload is not empty, and passes the title, the JSON and the player type as extras.
 * onCreate reads them back, binds the views, parses the JSON into Content models and hands them to
 * the adapter in initView. A tap calls openContent, which stops premium items for users without a
 * subscription, fetches the content details by id, and picks one of two player activities by
 * playlist type.
 */
package net.solsatro.mysports.ui.videoList;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privatix.hkhr.util.IntentUtil;
import com.privatix.hkhr.util.JsonUtil;
import com.privatix.hkhr.util.StringUtil;
import com.privatix.internetconnection.NetworkUtils;

import java.util.List;

import net.solsatro.mysports.R;
import net.solsatro.mysports.data.local.LocalData;
import net.solsatro.mysports.data.network.model.ResponseContentAll;
import net.solsatro.mysports.data.network.model.ResponseContentDetails;
import net.solsatro.mysports.ui.base.BaseActivity;
import net.solsatro.mysports.ui.home.HomeViewHolder;
import net.solsatro.mysports.ui.player.VideoPlayerActivity;
import net.solsatro.mysports.ui.player.player2.VideoPlayerActivity3;
import net.solsatro.mysports.ui.subscription.AppSubscriptionBottomSheetDialog;

import timber.log.Timber;

/**
 * Takes its data only from intent extras, so it must be started through goVideoListActivity or
 * with the same three extra keys.
 */
public class VideoListActivity extends BaseActivity {
    /*--------------------------------Variable Declaration Begin-------------------------------------*/

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.imgVBack)
    ImageView imgVBack;
    @BindView(R.id.tvTittle)
    TextView tvTittle;

    private Activity activity;
    private VideoListViewAdapter mAdapter;

    /*---------------------------------Variable Declaration End--------------------------------------*/

    /**
     * @param activity   Activity Start Method.
     * @param tittle     This value is Tittle of List Showing in TextView.
     * @param dataList   All Data Get From Server or Cache.
     * @param playerType PlayerType Define What type of Player Activity Called
     */
    public static void goVideoListActivity(Activity activity, String tittle, String dataList, String playerType) {
        // When offline the method only logs and returns, so the caller gets no result and no
        // screen opens.
        if (!NetworkUtils.isConnected()) {
            Timber.e("No Internet Connection!");
            return;
        }
        Timber.e("dataList:"+dataList);
        // The payload is normalised by getNotNullString, and an empty result stops the launch, so
        // onCreate never runs without data to parse.
        String data = StringUtil.getNotNullString(dataList);
        if (data.isEmpty()) return;

        // These three extra keys must match the keys read in onCreate and initView; renaming one
        // side breaks the hand-off.
        Intent intent = new Intent(activity, VideoListActivity.class);
        intent.putExtra("intent_tittle", tittle);
        intent.putExtra("intent_data", data);
        intent.putExtra("player_type", playerType);
        activity.startActivity(intent);
    }


    /*--------------------------------Life Cycle Method Begin---------------------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        // Registers this activity with the base class; initView later calls getActivity() for the
        // layout manager.
        setActivity(this);
        this.activity = this;
        // Fields marked with BindView stay null until this call, so tvTittle and imgVBack must not
        // be used before it.
        ButterKnife.bind(this);

        /*Value Receive From Intent*/
        String dataList = IntentUtil.getIntentValue("intent_data", getIntent());
        String tittle = IntentUtil.getIntentValue("intent_tittle", getIntent());
        tvTittle.setText(tittle);

        imgVBack.setOnClickListener(v -> finish());
        // The JSON is parsed once here as a list of ResponseContentAll.Content, while the raw
        // string stays in the intent so it can be forwarded to the player later.
        initView(JsonUtil.getModelListFromStringJson(dataList, ResponseContentAll.Content.class));
    }

    /**
     * Connectivity changes reported by the base class are ignored; the only network check is the
     * one made before launch.
     */
    @Override
    public void onConnection(boolean isConnected) {

    }

    /*---------------------------------Life Cycle Method End-----------------------------------------*/


    /*--------------------------------Designing Method Begin-----------------------------------------*/
    private String playlistType;

    /**
     * Nested scrolling is turned off both on the view and through ViewCompat, and
     * setHasFixedSize(false) lets the list re-measure itself when its contents change.
     */
    private void initView(List<ResponseContentAll.Content> list) {
        // The adapter comes from getInstances rather than a constructor, and setList below fills
        // it with this screen's list.
        mAdapter = VideoListViewAdapter.getInstances();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);

        // Stored in a field so that every tap uses the same playlist type, which decides the
        // player in openContent.
        playlistType = IntentUtil.getIntentValue("player_type", getIntent());
        mAdapter.setList(list, activity, "Video_List", new VideoListViewAdapter.IClickItem() {
            @Override
            public void click(ResponseContentAll.Content model) {
                 // The whole list's JSON is read from the intent again on each tap and forwarded
                 // with the tapped item's id.
                 String dataList = IntentUtil.getIntentValue("intent_data", getIntent());
                openContent(activity, playlistType, model.getContent_id(), model.isPremium(), dataList);
            }
        });

    }

    /*---------------------------------Designing Method End-----------------------------------------*/


    /*--------------------------------Working Method Begin-------------------------------------------*/
    public static void openContent(Activity activity, String playlistType, String contentId, boolean isPremium, String dataList) {

        /** Logic is if user Subscribe to Premium VIDEO then only they can use it*/
        Timber.e("isPremium:" + isPremium + " | Local Sub status: " + LocalData.getSubscriptionStatus());
        // Example: a premium item while the subscription status is false opens the subscription
        // sheet and returns before any details request. A non-premium item skips this check
        // whatever the status is.
        if (isPremium && !LocalData.getSubscriptionStatus()) {
            AppSubscriptionBottomSheetDialog.openSubscriptionDialog(activity, true);
            return;
        }
        /** Get Details of Content using ContentId */
        HomeViewHolder.getContentDetails(playlistType, contentId, new HomeViewHolder.IContentDetails() {
            @Override
            public void onResult(ResponseContentDetails model) {
                // The player URL comes from the details response, not from the list item.
                String url = model.getUrl();

                // Three playlist types go to VideoPlayerActivity3 with the title and the list
                // JSON. Any other value goes to VideoPlayerActivity with the fixed title "live"
                // and no list. Switching on a null String throws NullPointerException.
                switch (playlistType) {
                    case "regular_video":
                    case "highlight_video":
                    case "featured_video":
                        VideoPlayerActivity3.goPlayerActivity(activity, url, model.getContent_title(), dataList, playlistType);
                        break;

                    default:
                        VideoPlayerActivity.goPlayerActivity(activity, url, "live", playlistType);
                }
            }
        });


    }

    /*----------------------------------Working Method End-------------------------------------------*/
}

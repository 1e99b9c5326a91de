/*
 * Builds the home screen: a banner slider on top, content sections below, and icons and a coin
 * button that depend on guest and subscription status. On first view creation it gets a view model
 * and adapters and sets up click and refresh listeners. It then requests banners and sections and
 * observes the view model's LiveData, whose updates fill the slider and the list. Swipe-to-refresh
 * requests banners and update status again. While the fragment is resumed, a repeating task
 * advances the slider every five seconds.
 */
package net.solsatro.mysports.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privatix.hkhr.util.IntentUtil;
import com.privatix.hkhr.util.log.ToastUtil;
import com.privatix.hkhr.util.thread.ThreadUtil;
import com.privatix.hkhr.util.view.LoadingUtil;
import com.privatix.hkhr.util.view.OnSingleClickListener;
import com.privatix.hkhr.util.view.ViewTextUtil;
import com.privatix.internetconnection.NetworkUtils;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;
import java.util.List;

import net.solsatro.mysports.HomeActivity;
import net.solsatro.mysports.R;
import net.solsatro.mysports.data.local.LocalData;
import net.solsatro.mysports.data.network.model.ResponseContentAll;
import net.solsatro.mysports.data.network.model.ResponseContentTopBanner;
import net.solsatro.mysports.data.network.model.ResponseSubscription;
import net.solsatro.mysports.event.FirebaseAnalyticLogEventManager;
import net.solsatro.mysports.ui.auth.OtpVerificationActivity;
import net.solsatro.mysports.ui.base.StatefulFragment;
import net.solsatro.mysports.ui.home.adapter.HomeListViewAdapter;
import net.solsatro.mysports.ui.home.adapter.TopSliderAdapter;
import net.solsatro.mysports.ui.videoList.VideoListActivity;
import net.solsatro.mysports.ui.xmpp.XmppConfig;

import timber.log.Timber;

public class HomeFragment extends StatefulFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshHome)
    SwipeRefreshLayout swipeRefreshHome;
    @BindView(R.id.imgVSubTrue)
    ImageView imgVSubTrue;
    @BindView(R.id.llCoin)
    View llCoin;
    @BindView(R.id.imgVSUb)
    ImageView imgVSub;
    @BindView(R.id.imgVLogin)
    ImageView imgVLogin;
    @BindView(R.id.llrecyclerView)
    View llrecyclerView;
    @BindView(R.id.pager_container_layout)
    RelativeLayout pager_container_layout;
    @BindView(R.id.vp_top_slider)
    ViewPager vpTopSlider;
    @BindView(R.id.dot_slider_indicator)
    DotsIndicator dotsIndicator;
    public  boolean showTransformer=true;
    private HomeListViewAdapter mAdapter;
    private TopSliderAdapter topSlider;
    private HomeViewHolder homeViewHolder;
    /**
     * Static, so one instance is kept across the process until getFragmentNew replaces it.
     */
    private static Fragment fragment;
    private boolean isFirstTime = false;

    /**
     * Returns the kept instance, creating it on the first call. getFragmentNew always makes a new
     * one and keeps that instead.
     */
    public static Fragment getFragment() {
        if (fragment == null) {
            fragment = new HomeFragment();
        }
        return fragment;
    }

    public static Fragment getFragmentNew() {
        fragment = new HomeFragment();
        return fragment;
    }

    @Override
    protected boolean hasSavedState() {
        boolean isSavedInstance = (getSavedState() != null);
        Timber.e("hasSavedState:"+isSavedInstance);
        return isSavedInstance;
    }

    @Override
    protected Bundle getStateToSave() {
        return getSavedState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        Timber.e("onCreateView");
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.e("onViewCreated");
        setTagName("HomeActivity");
        // On restore, the setup below, including listeners and observers, does not run again.
        if (hasSavedState()) return;

        if (homeViewHolder == null) {
            // Scoped to this fragment, so the same view model is returned while the fragment
            // lives.
            homeViewHolder = new ViewModelProvider(this).get(HomeViewHolder.class);
        }

        topSlider = TopSliderAdapter.getInstances(getActivity());

        mAdapter = HomeListViewAdapter.getInstances();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);

        setUserStatusIcon();

        llCoin.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Offline taps only show a toast. Guests go to OTP verification with the activity
                // stack cleared. Signed-in users get the payment UI, which requires the host to be
                // a HomeActivity.
                if (!NetworkUtils.isConnected()) {
                    Timber.e("No Internet Connection!");
                    ToastUtil.showToastMessage("No Internet Connection!");
                    return;
                }
                if (LocalData.getGuestUser()) {
                    IntentUtil.goActivityCleatAllTop(activity, OtpVerificationActivity.class);
                } else {
                    ((HomeActivity) getActivity()).showUIPayment();
                }
            }
        });

        // The spinner stops at once, not when the requests finish. Their results arrive through
        // the LiveData observed in initView.
        swipeRefreshHome.setOnRefreshListener(() -> {
            homeViewHolder.callApiBannerData();
            homeViewHolder.getContentUpdateStatus();
            XmppConfig.xmppReConnect();
            swipeRefreshHome.setRefreshing(false);
        });

        initView();

        FirebaseAnalyticLogEventManager.trackingHomePageImpression();
    }

    /**
     * Exactly one of three icons stays visible: the login icon for guests, the subscribed mark for
     * subscribers, and the subscribe icon otherwise.
     */
    private void setUserStatusIcon() {
        if (LocalData.getGuestUser()) {
            ViewTextUtil.setVisibility(imgVSub, false);
            ViewTextUtil.setVisibility(imgVSubTrue, false);
            ViewTextUtil.setVisibility(imgVLogin, true);
        } else {
            if (LocalData.getSubscriptionStatus()) {
                ViewTextUtil.setVisibility(imgVSub, false);
                ViewTextUtil.setVisibility(imgVLogin, false);
                ViewTextUtil.setVisibility(imgVSubTrue, true);
            } else {
                ViewTextUtil.setVisibility(imgVLogin, false);
                ViewTextUtil.setVisibility(imgVSubTrue, false);
                ViewTextUtil.setVisibility(imgVSub, true);
            }
        }
    }

    private void initView() {
        // Update status and local banner and section loads are requested first. Their results
        // reach the screen through the two observers below.
        homeViewHolder.getContentUpdateStatus();

        homeViewHolder.callLocalBannerData();
        homeViewHolder.callLocalAllData();

        // The observers are tied to the view lifecycle, so they stop with the view.
        homeViewHolder.getTopBanner().observe(getViewLifecycleOwner(), items -> setNewTopSliderItems(items));

        // The overlay is hidden once the section list arrives, null or empty too.
        LoadingUtil.show(getActivity());


        // Live scores arrive on the chat connection's thread.
        XmppConfig.iUpdate = responseXmlModel -> uiHandler.post(() -> mAdapter.updateScore(responseXmlModel));

        homeViewHolder.getAllContentsData().observe(getViewLifecycleOwner(), items -> {
            // A null list only hides the loading overlay and leaves the list hidden.
            if (items == null) {
                Timber.e("items:" + null);
                LoadingUtil.hide();
                return;
            }
            List<ResponseContentAll.Item> itemList = new ArrayList<>();
            // Sections with no contents are dropped. For example, sections holding 5, 0 and 2
            // items give a list of two.
            for (ResponseContentAll.Item item : items) {
                if (item.getContents().size() > 0) {
                    itemList.add(item);
                } else {
                    Timber.e("items:" + item.getPlaylist_type() + " | " + item.getContents().size());
                }
            }
            LoadingUtil.hide();
            // The outer container shows even when every section was dropped. The RecyclerView
            // itself shows only when at least one section remains.
            ViewTextUtil.setVisibility(llrecyclerView, true);

            mAdapter.setList(itemList, getActivity(), new HomeListViewAdapter.OnClickItem() {
                @Override
                public void onClick(boolean videoClicked, String categoryID, String categoryType) {
                    if (!NetworkUtils.isConnected()) {
                        Timber.e("No Internet Connection!");
                        ToastUtil.showToastMessage("No Internet Connection!");
                        return;
                    }
                    // Opening is posted to the UI handler, and an empty string is passed as the
                    // last argument.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            VideoListActivity.openContent(getActivity(), categoryType, categoryID, videoClicked, "");
                        }
                    });
                }
            });
            if (itemList.size() > 0) ViewTextUtil.setVisibility(recyclerView, true);
        });
    }

    private void setNewTopSliderItems(List<ResponseContentTopBanner.Banner> items) {
        // An empty banner list leaves the slider as it was.
        if (items.size() == 0) {
            return;
        }
        topSlider.setSliderList(items);
        vpTopSlider.setAdapter(this.topSlider);
        vpTopSlider.setClipChildren(false);
        vpTopSlider.setClipToPadding(false);
        // Keeps two pages on each side of the current one built; with clipping off they can draw
        // outside the pager's bounds.
        vpTopSlider.setOffscreenPageLimit(2);
        // With a single banner the dots are hidden, though they are still attached to the pager
        // below.
        if (items.size() == 1) {
            ViewTextUtil.setVisibility(dotsIndicator, false);
        }
        dotsIndicator.setViewPager(vpTopSlider);
    }


    @Override
    public void onStop() {
        Timber.e("onStop");
        // onPause has already made this call by the time onStop runs, and onResume starts the
        // slider task again.
        ThreadUtil.stopTask();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        XmppConfig.xmppReConnect();
        // Non-guests refresh their pack list on each resume once onViewCreated has made the view
        // model. On success only the status icons are redrawn.
        if (!LocalData.getGuestUser() && homeViewHolder != null) {
            HomeViewHolder.callSubscriptionPackList(LocalData.getUuid(), new HomeViewHolder.ISubPack() {
                @Override
                public void onSuccess(List<ResponseSubscription.PackList> body) {

                    setUserStatusIcon();

                }
            });
        }
        Timber.e("onResume");
        // Auto-advance the top slider every 5 seconds
        ThreadUtil.startUiTask(() -> {
            try {
                // The index wraps around: with 3 banners and page 2 showing, (2 + 1) % 3 gives
                // page 0. Before a banner list sets an adapter, getAdapter returns null, and the
                // resulting exception is caught and logged.
                if (vpTopSlider != null && vpTopSlider.getAdapter().getCount() > 0) {
                    int lastItemPosition = vpTopSlider.getCurrentItem();
                    int nextItemPosition = (lastItemPosition + 1) % vpTopSlider.getAdapter().getCount();
                    vpTopSlider.setCurrentItem(nextItemPosition, true);
                }
            } catch (Exception ex) {
                Timber.e("run: exception: " + ex.toString());
            }
        }, 5000, true);
    }


    @Override
    public void onPause() {
        Timber.e("onPause");
        ThreadUtil.stopTask();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        Timber.d("onDestroy");
        super.onDestroy();
    }
}

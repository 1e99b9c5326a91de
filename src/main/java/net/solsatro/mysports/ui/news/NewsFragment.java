/*
 * Shows the news tab, a banner story above a list of further stories, with pull-to-refresh and
 * loading of more pages when the user scrolls to the bottom. It registers its iNewsListView
 * callbacks with the shared DataPresenter, which pushes the banner item, the first page or later
 * pages back. Those callbacks drive the shared NewsListViewAdapter and the banner views. Views are
 * bound in onCreateView, and onViewCreated then wires the presenter, adapter and scroll listener
 * before asking for the first page, unless a saved state exists.
 */
package net.solsatro.mysports.ui.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privatix.hkhr.util.image.ImageLoader;
import com.privatix.hkhr.util.view.OnSingleClickListener;
import com.privatix.hkhr.util.view.ViewTextUtil;

import java.util.List;

import net.solsatro.mysports.R;
import net.solsatro.mysports.data.network.model.ResponseNewsList;
import net.solsatro.mysports.event.FirebaseAnalyticLogEventManager;
import net.solsatro.mysports.ui.base.StatefulFragment;

import timber.log.Timber;

public class NewsFragment extends StatefulFragment {
    @BindView(R.id.swipeRefreshHome)
    SwipeRefreshLayout swipeRefreshHome;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.iv_content_poster_image)
    ImageView iv_content_poster_image;
    @BindView(R.id.tv_content_type)
    TextView tv_content_type;
    @BindView(R.id.llTopNews)
    View llTopNews;

    @BindView(R.id.nestedScroll)
    NestedScrollView nestedScroll;

    @BindView(R.id.tvDataNotFound)
    TextView tvDataNotFound;
    @BindView(R.id.llData)
    View llData;

    private NewsListViewAdapter mAdapter;
    /**
     * Shared across getFragment calls; getFragmentNew replaces it.
     */
    private static Fragment fragment;
    DataPresenter dataPresenter;
    private boolean isFirstTime = false;
    public boolean showTransformer = true;

    /**
     * Returns the stored fragment and creates one only when none is stored.
     */
    public static Fragment getFragment() {
        if (fragment == null) {
            fragment = new NewsFragment();
        }
        return fragment;
    }

    /**
     * Always creates a new fragment and stores it, so later getFragment calls return this one.
     */
    public static Fragment getFragmentNew() {
        fragment = new NewsFragment();
        return fragment;
    }

    @Override
    protected boolean hasSavedState() {
        // True once the base class holds a saved state, and onViewCreated then skips its setup.
        boolean hasSaveState = getSavedState() != null;
        Timber.e("hasSavedState:" + hasSaveState);
        return hasSaveState;
    }


    @Override
    protected Bundle getStateToSave() {
        // Hands back whatever state is already held, so a saved state is passed on unchanged.
        return getSavedState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        Timber.e("onCreateView");
        // Binding here fills the annotated fields from the new view before onViewCreated uses
        // them.
        ButterKnife.bind(this, view);
        FirebaseAnalyticLogEventManager.trackingNewsImpression();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.e("onViewCreated");
        setTagName("HomeActivity");
        // With a saved state, the presenter, refresh listener and list are not wired again here.
        if (hasSavedState()) return;
        // Registers this fragment's callbacks as the presenter's only view, replacing any
        // registered by an earlier fragment.
        dataPresenter = DataPresenter.getDataPresenter(iNewsListView);

        swipeRefreshHome.setOnRefreshListener(() -> {
            dataPresenter.refreshData();
            // The spinner stops at once, not when the reload finishes.
            swipeRefreshHome.setRefreshing(false);
        });
        initView();
        // Runs after initView so that mAdapter exists; before that, onDataSet would drop the first
        // page.
        dataPresenter.getNewsList();

    }

    @Override
    public void onDestroyView() {
        // The shared adapter outlives this view; detaching it unregisters the list from it, and
        // onViewCreated sets it again on the next view.
        recyclerView.setAdapter(null);
        super.onDestroyView();
    }

    private void initView() {
        mAdapter = NewsListViewAdapter.getInstances();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
        // With nested scrolling off, the outer NestedScrollView scrolls the list together with the
        // banner, which is why the end of the list is detected on that view.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        // loads the next page when scrolled to the bottom
        nestedScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The last child's bottom minus the visible bottom edge is zero only at the very
                // end; for example, a child bottom of 2400, a height of 800 and scrollY 1600 give
                // 0 and load the next page.
                if (nestedScroll.getChildAt(nestedScroll.getChildCount() - 1).getBottom() - (nestedScroll.getHeight() + nestedScroll.getScrollY()) == 0) {
                    Timber.d("BOTTOM SCROLL");
                    // Can run on every scroll event that ends at the bottom; the presenter stops
                    // requesting once a page came back empty.
                    dataPresenter.getNewsListNext();
                }
            }
        });
    }

    /**
     * Created with the fragment, before any view exists; each callback uses the views and adapter
     * bound for the current view.
     */
    private DataManager.INewsListView iNewsListView = new DataManager.INewsListView() {

        @Override
        public void onDataSet(List<ResponseNewsList.News> news, boolean isFirstTime) {


            if (mAdapter != null) {
                // true replaces the whole list with the first page, false appends a later page.
                if (isFirstTime) {
                    mAdapter.setList(news, getActivity());
                } else {
                    mAdapter.addItem(news);
                }
            }

        }

        @Override
        public void onBannerData(ResponseNewsList.News newsData) {

            // Any banner shows the data area and hides the not-found text, undoing onNotFound.
            ViewTextUtil.setVisibility(tvDataNotFound, false);
            ViewTextUtil.setVisibility(llData, true);
            tv_content_type.setText(newsData.getHading());
            ImageLoader.showWithPlaceholder(iv_content_poster_image, newsData.getBanner());
            // The listener is replaced on each call, so a tap opens the latest banner item.
            llTopNews.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    NewsDetailsActivity.goNewsDetailsActivity(activity, newsData.getContent_id());
                }
            });

        }

        @Override
        public void onNotFound() {
            // Hides the banner and list and shows the message in their place.
            tvDataNotFound.setText("Data not found!");
            ViewTextUtil.setVisibility(tvDataNotFound, true);
            ViewTextUtil.setVisibility(llData, false);
        }
    };

}

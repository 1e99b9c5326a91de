/*
 * Displays match results in a list inside a NestedScrollView with pull-to-refresh, driven by
 * DataPresenterMatchResult. After the views are bound, onViewCreated registers this fragment's
 * listener with the shared presenter and wires refresh to refreshData. It then sets up the shared
 * ResultListViewAdapter and requests the first page. Scrolling to the very bottom asks for the
 * next page. The listener field takes the presenter's callbacks and replaces the list, appends to
 * it or hides it.
 */
package net.solsatro.mysports.ui.result;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privatix.hkhr.util.view.ViewTextUtil;

import java.util.List;

import net.solsatro.mysports.R;
import net.solsatro.mysports.data.network.model.ResponseMatchResult;
import net.solsatro.mysports.ui.base.StatefulFragment;

import timber.log.Timber;

public class ResultFragment extends StatefulFragment {
    /**
     * getFragment reuses this instance, and getFragmentNew replaces it.
     */
    private static Fragment fragment;
    private boolean isFirstTime = false;
    DataPresenterMatchResult dataPresenterMatchResult;
    private ResultListViewAdapter mAdapter;

    public static Fragment getFragment() {
        if (fragment == null) {
            fragment = new ResultFragment();
        }
        return fragment;
    }

    public static Fragment getFragmentNew() {
        fragment = new ResultFragment();
        return fragment;
    }

    public boolean showTransformer = true;


    /**
     * When StatefulFragment holds a saved bundle, onViewCreated returns before registering with
     * the presenter or building the list.
     */
    @Override
    protected boolean hasSavedState() {
        boolean hasState = getSavedState() != null;
        Timber.e("hasSavedState:" + hasState);
        return hasState;
    }

    @Override
    protected Bundle getStateToSave() {
        return getSavedState();
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipeRefreshHome)
    SwipeRefreshLayout swipeRefreshHome;

    @BindView(R.id.nestedScroll)
    NestedScrollView nestedScroll;



    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_result, container, false);
        Timber.e("onCreateView");
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.e("onViewCreated");
        setTagName("HomeActivity");
        if (hasSavedState())
            return;

        // Makes this fragment's listener the presenter's static view; this must come before
        // getMatchResultList, which calls the view at once.
        dataPresenterMatchResult = DataPresenterMatchResult.getDataPresenter(iMatchResultListView);
        // The spinner is stopped right away, because refreshData runs asynchronously and gives the
        // fragment no completion callback.
        swipeRefreshHome.setOnRefreshListener(() -> {
            dataPresenterMatchResult.refreshData();
            swipeRefreshHome.setRefreshing(false);

        });
        // initView must run before getMatchResultList: the cached data arrives synchronously, and
        // onDataSet drops it while mAdapter is still null.
        initView();
        dataPresenterMatchResult.getMatchResultList();


    }

    @Override
    public void onDestroyView() {
        // The shared adapter outlives this view; detaching it unregisters the list from it, and
        // onViewCreated sets it again on the next view.
        recyclerView.setAdapter(null);
        super.onDestroyView();
    }


    private void initView() {
        // The adapter is a shared single instance, so rows loaded earlier are still there when a
        // new view attaches it.
        mAdapter = ResultListViewAdapter.getInstances();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        // The NestedScrollView, not the recycler view, does the scrolling, so the next page is
        // detected from its scroll events.
        nestedScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The last child's bottom minus (viewport height plus scroll offset) is zero only
                // at the very end. Example: bottom 2000, height 800, scrollY 1200 gives 0 and
                // loads the next page; scrollY 1199 gives 1 and does nothing.
                if ((nestedScroll.getChildAt(nestedScroll.getChildCount() - 1).getBottom() - (nestedScroll.getHeight() + nestedScroll.getScrollY())) == 0) {
                    Timber.d("BOTTOM SCROLL");
                    dataPresenterMatchResult.getMatchResultListNext();
                }
            }
        });
    }

    @BindView(R.id.tvDataNotFound)
    TextView tvDataNotFound;

    /**
     * Receives the presenter's callbacks: isFirstTime true replaces the adapter's list, false
     * appends to it.
     */
    private DataManagerMatchResult.IMatchResultListView iMatchResultListView = new DataManagerMatchResult.IMatchResultListView() {
        @Override
        public void onDataSet(List<ResponseMatchResult.Result> resultList, boolean isFirstTime) {
            // Lists that arrive before initView has set mAdapter are ignored.
            if (mAdapter != null) {
                ViewTextUtil.setVisibility(tvDataNotFound, false);
                ViewTextUtil.setVisibility(recyclerView, true);
                if (isFirstTime)
                    mAdapter.setList(resultList);
                else
                    mAdapter.addItem(resultList);
            }
        }

        @Override
        public void onNotFound() {
            // Shows the message and hides the list; a later onDataSet reverses both.
            tvDataNotFound.setText("Data not found!");
            ViewTextUtil.setVisibility(tvDataNotFound, true);
            ViewTextUtil.setVisibility(recyclerView, false);
        }
    };

}

/*
 * Shows a two-row horizontal grid of items supplied by SubscriptionViewAdapter.getInstances(),
 * with a single fragment instance shared through the static field. onCreateView inflates and binds
 * the view. onViewCreated then sets up the list only when StatefulFragment reports no saved state.
 */
package net.solsatro.mysports.ui.subscription;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.solsatro.mysports.R;
import net.solsatro.mysports.ui.base.StatefulFragment;

import timber.log.Timber;

public class SubscriptionFragment extends StatefulFragment {

    /**
     * Shared by getFragment and getFragmentNew. getFragmentNew always replaces it, while
     * getFragment creates one only when it is null.
     */
    private static Fragment fragment;

    public static Fragment getFragment() {
        if (fragment == null)
            fragment = new SubscriptionFragment();
        return fragment;
    }

    public static Fragment getFragmentNew() {
        fragment = new SubscriptionFragment();
        return fragment;
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private SubscriptionViewAdapter mAdapter;
    private boolean isFirstTime = false;
    public boolean showTransformer = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscription, container, false);
        Timber.e("onCreateView");
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.e("onViewCreated");
        setTagName("HomeActivity");
        // When a saved bundle exists, initView is skipped, so this call gives the RecyclerView no
        // adapter or layout manager.
        if (hasSavedState()) {
            return;
        }
        initView();
    }

    private void initView() {
        mAdapter = SubscriptionViewAdapter.getInstances();
        // A span count of 2 with HORIZONTAL orientation gives two rows that scroll sideways; for
        // example, five items fill columns of two, two and one.
        GridLayoutManager gm = new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false);
        // Nested scrolling is turned off here and again through ViewCompat below, so the grid does
        // not pass its scrolling to an enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(gm);

        recyclerView.setAdapter(mAdapter);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
    }

    @Override
    protected boolean hasSavedState() {
        boolean isSavedState = getSavedState() != null;
        Timber.e("hasSavedState:" + isSavedState);
        return isSavedState;
    }

    @Override
    protected Bundle getStateToSave() {
        // Returns the bundle already held instead of building one from the current view state.
        return getSavedState();
    }

}

/*
 * Shows a vertical list of quiz entries inside a swipe-refresh layout. onCreateView inflates the
 * layout and binds the recycler view and the refresh layout through ButterKnife. onViewCreated
 * then gets a HomeViewHolder view model and calls initView, unless StatefulFragment reports saved
 * state. initView attaches the shared QuizeListViewAdapter and fills it from
 * QuizModel.getQuizModels(). The static fragment field holds one instance that getFragment reuses
 * and getFragmentNew replaces.
 */
package net.solsatro.mysports.ui.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.solsatro.mysports.R;
import net.solsatro.mysports.data.network.model.QuizModel;
import net.solsatro.mysports.ui.base.StatefulFragment;
import net.solsatro.mysports.ui.home.HomeViewHolder;

import timber.log.Timber;

public class QuizFragment extends StatefulFragment {
    /**
     * getFragment creates this instance only while it is null, and getFragmentNew always
     * overwrites it, so later getFragment calls return the newer instance.
     */
    private static Fragment fragment;
    private boolean isFirstTime = false;
    private QuizeListViewAdapter mAdapter;
    private HomeViewHolder homeViewHolder;

    public static Fragment getFragment() {
        if (fragment == null) {
            fragment = new QuizFragment();
        }
        return fragment;
    }

    public static Fragment getFragmentNew() {
        fragment = new QuizFragment();
        return fragment;
    }

    public boolean showTransformer = true;


    /**
     * True whenever getSavedState() is non-null; onViewCreated then returns early, so neither the
     * view model lookup nor initView runs for that view.
     */
    @Override
    protected boolean hasSavedState() {
        boolean hasState = getSavedState() != null;
        Timber.e("hasSavedState:" + hasState);
        return hasState;
    }

    /**
     * Hands back the bundle StatefulFragment already holds, unchanged, instead of building a new
     * one.
     */
    @Override
    protected Bundle getStateToSave() {
        return getSavedState();
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipeRefreshHome)
    SwipeRefreshLayout swipeRefreshHome;


    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_quiz, container, false);
        Timber.e("onCreateView");
        // Binding must happen here, before onViewCreated, because initView dereferences
        // recyclerView and swipeRefreshHome.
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
        // A ViewModelProvider scoped to this fragment returns the same HomeViewHolder for as long
        // as this fragment is its owner.
        homeViewHolder = new ViewModelProvider(this).get(HomeViewHolder.class);
        initView();
    }


    private void initView() {
        // The adapter is a single shared instance, so every QuizFragment view uses the same
        // adapter and the same list.
        mAdapter = QuizeListViewAdapter.getInstances();
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(verticalLayoutManager);
        recyclerView.setAdapter(mAdapter);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        // setList replaces the adapter's list and redraws every row.
        mAdapter.setList(QuizModel.getQuizModels());

        // The refresh gesture only stops the spinner; no data is reloaded.
        swipeRefreshHome.setOnRefreshListener(() -> {
            swipeRefreshHome.setRefreshing(false);
        });

    }


}

/*
 * Sets up a window-secured screen in a fixed order. onCreate inflates the layout, sets
 * FLAG_SECURE, registers the activity and binds views. initView then fills the shared
 * ProfileListViewAdapter and starts a HomeViewHolder profile request. The account text is set
 * last, from LocalData rather than from that request's result.
 */
package net.solsatro.mysports.ui.profile;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.solsatro.mysports.R;
import net.solsatro.mysports.data.local.LocalData;
import net.solsatro.mysports.data.network.model.ResponseSearch;
import net.solsatro.mysports.ui.base.BaseActivity;
import net.solsatro.mysports.ui.home.HomeViewHolder;

/**
 * Profile screen showing the stored phone number above the list from
 * ResponseSearch.getProfileModel().
 */
public class ProfileActivity extends BaseActivity {
    private ProfileListViewAdapter mAdapter;
    private HomeViewHolder homeViewHolder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvAccountId)
    TextView tvAccountId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setActivity(this);
        // Views must be bound before initView, which uses recyclerView.
        ButterKnife.bind(this);
        initView();

        tvAccountId.setText(LocalData.getPhoneNo());
    }

    private void initView() {
        // A ViewModelProvider scoped to this activity hands back the same HomeViewHolder across
        // configuration changes.
        homeViewHolder = new ViewModelProvider(this).get(HomeViewHolder.class);
        mAdapter = ProfileListViewAdapter.getInstances();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        mAdapter.setList(ResponseSearch.getProfileModel());
        // Observed with this activity as lifecycle owner, so delivery stops when it is destroyed.
        // The list keeps the static ResponseSearch entries.
        homeViewHolder.getUsersProfile(LocalData.getPhoneNo()).observe(this, responseProfile -> {
        });
    }

    /**
     * Connectivity changes have no effect on this screen.
     */
    @Override
    public void onConnection(boolean isConnected) {

    }
}

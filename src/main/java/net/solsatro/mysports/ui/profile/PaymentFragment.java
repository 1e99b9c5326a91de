/*
 * Shows the account header and the subscription pack list, and starts the subscribe, unsubscribe
 * and callAoc flows from the adapter's row callbacks. callSubscriptionPackList is the single
 * refresh path. It first sets the header for a guest or a logged-in user, then fetches packs
 * through HomeViewHolder and hands them to the adapter together with iSubscription, which routes
 * row actions back into this fragment. It runs from initView, onResume, pull to refresh, after a
 * confirmed unsubscribe (delayed) and when RobiSubDialog reports back. A static field keeps one
 * shared instance for getFragment callers.
 */
package net.solsatro.mysports.ui.profile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privatix.hkhr.util.IntentUtil;
import com.privatix.hkhr.util.view.OnSingleClickListener;
import com.privatix.hkhr.util.view.ViewTextUtil;

import java.util.ArrayList;
import java.util.List;

import net.solsatro.mysports.R;
import net.solsatro.mysports.data.local.LocalData;
import net.solsatro.mysports.data.network.model.ResponseMsisdnData;
import net.solsatro.mysports.data.network.model.ResponseSubscription;
import net.solsatro.mysports.event.FacebookEvent;
import net.solsatro.mysports.ui.auth.OtpVerificationActivity;
import net.solsatro.mysports.ui.auth.RobiSubDialog;
import net.solsatro.mysports.ui.base.StatefulFragment;
import net.solsatro.mysports.ui.home.HomeViewHolder;
import net.solsatro.mysports.ui.subscription.AppBottomSheetDialogChackMsisdn;
import net.solsatro.mysports.ui.subscription.AppBottomSheetDialogLogout;
import net.solsatro.mysports.ui.subscription.AppBottomSheetDialogUnsubcription;
import net.solsatro.mysports.ui.subscription.SubscriptionViewAdapter;

import timber.log.Timber;

public class PaymentFragment extends StatefulFragment {
    private SubscriptionViewAdapter mAdapter;

    /**
     * Instance shared by getFragment. getFragmentNew overwrites it, and onDestroy clears it.
     */
    private static Fragment fragment = null;
    private boolean isFirstTime = false;
    public boolean showTransformer = true;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshHome)
    SwipeRefreshLayout swipeRefreshHome;
    @BindView(R.id.tvAccountId)
    TextView tvAccountId;
    @BindView(R.id.llButton)
    View llButton;
    @BindView(R.id.tvLogout)
    TextView tvLogout;
    @BindView(R.id.imgVEdit)
    ImageView imgVEdit;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    @BindView(R.id.tvPackageTittle)
    TextView tvPackageTittle;
    @BindView(R.id.tvTopTittle)
    TextView tvTopTittle;


    List<ResponseSubscription.PackList> packListsLocal = new ArrayList<>();

    /**
     * Once created, the same PaymentFragment is returned on every call, so callers share its
     * fields until getFragmentNew runs or it is destroyed.
     */
    public static Fragment getFragment() {
        if (fragment == null) {
            fragment = new PaymentFragment();
        }
        return fragment;
    }

    /**
     * Always builds a fresh instance and makes it the shared one, so later getFragment calls
     * return it while any older instance keeps living until it is destroyed.
     */
    public static Fragment getFragmentNew() {
        fragment = new PaymentFragment();
        return fragment;
    }

    @Override
    protected boolean hasSavedState() {
        // getSavedState() is inherited. A non-null bundle means state was kept, and onViewCreated
        // then skips wiring the refresh listener and the list.
        boolean isSavedState = getSavedState() != null;
        Timber.e("hasSavedState:" + isSavedState);
        return isSavedState;
    }

    @Override
    protected Bundle getStateToSave() {
        // Hands back the bundle already held rather than collecting anything from this fragment's
        // views, so the saved state stays whatever it already was.
        return getSavedState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment, container, false);
        Timber.e("onCreateView");
        // FLAG_SECURE is set on the host activity's window, not on this fragment's view.
        // Screenshots and non-secure displays are blocked for the whole activity, and the flag
        // stays after this fragment is gone because nothing here clears it.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        ButterKnife.bind(this, view);
        // Logged on every view creation, so coming back to this screen logs the checkout event
        // again.
        FacebookEvent.initiateCheckout();

        tvLogout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The label reads "LOGIN" only when callSubscriptionPackList found a guest user. A
                // guest goes straight to OtpVerificationActivity with no confirmation, while a
                // logged-in user must confirm in the logout sheet first.
                if ("LOGIN".equals(tvLogout.getText())) {
                    LocalData.writePhoneNo("");
                    LocalData.clearAllData();
                    IntentUtil.goActivityCleatAllTop(getActivity(), OtpVerificationActivity.class);
                } else {
                    AppBottomSheetDialogLogout.openLogoutDialog(getActivity(), new AppBottomSheetDialogLogout.IFoundMsisdn() {
                        @Override
                        public void success(boolean confirmed) {
                            // Only a confirmed logout signs out. False leaves the session
                            // untouched.
                            if (confirmed) {
                                LocalData.writePhoneNo("");
                                LocalData.clearAllData();
                                IntentUtil.goActivityCleatAllTop(getActivity(), OtpVerificationActivity.class);
                            }
                        }
                    });
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.e("onViewCreated");
        setTagName("HomeActivity");
        // With saved state present the method stops here, so no refresh listener is set and
        // initView does not run.
        if (hasSavedState()) {
            return;
        }
        swipeRefreshHome.setOnRefreshListener(() -> {
            callSubscriptionPackList();
            // The spinner is cleared as soon as callSubscriptionPackList returns, independent of
            // when the ISubPack callback arrives.
            swipeRefreshHome.setRefreshing(false);
        });
        // The button row stays hidden until a guest header is shown or a load returns at least one
        // pack.
        ViewTextUtil.setVisibility(llButton, false);
        initView();
    }

    private void initView() {
        mAdapter = SubscriptionViewAdapter.getInstances();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        // The first load runs only after the adapter is attached, so the mAdapter check in
        // callSubscriptionPackList passes.
        callSubscriptionPackList();
    }

    private void callSubscriptionPackList() {
        // Header texts are set before the adapter check, so they update even when no list is
        // loaded. A guest sees the login prompt with the pack list hidden, yet the pack request
        // below still runs for guests.
        if (LocalData.getGuestUser()) {
            tvLogout.setText("LOGIN");
            tvAccountId.setVisibility(View.INVISIBLE);
            tvTopTittle.setText("Please login to \nwatch premium content");
            tvPackageTittle.setText("Lots of exciting sports content.\nBrowse and watch.");
            ViewTextUtil.setVisibility(llButton, true);
            ViewTextUtil.setVisibility(recyclerView, false);
        } else {
            tvLogout.setText("LOGOUT");
            tvAccountId.setText(LocalData.getPhoneNo());
            tvAccountId.setVisibility(View.VISIBLE);
            tvTopTittle.setText("Your are logged in with");
            tvPackageTittle.setText("To enjoy all contents, please choose a package.");
        }
        // mAdapter is null until initView has run, for example when onViewCreated returned early
        // because of saved state. The method then stops after updating the header.
        if (mAdapter == null) {
            Timber.e("mAdapter == null");
            return;
        }

        HomeViewHolder.callSubscriptionPackList(LocalData.getUuid(), new HomeViewHolder.ISubPack() {
            @Override
            public void onSuccess(List<ResponseSubscription.PackList> result) {
                Timber.e("result size" + result.size());
                packListsLocal.addAll(result);
                List<ResponseSubscription.PackList> list = new ArrayList<>();
                // When the stored status says the user is subscribed, only packs flagged
                // isIs_subscribe are shown; otherwise every pack is. Example: three packs with one
                // flagged give one row for a subscriber and three rows for anyone else.
                if (LocalData.getSubscriptionStatus()) {
                    for (ResponseSubscription.PackList pack : result) {
                        if (pack.isIs_subscribe()) {
                            list.add(pack);
                        }
                    }
                } else {
                    list = result;
                }

                mAdapter.setList(list, getActivity(), iSubscription);
                // Button visibility follows the unfiltered result, not the shown list. A
                // subscriber whose three packs are all unflagged gets an empty list with the
                // buttons visible.
                if (result.size() > 0) {
                    ViewTextUtil.setVisibility(llButton, true);
                } else {
                    ViewTextUtil.setVisibility(llButton, false);
                }

            }
        });
    }

    /**
     * Shows pbLoading, then after 6000 ms on the calling thread's Looper reloads the list and
     * hides the bar. Looper.myLooper() must be non-null, so this has to be called on a thread that
     * has a Looper, such as the main thread.
     */
    private void delaySubPackCall() {
        ViewTextUtil.setVisibility(pbLoading, View.VISIBLE);
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callSubscriptionPackList();
                ViewTextUtil.setVisibility(pbLoading, View.GONE);
            }
        }, 6000);
    }

    /**
     * Routes the adapter's row actions. callSubApi requests a URL directly, callUnsubApi asks for
     * confirmation first, and callAoc checks the detected number before opening RobiSubDialog.
     */
    private SubscriptionViewAdapter.ISubscription iSubscription = new SubscriptionViewAdapter.ISubscription() {
        @Override
        public void callSubApi(String subApi, String packType) {
            FacebookEvent.addToCart();
            // packType must be non-null, because a switch on a null String throws
            // NullPointerException. "daily" and "5 Days" each log one extra event; any other type
            // logs only addToCart.
            switch (packType) {
                case "daily":
                    FacebookEvent.subscribe();
                    break;
                case "5 Days":
                    FacebookEvent.submitApplication();
                    break;
            }
            Timber.e("callSubApi:" + subApi);
            // Only success logs the purchase event, and none of the three outcomes reloads the
            // pack list.
            HomeViewHolder.requestUnSubscribe(subApi, new HomeViewHolder.ISubscribeCallback() {
                @Override
                public void success(String result) {
                    FacebookEvent.purchase();
                    Timber.e("responseSub:" + result);
                }

                @Override
                public void failed(String result) {
                    Timber.e("responseSub:" + result);
                }

                @Override
                public void error(String code) {
                    Timber.e("responseSub:" + code);
                }
            });
        }

        @Override
        public void callUnsubApi(String url, String packType) {
            Timber.e("callUnsubApi");
            // The URL is requested only after the user confirms in the sheet; onFailed only logs.
            AppBottomSheetDialogUnsubcription.openSubscriptionDialog(activity, new AppBottomSheetDialogUnsubcription.IUnsubcription() {
                @Override
                public void onSuccess() {
                    Timber.e("success");
                    Timber.e("callUnubApi:" + url);
                    HomeViewHolder.requestUnSubscribe(url, new HomeViewHolder.ISubscribeCallback() {
                        @Override
                        public void success(String result) {
                            // The reload waits six seconds via delaySubPackCall; failed and error
                            // leave the list as it is.
                            delaySubPackCall();
                        }

                        @Override
                        public void failed(String result) {

                        }

                        @Override
                        public void error(String code) {

                        }
                    });
                }

                @Override
                public void onFailed() {
                    Timber.e("onFailed");
                }
            });

        }

        @Override
        public void callAoc(String subUrl, String packType) {
            // Every path that goes ahead ends in callSubscriptionAoc. A null response, the
            // "no_msisdn" marker or an empty number skip the comparison entirely.
            HomeViewHolder.getMsisdn(new HomeViewHolder.IMsisdnData() {
                @Override
                public void onSuccess(ResponseMsisdnData responseMsisdnData) {
                    if (responseMsisdnData == null) {
                        callSubscriptionAoc(subUrl);
                    } else {
                        String msisdn = responseMsisdnData.getUser_info().getMsisdn();
                        if ("no_msisdn".equals(msisdn) || msisdn.isEmpty()) {
                            callSubscriptionAoc(subUrl);
                        } else {
                            Timber.e("msisdn:" + msisdn);
                            Timber.e("LocalData msisdn:" + LocalData.getPhoneNo());
                            // Numbers are compared as a suffix, so a detected number carrying a
                            // country prefix still matches. For example, "8801700000000" ends with
                            // "01700000000".
                            if (msisdn.endsWith(LocalData.getPhoneNo())) {
                                callSubscriptionAoc(subUrl);
                            } else {
                                // On a mismatch the user is asked. Confirming replaces the stored
                                // number with the detected one and updates the header before
                                // continuing; declining ends the flow.
                                AppBottomSheetDialogChackMsisdn.openSubscriptionDialog(PaymentFragment.this.getActivity(), msisdn,
                                        matchMsisdn -> {
                                            if (matchMsisdn) {
                                                LocalData.writePhoneNo(msisdn);
                                                tvAccountId.setText(LocalData.getPhoneNo());
                                                callSubscriptionAoc(subUrl);
                                            }
                                        });
                            }
                        }
                    }
                }
            });
        }
    };

    private void callSubscriptionAoc(String subUrl) {
        Timber.e("callAoc:" + subUrl);
        RobiSubDialog robiSubDialog = new RobiSubDialog(getActivity());
        // The callback reloads the pack list when RobiSubDialog invokes it, so a new subscription
        // appears without a manual refresh.
        robiSubDialog.showDialog(subUrl, () -> callSubscriptionPackList());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from another screen refreshes both the header and
        // the packs.
        callSubscriptionPackList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared field only while it still points here, so destroying an instance
        // already replaced by getFragmentNew leaves the newer one in place.
        if (fragment == this) fragment = null;
    }
}

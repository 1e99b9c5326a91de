/*
 * Prompts either a guest to log in or a signed-in user to subscribe before premium content. The
 * text and the destination are chosen by LocalData.getGuestUser(). openSubscriptionDialog sets the
 * labels and wires OK to open OtpVerificationActivity for guests or HomeActivity.goPaymentUi
 * otherwise, then shows the sheet. Both buttons end in closeSubscriptionDialog, which dismisses
 * the sheet and clears the static field.
 */
package net.solsatro.mysports.ui.subscription;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.privatix.hkhr.util.IntentUtil;
import com.privatix.hkhr.util.log.ToastUtil;
import com.privatix.hkhr.util.view.OnSingleClickListener;
import com.privatix.internetconnection.NetworkUtils;

import net.solsatro.mysports.HomeActivity;
import net.solsatro.mysports.R;
import net.solsatro.mysports.data.local.LocalData;
import net.solsatro.mysports.ui.auth.OtpVerificationActivity;

import timber.log.Timber;

public class AppSubscriptionBottomSheetDialog {

    /**
     * Holds the sheet last built by openSubscriptionDialog, or null after closeSubscriptionDialog.
     */
    private static BottomSheetDialog bottomSheetDialog;

    public static void openSubscriptionDialog(Activity context, boolean isAnotherActivity) {
        bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetMenuTheme1);
        View sheetView = bottomSheetDialog.getLayoutInflater().inflate(R.layout.bottom_sheet_layout, null);
        bottomSheetDialog.setContentView(sheetView);
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        TextView tvTittle = sheetView.findViewById(R.id.tvTittle);
        TextView tvMessage = sheetView.findViewById(R.id.tvMessage);

        Button dialogButtonOK = sheetView.findViewById(R.id.dialogButtonOK);
        Button dialogButtonCancel = sheetView.findViewById(R.id.dialogButtonCancel);
        // Yes is the default OK label; the guest branch below overwrites it with OK.
        dialogButtonCancel.setText("Cancel");
        dialogButtonOK.setText("Yes");
        if (LocalData.getGuestUser()) {
            tvTittle.setText("Login");
            tvMessage.setText("You have to login to watch premium content.");
            dialogButtonOK.setText("OK");
        } else {
            tvTittle.setText("Subscribe");
            tvMessage.setText("You have to subscribe to watch this content.");
        }
        dialogButtonOK.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                if (!NetworkUtils.isConnected()) {
                    Timber.e("No Internet Connection!");
                    ToastUtil.showToastMessage("No Internet Connection!");
                    return;
                }

                // Guest status is read again at click time instead of reusing the value from when
                // the sheet opened. If it changed in between, the navigation can differ from the
                // text the sheet shows.
                if (LocalData.getGuestUser()) {
                    IntentUtil.goActivityCleatAllTop(context, OtpVerificationActivity.class);
                } else {
                    // isAnotherActivity is passed through unchanged from openSubscriptionDialog.
                    HomeActivity.goPaymentUi(context, isAnotherActivity);
                }

                // Runs after either navigation call returns; offline clicks return earlier and
                // leave the sheet open.
                closeSubscriptionDialog();
            }
        });

        dialogButtonCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                closeSubscriptionDialog();
            }
        });
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);

        // Any exception from show is caught and dropped, so the caller gets no error. The field
        // still refers to the unshown dialog until closeSubscriptionDialog clears it.
        try {
            if (!bottomSheetDialog.isShowing())
                bottomSheetDialog.show();
        } catch (Exception e) {

        }
    }

    public static void closeSubscriptionDialog() {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
        }
    }
}

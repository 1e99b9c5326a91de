/*
 * Builds and shows a bottom sheet that asks the user to update the app. On Update it sends a view
 * intent for the app's store listing, then calls finishAffinity on the host activity.
 * openForceUpdateDialog creates a new dialog on each call, stores it in the static field, wires
 * both buttons and shows it. closeForceUpdateDialog dismisses whatever the field holds and clears
 * it. Both buttons end in that call, except when Update is pressed offline or the intent throws;
 * in those cases the sheet stays up.
 */
package net.solsatro.mysports.ui.subscription;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.privatix.hkhr.util.log.ToastUtil;
import com.privatix.hkhr.util.view.OnSingleClickListener;
import com.privatix.internetconnection.NetworkUtils;

import net.solsatro.mysports.R;

import timber.log.Timber;

/**
 * Shows the force-update prompt as a bottom sheet. Only the most recently opened sheet is kept in
 * the static field, and closeForceUpdateDialog dismisses only that one.
 */
public class AppBottomForceUpdate {

    /**
     * Null before the first openForceUpdateDialog call and again after closeForceUpdateDialog;
     * otherwise it holds the sheet built by the latest open call.
     */
    private static BottomSheetDialog bottomSheetDialog;

    public static void openForceUpdateDialog(Activity context, boolean isForceUpdate) {
        bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetMenuTheme1);
        View sheetView = bottomSheetDialog.getLayoutInflater().inflate(R.layout.bottom_sheet_layout, null);
        bottomSheetDialog.setContentView(sheetView);
        // The behavior is taken from the parent because setContentView places the inflated layout
        // inside the sheet container. Forcing STATE_EXPANDED shows the whole layout at once
        // instead of a partly peeked sheet.
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        TextView tvTittle = sheetView.findViewById(R.id.tvTittle);
        TextView tvMessage = sheetView.findViewById(R.id.tvMessage);
        tvTittle.setText("New version available");
        tvMessage.setText("There is newer version available for download! Please update the app by visiting the Google Play.");

        Button dialogButtonOK = sheetView.findViewById(R.id.dialogButtonOK);
        Button dialogButtonCancel = sheetView.findViewById(R.id.dialogButtonCancel);
        dialogButtonOK.setText("Update");
        dialogButtonCancel.setText("NO, THANKS");
        // When isForceUpdate is true the cancel button is hidden and the sheet cannot be dismissed,
        // so Update is the only way out.
        if (isForceUpdate) {
            dialogButtonCancel.setVisibility(View.GONE);
        }

        dialogButtonOK.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                // When NetworkUtils reports no connection, the click only logs and shows a toast,
                // so the user can press Update again later.
                if (!NetworkUtils.isConnected()) {
                    Timber.e("No Internet Connection!");
                    ToastUtil.showToastMessage("No Internet Connection!");
                    return;
                }

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=net.solsatro.mysports"));
                    // finishAffinity runs only if startActivity did not throw. It finishes this
                    // activity and the ones below it in the task that share its affinity, so those
                    // screens are gone when the user leaves the store.
                    context.startActivity(intent);
                    context.finishAffinity();
                } catch (Exception e) {
                    Timber.e("Error:" + e.toString());
                    // No store could be opened: the sheet stays open.
                    ToastUtil.showToastMessage("No app store found!");
                    return;
                }
                // Reached only after the store intent started without an exception.
                closeForceUpdateDialog();
            }
        });

        dialogButtonCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                closeForceUpdateDialog();
            }
        });
        // Back presses and outside taps are both blocked, so from the user's side the buttons are
        // the only way to close the sheet.
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        // The dialog was created a few lines above and has not been shown yet, so isShowing is
        // false and show always runs here.
        if (!bottomSheetDialog.isShowing())
            bottomSheetDialog.show();
    }

    public static void closeForceUpdateDialog() {
        // The null check turns a repeated close, or a close before any open, into a no-op.
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
        }
    }

}

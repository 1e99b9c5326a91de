/*
 * Asks the user to confirm unsubscribing and reports the result through IUnsubcription.
 * openSubscriptionDialog builds a new non-cancelable sheet, saves it in the static field and shows
 * it. Yes calls onSuccess when a connection is reported, and No calls onFailed. Each is followed
 * by closeSubscriptionDialog, which dismisses the saved sheet and clears the field.
 */
package net.solsatro.mysports.ui.subscription;

import android.app.Activity;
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

public class AppBottomSheetDialogUnsubcription {

    /**
     * Refers only to the most recent sheet; opening twice leaves the first sheet out of
     * closeSubscriptionDialog's reach.
     */
    private static BottomSheetDialog bottomSheetDialog;

    public static void openSubscriptionDialog(Activity context, IUnsubcription iUnsubcription) {
        bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetMenuTheme1);
        View sheetView = bottomSheetDialog.getLayoutInflater().inflate(R.layout.bottom_sheet_layout, null);
        bottomSheetDialog.setContentView(sheetView);
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        TextView tvMessage = sheetView.findViewById(R.id.tvMessage);
        // The title view is not touched, so it shows the layout's own text.
        tvMessage.setText("Do you want to unsubscribe?");

        Button dialogButtonOK = sheetView.findViewById(R.id.dialogButtonOK);
        Button dialogButtonCancel = sheetView.findViewById(R.id.dialogButtonCancel);
        dialogButtonOK.setText("Yes");
        dialogButtonCancel.setText("No");

        dialogButtonOK.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                // With no connection reported, neither callback fires and the sheet remains, so
                // the user can press Yes again or choose No.
                if (!NetworkUtils.isConnected()) {
                    Timber.e("No Internet Connection!");
                    ToastUtil.showToastMessage("No Internet Connection!");
                    return;
                }
                iUnsubcription.onSuccess();
                closeSubscriptionDialog();
            }
        });

        dialogButtonCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // onFailed here means the user pressed No, not that a request failed.
                iUnsubcription.onFailed();
                closeSubscriptionDialog();
            }
        });
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        if (!bottomSheetDialog.isShowing())
            bottomSheetDialog.show();
    }

    /**
     * Has the same name as the method in AppBottomSheetDialogChackMsisdn, but each class dismisses
     * only the sheet in its own field.
     */
    public static void closeSubscriptionDialog() {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
        }
    }

    /**
     * onSuccess follows a connected Yes press and onFailed follows No; one button press calls at
     * most one of them.
     */
    public interface IUnsubcription {
        void onSuccess();

        void onFailed();
    }
}

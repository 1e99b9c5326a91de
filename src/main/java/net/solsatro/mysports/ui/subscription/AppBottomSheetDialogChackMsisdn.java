/*
 * Asks the user to confirm subscribing with the given number and reports the answer through
 * IFoundMsisdn. openSubscriptionDialog builds a fresh non-cancelable sheet, stores it in the
 * static field and shows it. OK reports true and Cancel reports false, and each then calls
 * closeSubscriptionDialog, which dismisses the stored sheet and clears the field.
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

public class AppBottomSheetDialogChackMsisdn {

    /**
     * Holds only the latest sheet, so closeSubscriptionDialog dismisses that one alone.
     */
    private static BottomSheetDialog bottomSheetDialog;

    public static void openSubscriptionDialog(Activity context, String msisdn, IFoundMsisdn iFoundMsisdn) {
        bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetMenuTheme1);
        View sheetView = bottomSheetDialog.getLayoutInflater().inflate(R.layout.bottom_sheet_layout, null);
        bottomSheetDialog.setContentView(sheetView);
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        TextView tvMessage = sheetView.findViewById(R.id.tvMessage);
        // msisdn is concatenated as given; a null value is shown as the text null.
        tvMessage.setText("Do you want Subscribe in this " + msisdn);

        Button dialogButtonOK = sheetView.findViewById(R.id.dialogButtonOK);
        Button dialogButtonCancel = sheetView.findViewById(R.id.dialogButtonCancel);
        // Only the cancel label is set here, so the title and the OK label keep the text the
        // layout defines.
        dialogButtonCancel.setText("Cancel");

        dialogButtonOK.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                // When no connection is reported, the callback is not called and the sheet stays
                // open, so the caller hears nothing until the user retries or cancels.
                if (!NetworkUtils.isConnected()) {
                    Timber.e("No Internet Connection!");
                    ToastUtil.showToastMessage("No Internet Connection!");
                    return;
                }
                // If success throws, closeSubscriptionDialog is never reached and the sheet stays
                // on screen.
                iFoundMsisdn.success(true);
                closeSubscriptionDialog();
            }
        });

        dialogButtonCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                iFoundMsisdn.success(false);
                closeSubscriptionDialog();
            }
        });
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        if (!bottomSheetDialog.isShowing())
            bottomSheetDialog.show();
    }

    public static void closeSubscriptionDialog() {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
        }
    }

    /**
     * Receives true after OK and false after Cancel; it is not called when OK is pressed while
     * offline.
     */
    public interface IFoundMsisdn {
        void success(boolean confirmed);
    }
}

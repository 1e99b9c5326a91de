/*
 * Shows a logout confirmation sheet and passes the user's answer to the caller's IFoundMsisdn.
 * openLogoutDialog builds a fresh sheet on each call and keeps it in the static field. Each button
 * reports its answer and then calls closeLogoutDialog, which dismisses that sheet.
 */
package net.solsatro.mysports.ui.subscription;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.privatix.hkhr.util.view.OnSingleClickListener;

import net.solsatro.mysports.R;

public class AppBottomSheetDialogLogout {

    /**
     * Null until openLogoutDialog runs and again after closeLogoutDialog; opening again replaces
     * it with the new sheet.
     */
    private static BottomSheetDialog bottomSheetDialog;

    public static void openLogoutDialog(Activity context, IFoundMsisdn iFoundMsisdn) {
        bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetMenuTheme1);
        View sheetView = bottomSheetDialog.getLayoutInflater().inflate(R.layout.bottom_sheet_layout, null);
        bottomSheetDialog.setContentView(sheetView);
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        TextView tvTittle = sheetView.findViewById(R.id.tvTittle);
        TextView tvMessage = sheetView.findViewById(R.id.tvMessage);
        tvTittle.setText("LOGOUT");
        tvMessage.setText("Do You want to Logout?");

        Button dialogButtonOK = sheetView.findViewById(R.id.dialogButtonOK);
        Button dialogButtonCancel = sheetView.findViewById(R.id.dialogButtonCancel);
        dialogButtonOK.setText("Ok");
        dialogButtonCancel.setText("Cancel");

        // Unlike the other confirmation sheets in this package, OK here makes no connectivity
        // check, so true is reported even when offline.
        dialogButtonOK.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                iFoundMsisdn.success(true);
                closeLogoutDialog();
            }
        });

        dialogButtonCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                iFoundMsisdn.success(false);
                closeLogoutDialog();
            }
        });
        // With back and outside taps disabled, the user can only close the sheet through a button,
        // and each button calls the callback before closing.
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        if (!bottomSheetDialog.isShowing())
            bottomSheetDialog.show();
    }

    public static void closeLogoutDialog() {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
        }
    }

    /**
     * A separate type from the interface nested in AppBottomSheetDialogChackMsisdn, despite having
     * the same name and method; callers of openLogoutDialog must implement this one.
     */
    public interface IFoundMsisdn {
        void success(boolean confirmed);
    }
}

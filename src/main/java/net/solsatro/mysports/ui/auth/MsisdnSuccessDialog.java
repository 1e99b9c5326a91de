/*
 * A dialog with a transparent background that shows a detected mobile number and passes the user's
 * choice back through IMsisdnProcess. showDialog inflates and binds the layout, fills in the
 * number, wires both buttons and shows the dialog, so its views are usable only after that call.
 * The dialog never dismisses itself on a choice; the callback decides. Pressing back dismisses it
 * and also finishes the activity given to showDialog.
 */
package net.solsatro.mysports.ui.auth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privatix.hkhr.util.view.OnSingleClickListener;

import net.solsatro.mysports.R;

import timber.log.Timber;

public class MsisdnSuccessDialog extends Dialog {
    @BindView(R.id.tvContinue)
    TextView tvContinue;
    @BindView(R.id.tvMsisdn)
    TextView tvMsisdn;
    @BindView(R.id.llTryAnother)
    View llTryAnother;
    private IMsisdnProcess iMsisdnProcess;
    private Activity activity;

    public MsisdnSuccessDialog(Context context) {
        super(context, R.style.DialogFadeAnimation);
    }

    /**
     * The layout must be set before ButterKnife.bind, since binding looks the ids up in the
     * inflated view. Binding must also come before tvMsisdn is filled.
     */
    public void showDialog(Activity activity,String msisdn, IMsisdnProcess iMsisdnProcess) {
        this.activity = activity;
        this.iMsisdnProcess = iMsisdnProcess;
        setCancelable(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //show layout
        View view = getLayoutInflater().inflate(R.layout.dialog_auto_login, null);


        setContentView(view);
        ButterKnife.bind(this, view);

        tvMsisdn.setText(msisdn);

        tvContinue.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                iMsisdnProcess.success();
            }
        });

        llTryAnother.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                iMsisdnProcess.cancel();
            }
        });

        show();
    }

    public void hideDialog() {
        dismiss();
    }

    @Override
    public void onBackPressed() {
        Timber.e("onBackPressed");
        hideDialog();
        activity.finish();
    }

    public interface IMsisdnProcess {
        void success();

        void cancel();
    }

}

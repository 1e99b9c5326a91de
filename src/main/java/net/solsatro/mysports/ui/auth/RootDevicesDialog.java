/*
 * Shows a dialog telling the user that rooted devices are not supported, and closes the calling
 * activity when the dialog goes. The Exit button and the back key take the same path through
 * onBackPressed. That method dismisses the dialog and finishes the activity passed to showDialog.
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

public class RootDevicesDialog extends Dialog {
    @BindView(R.id.tvExit)
    TextView tvExit;
    @BindView(R.id.tvTittle)
    TextView tvTittle;
    private Activity activity;

    public RootDevicesDialog(Context context) {
        super(context, R.style.DialogFadeAnimation);
    }

    /**
     * The activity must be non-null and passed here before any back press, since onBackPressed
     * finishes it. Binding after setContentView fills tvExit and tvTittle from the inflated view.
     */
    public void showDialog(Activity activity) {
        this.activity = activity;
        setCancelable(true);
        // The colour is fully transparent, so only the inflated layout's own background shows.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = getLayoutInflater().inflate(R.layout.dialog_root_devices, null);
        setContentView(view);
        ButterKnife.bind(this, view);

        tvTittle.setText("Rooted device are not compatible.");
        tvExit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                onBackPressed();
            }
        });

        show();
    }

    public void hideDialog() {
        dismiss();
    }

    /**
     * Overridden so that cancelling with back also finishes the activity, not only the dialog.
     */
    @Override
    public void onBackPressed() {
        Timber.e("onBackPressed");
        this.hideDialog();
        activity.finish();
    }

    public interface IMsisdnProcess {
        void success();

        void cancel();
    }
}

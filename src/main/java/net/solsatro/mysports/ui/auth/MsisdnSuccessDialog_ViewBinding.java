/*
 * ButterKnife binding for MsisdnSuccessDialog. It finds three views by id in a source view and
 * writes them into the dialog's fields; unbind sets them back to null.
 */
package net.solsatro.mysports.ui.auth;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.solsatro.mysports.R;

public class MsisdnSuccessDialog_ViewBinding implements Unbinder {
  private MsisdnSuccessDialog target;

  @UiThread
  public MsisdnSuccessDialog_ViewBinding(MsisdnSuccessDialog target) {
    // Without a source view, the dialog window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsisdnSuccessDialog_ViewBinding(MsisdnSuccessDialog target, View source) {
    this.target = target;

    // Each required lookup raises an exception if the id is not found in source.
    target.tvContinue = Utils.findRequiredViewAsType(source, R.id.tvContinue, "field 'tvContinue'", TextView.class);
    target.tvMsisdn = Utils.findRequiredViewAsType(source, R.id.tvMsisdn, "field 'tvMsisdn'", TextView.class);
    target.llTryAnother = Utils.findRequiredView(source, R.id.llTryAnother, "field 'llTryAnother'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MsisdnSuccessDialog target = this.target;
    // Clearing target first makes a second unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContinue = null;
    target.tvMsisdn = null;
    target.llTryAnother = null;
  }
}

/*
 * Wires the fields of an OTP verification screen to the views in its layout, and clears them
 * again. The constructor finds each view by its resource ID inside the given root and stores it
 * directly in the activity's field. Those fields are therefore usable only after construction and
 * until unbind runs. unbind empties every field and the stored target, and may run only once per
 * binding.
 */
package net.solsatro.mysports.ui.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.solsatro.mysports.R;

public class OtpVerificationActivity_ViewBinding implements Unbinder {
  private OtpVerificationActivity target;

  /**
   * With no root given, the lookups search the activity's window decor view, so the content view
   * must already be set when this runs.
   */
  public OtpVerificationActivity_ViewBinding(OtpVerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OtpVerificationActivity_ViewBinding(OtpVerificationActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the ID is absent from the
    // layout. The typed lookups also throw if the view has a different class; the untyped ll
    // entries are stored as plain View.
    target.imgVBack = Utils.findRequiredViewAsType(source, R.id.imgVBack, "field 'imgVBack'", ImageView.class);
    target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.etMobileNumber, "field 'etMobileNumber'", EditText.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", TextView.class);
    target.tvSendOtpNumber = Utils.findRequiredViewAsType(source, R.id.tvSendOtpNumber, "field 'tvSendOtpNumber'", TextView.class);
    target.tvReSendOtp = Utils.findRequiredViewAsType(source, R.id.tvReSendOtp, "field 'tvReSendOtp'", TextView.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tvCountdown, "field 'tvCountdown'", TextView.class);
    target.llResendOtp = Utils.findRequiredView(source, R.id.llResendOtp, "field 'llResendOtp'");
    target.et_otp = Utils.findRequiredViewAsType(source, R.id.et_otp, "field 'et_otp'", OtpEditText.class);
    target.llGuest = Utils.findRequiredView(source, R.id.llGuest, "field 'llGuest'");
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'tvTittle'", TextView.class);
    target.llSentOTP = Utils.findRequiredView(source, R.id.llSentOTP, "field 'llSentOTP'");
    target.llVerifyOTP = Utils.findRequiredView(source, R.id.llVerifyOTP, "field 'llVerifyOTP'");
    target.llTopIcon = Utils.findRequiredView(source, R.id.llTopIcon, "field 'llTopIcon'");
    target.llBottom = Utils.findRequiredView(source, R.id.llBottom, "field 'llBottom'");
  }

  @Override
  public void unbind() {
    OtpVerificationActivity target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgVBack = null;
    target.etMobileNumber = null;
    target.btnSend = null;
    target.tvSendOtpNumber = null;
    target.tvReSendOtp = null;
    target.tvCountdown = null;
    target.llResendOtp = null;
    target.et_otp = null;
    target.llGuest = null;
    target.tvTittle = null;
    target.llSentOTP = null;
    target.llVerifyOTP = null;
    target.llTopIcon = null;
    target.llBottom = null;
  }
}

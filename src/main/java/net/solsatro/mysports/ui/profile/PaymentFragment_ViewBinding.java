/*
 * Links a PaymentFragment to nine of its views and later releases them. The constructor keeps the
 * fragment and assigns each field from the source view. unbind nulls every field and the kept
 * fragment, so the fragment holds no views afterwards and a second call throws.
 */
package net.solsatro.mysports.ui.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.solsatro.mysports.R;

/**
 * ButterKnife binding for PaymentFragment. Views are found in the inflated view passed to
 * ButterKnife.bind in onCreateView, and a missing id fails at bind time.
 */
public class PaymentFragment_ViewBinding implements Unbinder {
  private PaymentFragment target;

  /**
   * Lookups run in field order, so the first missing or wrongly typed id stops the binding and
   * leaves every later field unset.
   */
  public PaymentFragment_ViewBinding(PaymentFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshHome = Utils.findRequiredViewAsType(source, R.id.swipeRefreshHome, "field 'swipeRefreshHome'", SwipeRefreshLayout.class);
    target.tvAccountId = Utils.findRequiredViewAsType(source, R.id.tvAccountId, "field 'tvAccountId'", TextView.class);
    // llButton is a plain View field, so no type check is made.
    target.llButton = Utils.findRequiredView(source, R.id.llButton, "field 'llButton'");
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tvLogout, "field 'tvLogout'", TextView.class);
    target.imgVEdit = Utils.findRequiredViewAsType(source, R.id.imgVEdit, "field 'imgVEdit'", ImageView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
    target.tvPackageTittle = Utils.findRequiredViewAsType(source, R.id.tvPackageTittle, "field 'tvPackageTittle'", TextView.class);
    target.tvTopTittle = Utils.findRequiredViewAsType(source, R.id.tvTopTittle, "field 'tvTopTittle'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentFragment target = this.target;
    // A null target means unbind has already run, so a repeated call fails loudly instead of
    // silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view lets the fragment outlive its view hierarchy without holding on to it.
    target.recyclerView = null;
    target.swipeRefreshHome = null;
    target.tvAccountId = null;
    target.llButton = null;
    target.tvLogout = null;
    target.imgVEdit = null;
    target.pbLoading = null;
    target.tvPackageTittle = null;
    target.tvTopTittle = null;
  }
}

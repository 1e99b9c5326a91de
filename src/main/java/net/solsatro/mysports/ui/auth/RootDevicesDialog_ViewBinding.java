/*
 * Links a RootDevicesDialog to two of its views. A constructor keeps the dialog and assigns tvExit
 * and tvTittle from a view tree; unbind later nulls both fields and the kept dialog, so each
 * binding can be unbound only once.
 */
package net.solsatro.mysports.ui.auth;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.solsatro.mysports.R;

/**
 * Fills RootDevicesDialog's bound fields by view id. The required lookups throw if an id is
 * absent from the given view tree.
 */
public class RootDevicesDialog_ViewBinding implements Unbinder {
  private RootDevicesDialog target;

  @UiThread
  public RootDevicesDialog_ViewBinding(RootDevicesDialog target) {
    // With no view given, the search runs over the dialog window's decor view, so the dialog's
    // content must already be set or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RootDevicesDialog_ViewBinding(RootDevicesDialog target, View source) {
    this.target = target;

    target.tvExit = Utils.findRequiredViewAsType(source, R.id.tvExit, "field 'tvExit'", TextView.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'tvTittle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RootDevicesDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExit = null;
    target.tvTittle = null;
  }
}

/*
 * Connects HomeActivity's bound view fields to views found under a source view and clears them
 * again. Construction looks up each of the nine ids and fails if one is missing. unbind sets the
 * same fields to null and may run only once.
 */
package net.solsatro.mysports;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * Uses the activity's decor view as the lookup root, so it must run after setContentView.
   */
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws IllegalStateException, naming the field from its description string,
   * when an id is absent; the typed variant also throws if the view is not a TextView.
   */
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.llHome = Utils.findRequiredView(source, R.id.llHome, "field 'llHome'");
    target.llHome2 = Utils.findRequiredView(source, R.id.llHome2, "field 'llHome2'");
    target.llHome3 = Utils.findRequiredView(source, R.id.llHome3, "field 'llHome3'");
    target.llHome4 = Utils.findRequiredView(source, R.id.llHome4, "field 'llHome4'");
    target.tvTittleHome = Utils.findRequiredViewAsType(source, R.id.tvTittleHome, "field 'tvTittleHome'", TextView.class);
    target.tvTittleHome2 = Utils.findRequiredViewAsType(source, R.id.tvTittleHome2, "field 'tvTittleHome2'", TextView.class);
    target.tvTittleHome3 = Utils.findRequiredViewAsType(source, R.id.tvTittleHome3, "field 'tvTittleHome3'", TextView.class);
    target.tvTittleHome4 = Utils.findRequiredViewAsType(source, R.id.tvTittleHome4, "field 'tvTittleHome4'", TextView.class);
    target.tvNetworkStatus = Utils.findRequiredViewAsType(source, R.id.tvNetworkStatus, "field 'tvNetworkStatus'", TextView.class);
  }

  /**
   * Throws if called twice, because target is cleared on the first call; nulling the fields drops
   * the activity's references to its views.
   */
  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHome = null;
    target.llHome2 = null;
    target.llHome3 = null;
    target.llHome4 = null;
    target.tvTittleHome = null;
    target.tvTittleHome2 = null;
    target.tvTittleHome3 = null;
    target.tvTittleHome4 = null;
    target.tvNetworkStatus = null;
  }
}

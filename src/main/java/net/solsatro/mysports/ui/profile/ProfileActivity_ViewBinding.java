package net.solsatro.mysports.ui.profile;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.solsatro.mysports.R;

/**
 * ButterKnife binding for ProfileActivity. Every id must exist in the layout;
 * findRequiredViewAsType fails at bind time if a view is missing or has the wrong type.
 */
public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // With only the activity given, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvAccountId = Utils.findRequiredViewAsType(source, R.id.tvAccountId, "field 'tvAccountId'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // unbind may run only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvAccountId = null;
  }
}

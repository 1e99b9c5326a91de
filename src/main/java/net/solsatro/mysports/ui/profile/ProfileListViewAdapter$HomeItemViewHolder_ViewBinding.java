/*
 * Binds the tv_tittle field of a ProfileListViewAdapter row to its view in the constructor and
 * clears it in unbind. A second unbind throws IllegalStateException, because target is nulled on
 * the first.
 */
package net.solsatro.mysports.ui.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.solsatro.mysports.R;

public class ProfileListViewAdapter$HomeItemViewHolder_ViewBinding implements Unbinder {
  private ProfileListViewAdapter.HomeItemViewHolder target;

  public ProfileListViewAdapter$HomeItemViewHolder_ViewBinding(
      ProfileListViewAdapter.HomeItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if R.id.tv_tittle is missing or is not a TextView, and it names
    // the field in its message.
    target.tv_tittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tv_tittle'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileListViewAdapter.HomeItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tittle = null;
  }
}

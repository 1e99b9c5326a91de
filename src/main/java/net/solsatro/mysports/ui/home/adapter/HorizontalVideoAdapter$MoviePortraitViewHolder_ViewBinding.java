/*
 * Looks up the holder's three views in the item view by id, checks their types and stores them in
 * the holder's fields, and unbind later clears those fields. Binding happens once, in the
 * constructor, so every layout passed as source must contain all three ids.
 */
package net.solsatro.mysports.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.solsatro.mysports.R;

public class HorizontalVideoAdapter$MoviePortraitViewHolder_ViewBinding implements Unbinder {
  private HorizontalVideoAdapter.MoviePortraitViewHolder target;

  @UiThread
  public HorizontalVideoAdapter$MoviePortraitViewHolder_ViewBinding(
      HorizontalVideoAdapter.MoviePortraitViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes findRequiredViewAsType throw, and the quoted
    // field name appears in that error.
    target.iv_content_poster_image = Utils.findRequiredViewAsType(source, R.id.iv_content_poster_image, "field 'iv_content_poster_image'", ImageView.class);
    target.iv_content_is_premium = Utils.findRequiredViewAsType(source, R.id.iv_content_is_premium, "field 'iv_content_is_premium'", ImageView.class);
    target.tv_content_type = Utils.findRequiredViewAsType(source, R.id.tv_content_type, "field 'tv_content_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorizontalVideoAdapter.MoviePortraitViewHolder target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_content_poster_image = null;
    target.iv_content_is_premium = null;
    target.tv_content_type = null;
  }
}

/*
 * Binds the article screen's views into the activity's annotated fields and clears them again on
 * unbind. The two-argument constructor does the lookups from a given root view, while the
 * one-argument form uses the window's decor view.
 */
package net.solsatro.mysports.ui.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.solsatro.mysports.R;

public class NewsDetailsActivity_ViewBinding implements Unbinder {
  private NewsDetailsActivity target;

  public NewsDetailsActivity_ViewBinding(NewsDetailsActivity target) {
    // The decor view is the window's root, so every view set by setContentView can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public NewsDetailsActivity_ViewBinding(NewsDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.swipeRefreshHome = Utils.findRequiredViewAsType(source, R.id.swipeRefreshHome, "field 'swipeRefreshHome'", SwipeRefreshLayout.class);
    target.imgVShare = Utils.findRequiredViewAsType(source, R.id.imgVShare, "field 'imgVShare'", ImageView.class);
    target.imgVBack = Utils.findRequiredViewAsType(source, R.id.imgVBack, "field 'imgVBack'", ImageView.class);
    target.imgVBannerImage = Utils.findRequiredViewAsType(source, R.id.imgVBannerImage, "field 'imgVBannerImage'", ImageView.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'tvTittle'", TextView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tvDetails, "field 'tvDetails'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsDetailsActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind fails the check above.
    this.target = null;

    target.swipeRefreshHome = null;
    target.imgVShare = null;
    target.imgVBack = null;
    target.imgVBannerImage = null;
    target.tvTittle = null;
    target.tvDetails = null;
  }
}

/*
 * Fills the news tab's annotated view fields from the inflated layout and clears them on unbind.
 * ButterKnife.bind(this, view) in onCreateView reaches the constructor with the fragment's root
 * view as source.
 */
package net.solsatro.mysports.ui.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.solsatro.mysports.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    // Lookups throw when an id is missing or the view has another type, so the layout must contain
    // all eight views.
    target.swipeRefreshHome = Utils.findRequiredViewAsType(source, R.id.swipeRefreshHome, "field 'swipeRefreshHome'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.iv_content_poster_image = Utils.findRequiredViewAsType(source, R.id.iv_content_poster_image, "field 'iv_content_poster_image'", ImageView.class);
    target.tv_content_type = Utils.findRequiredViewAsType(source, R.id.tv_content_type, "field 'tv_content_type'", TextView.class);
    // llTopNews and llData are declared as plain View, so they need no type check.
    target.llTopNews = Utils.findRequiredView(source, R.id.llTopNews, "field 'llTopNews'");
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nestedScroll, "field 'nestedScroll'", NestedScrollView.class);
    target.tvDataNotFound = Utils.findRequiredViewAsType(source, R.id.tvDataNotFound, "field 'tvDataNotFound'", TextView.class);
    target.llData = Utils.findRequiredView(source, R.id.llData, "field 'llData'");
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails the check above and throws.
    this.target = null;

    target.swipeRefreshHome = null;
    target.recyclerView = null;
    target.iv_content_poster_image = null;
    target.tv_content_type = null;
    target.llTopNews = null;
    target.nestedScroll = null;
    target.tvDataNotFound = null;
    target.llData = null;
  }
}

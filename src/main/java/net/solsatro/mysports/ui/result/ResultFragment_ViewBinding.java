/*
 * Links a ResultFragment to four views: its list, its swipe-refresh container, its nested scroll
 * container and its no-data text. The constructor assigns them from the given view and unbind sets
 * them back to null, so the fields hold views only between the two calls.
 */
package net.solsatro.mysports.ui.result;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.solsatro.mysports.R;

/**
 * ButterKnife binding for ResultFragment. Views are found in the inflated view passed to
 * ButterKnife.bind in onCreateView, and a missing id fails at bind time.
 */
public class ResultFragment_ViewBinding implements Unbinder {
  private ResultFragment target;

  /**
   * The view tree is always passed in, and all four lookups search only inside source.
   */
  public ResultFragment_ViewBinding(ResultFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshHome = Utils.findRequiredViewAsType(source, R.id.swipeRefreshHome, "field 'swipeRefreshHome'", SwipeRefreshLayout.class);
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nestedScroll, "field 'nestedScroll'", NestedScrollView.class);
    target.tvDataNotFound = Utils.findRequiredViewAsType(source, R.id.tvDataNotFound, "field 'tvDataNotFound'", TextView.class);
  }

  @Override
  public void unbind() {
    ResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the check above rejects any later call.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshHome = null;
    target.nestedScroll = null;
    target.tvDataNotFound = null;
  }
}

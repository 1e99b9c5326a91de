/*
 * Attaches and detaches the three views of one quiz row. The constructor looks up the title text,
 * coin text and banner image by id in the row view and assigns them to the holder's fields. unbind
 * sets those fields and its own target back to null.
 */
package net.solsatro.mysports.ui.quiz;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.solsatro.mysports.R;

public class QuizeListViewAdapter$HomeItemViewHolder_ViewBinding implements Unbinder {
  private QuizeListViewAdapter.HomeItemViewHolder target;

  @UiThread
  public QuizeListViewAdapter$HomeItemViewHolder_ViewBinding(QuizeListViewAdapter.HomeItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name is used in that error message.
    target.tv_tittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tv_tittle'", TextView.class);
    target.tvEarnCoin = Utils.findRequiredViewAsType(source, R.id.tvEarnCoin, "field 'tvEarnCoin'", TextView.class);
    target.imgVBanner = Utils.findRequiredViewAsType(source, R.id.imgVBanner, "field 'imgVBanner'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuizeListViewAdapter.HomeItemViewHolder target = this.target;
    // A second unbind call throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tittle = null;
    target.tvEarnCoin = null;
    target.imgVBanner = null;
  }
}

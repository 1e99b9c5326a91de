/*
 * Fills a news row holder's title and image fields from the row view and clears them on unbind;
 * the holder's ButterKnife.bind call uses it.
 */
package net.solsatro.mysports.ui.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.solsatro.mysports.R;

public class NewsListViewAdapter$HomeItemViewHolder_ViewBinding implements Unbinder {
  private NewsListViewAdapter.HomeItemViewHolder target;

  public NewsListViewAdapter$HomeItemViewHolder_ViewBinding(
      NewsListViewAdapter.HomeItemViewHolder target, View source) {
    this.target = target;

    // Both ids must exist in the row layout with these types, or the lookup throws.
    target.tvHomeTeamName_2 = Utils.findRequiredViewAsType(source, R.id.tvHomeTeamName_2, "field 'tvHomeTeamName_2'", TextView.class);
    target.tvHomeTeamIcon_2 = Utils.findRequiredViewAsType(source, R.id.tvHomeTeamIcon_2, "field 'tvHomeTeamIcon_2'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsListViewAdapter.HomeItemViewHolder target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHomeTeamName_2 = null;
    target.tvHomeTeamIcon_2 = null;
  }
}

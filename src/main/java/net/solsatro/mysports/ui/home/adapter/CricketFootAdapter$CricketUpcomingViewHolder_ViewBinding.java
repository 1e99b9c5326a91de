/*
 * Ties each view field of the upcoming-row holder to its view in a row's view tree, and releases
 * those fields on unbind. The same holder serves both the football and the cricket upcoming
 * layouts. Every id looked up here must therefore exist in both layouts with the same view type,
 * or creating the holder throws.
 */
package net.solsatro.mysports.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.solsatro.mysports.R;

public class CricketFootAdapter$CricketUpcomingViewHolder_ViewBinding implements Unbinder {
  private CricketFootAdapter.CricketUpcomingViewHolder target;

  public CricketFootAdapter$CricketUpcomingViewHolder_ViewBinding(
      CricketFootAdapter.CricketUpcomingViewHolder target, View source) {
    this.target = target;

    target.tv_match_name = Utils.findRequiredViewAsType(source, R.id.tv_match_name, "field 'tv_match_name'", TextView.class);
    target.tv_Date = Utils.findRequiredViewAsType(source, R.id.tv_Date, "field 'tv_Date'", TextView.class);
    target.tvHomeTeamName = Utils.findRequiredViewAsType(source, R.id.tvHomeTeamName, "field 'tvHomeTeamName'", TextView.class);
    target.tvHomeTeamIcon = Utils.findRequiredViewAsType(source, R.id.tvHomeTeamIcon, "field 'tvHomeTeamIcon'", ImageView.class);
    target.imgVAwayTeamIcon = Utils.findRequiredViewAsType(source, R.id.imgVAwayTeamIcon, "field 'imgVAwayTeamIcon'", ImageView.class);
    target.tvAwayTeamName = Utils.findRequiredViewAsType(source, R.id.tvAwayTeamName, "field 'tvAwayTeamName'", TextView.class);
    target.tv_schedule = Utils.findRequiredViewAsType(source, R.id.tv_schedule, "field 'tv_schedule'", TextView.class);
  }

  @Override
  public void unbind() {
    CricketFootAdapter.CricketUpcomingViewHolder target = this.target;
    // Clearing target before the fields makes every later unbind throw, so each binding is
    // released at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.tv_match_name = null;
    target.tv_Date = null;
    target.tvHomeTeamName = null;
    target.tvHomeTeamIcon = null;
    target.imgVAwayTeamIcon = null;
    target.tvAwayTeamName = null;
    target.tv_schedule = null;
  }
}

/*
 * Ties each view field of the football live-row holder to its view in a row's view tree, and
 * releases those fields on unbind. It looks up one combined score view instead of the two per-side
 * score views that the cricket live binding uses. A missing id, or a view of another type, makes
 * construction throw.
 */
package net.solsatro.mysports.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.solsatro.mysports.R;

public class CricketFootAdapter$FootballLiveViewHolder_ViewBinding implements Unbinder {
  private CricketFootAdapter.FootballLiveViewHolder target;

  public CricketFootAdapter$FootballLiveViewHolder_ViewBinding(
      CricketFootAdapter.FootballLiveViewHolder target, View source) {
    this.target = target;

    target.tv_match_name = Utils.findRequiredViewAsType(source, R.id.tv_match_name, "field 'tv_match_name'", TextView.class);
    target.tv_innings_no = Utils.findRequiredViewAsType(source, R.id.tv_innings_no, "field 'tv_innings_no'", TextView.class);
    target.tvHomeTeamIcon = Utils.findRequiredViewAsType(source, R.id.tvHomeTeamIcon, "field 'tvHomeTeamIcon'", ImageView.class);
    target.tvHomeTeamName = Utils.findRequiredViewAsType(source, R.id.tvHomeTeamName, "field 'tvHomeTeamName'", TextView.class);
    target.tvBothTeamScore = Utils.findRequiredViewAsType(source, R.id.tvBothTeamScore, "field 'tvBothTeamScore'", TextView.class);
    target.imgVAwayTeamIcon = Utils.findRequiredViewAsType(source, R.id.imgVAwayTeamIcon, "field 'imgVAwayTeamIcon'", ImageView.class);
    // Field name and looked-up id differ, so the football live layout must contain tvAwayTeamName.
    target.tv_away_team_name = Utils.findRequiredViewAsType(source, R.id.tvAwayTeamName, "field 'tv_away_team_name'", TextView.class);
  }

  @Override
  public void unbind() {
    CricketFootAdapter.FootballLiveViewHolder target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here.
    target.tv_match_name = null;
    target.tv_innings_no = null;
    target.tvHomeTeamIcon = null;
    target.tvHomeTeamName = null;
    target.tvBothTeamScore = null;
    target.imgVAwayTeamIcon = null;
    target.tv_away_team_name = null;
  }
}

/*
 * Ties each view field of the cricket live-row holder to the matching view in a row's view tree,
 * and releases those fields on unbind. ButterKnife.bind(this, itemView) in the holder's
 * constructor reaches this constructor. Each lookup requires the id to exist with the given view
 * type, so a layout missing one fails when the holder is created rather than when a row is bound.
 */
package net.solsatro.mysports.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.solsatro.mysports.R;

public class CricketFootAdapter$CricketFootballLiveViewHolder_ViewBinding implements Unbinder {
  private CricketFootAdapter.CricketFootballLiveViewHolder target;

  public CricketFootAdapter$CricketFootballLiveViewHolder_ViewBinding(
      CricketFootAdapter.CricketFootballLiveViewHolder target, View source) {
    this.target = target;

    target.tv_match_name = Utils.findRequiredViewAsType(source, R.id.tv_match_name, "field 'tv_match_name'", TextView.class);
    target.tv_innings_no = Utils.findRequiredViewAsType(source, R.id.tv_innings_no, "field 'tv_innings_no'", TextView.class);
    target.tvHomeTeamIcon = Utils.findRequiredViewAsType(source, R.id.tvHomeTeamIcon, "field 'tvHomeTeamIcon'", ImageView.class);
    target.tvHomeTeamName = Utils.findRequiredViewAsType(source, R.id.tvHomeTeamName, "field 'tvHomeTeamName'", TextView.class);
    target.tvHomeTeamScore = Utils.findRequiredViewAsType(source, R.id.tvHomeTeamScore, "field 'tvHomeTeamScore'", TextView.class);
    target.imgVAwayTeamIcon = Utils.findRequiredViewAsType(source, R.id.imgVAwayTeamIcon, "field 'imgVAwayTeamIcon'", ImageView.class);
    // The field is tv_away_team_name but the id looked up is tvAwayTeamName, so the layout must
    // use the latter.
    target.tv_away_team_name = Utils.findRequiredViewAsType(source, R.id.tvAwayTeamName, "field 'tv_away_team_name'", TextView.class);
    target.tv_away_team_score = Utils.findRequiredViewAsType(source, R.id.tv_away_team_score, "field 'tv_away_team_score'", TextView.class);
  }

  @Override
  public void unbind() {
    CricketFootAdapter.CricketFootballLiveViewHolder target = this.target;
    // unbind works once: it clears target first, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_match_name = null;
    target.tv_innings_no = null;
    target.tvHomeTeamIcon = null;
    target.tvHomeTeamName = null;
    target.tvHomeTeamScore = null;
    target.imgVAwayTeamIcon = null;
    target.tv_away_team_name = null;
    target.tv_away_team_score = null;
  }
}

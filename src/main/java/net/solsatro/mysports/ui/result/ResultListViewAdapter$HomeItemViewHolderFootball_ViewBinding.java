/*
 * Fills the view fields of the football row holder from a row view, and empties them again on
 * unbind. The constructor looks up each view by its id in source and assigns it to the matching
 * holder field. unbind drops the holder reference first and then nulls every field the constructor
 * set, so a second unbind throws instead of clearing twice.
 */
package net.solsatro.mysports.ui.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.solsatro.mysports.R;

public class ResultListViewAdapter$HomeItemViewHolderFootball_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It is null after unbind has run, and unbind uses that to
   * detect a repeated call.
   */
  private ResultListViewAdapter.HomeItemViewHolderFootball target;

  @UiThread
  public ResultListViewAdapter$HomeItemViewHolderFootball_ViewBinding(
      ResultListViewAdapter.HomeItemViewHolderFootball target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when source lacks the id or the view is not the given class.
    // The quoted field description names the culprit in that error, so the row layout must contain
    // every id used here.
    target.tv_match_name_1 = Utils.findRequiredViewAsType(source, R.id.tv_match_name, "field 'tv_match_name_1'", TextView.class);
    target.tv_Date_1 = Utils.findRequiredViewAsType(source, R.id.tv_Date, "field 'tv_Date_1'", TextView.class);
    target.tvHomeTeamName_1 = Utils.findRequiredViewAsType(source, R.id.tvHomeTeamName, "field 'tvHomeTeamName_1'", TextView.class);
    target.tvHomeTeamIcon_1 = Utils.findRequiredViewAsType(source, R.id.tvHomeTeamIcon, "field 'tvHomeTeamIcon_1'", ImageView.class);
    target.imgVAwayTeamIcon_1 = Utils.findRequiredViewAsType(source, R.id.imgVAwayTeamIcon, "field 'imgVAwayTeamIcon_1'", ImageView.class);
    target.tvAwayTeamName_1 = Utils.findRequiredViewAsType(source, R.id.tvAwayTeamName, "field 'tvAwayTeamName_1'", TextView.class);
    target.tv_schedule_1 = Utils.findRequiredViewAsType(source, R.id.tv_schedule, "field 'tv_schedule_1'", TextView.class);
    // This row has one combined score view in place of separate home and away scores.
    target.tvBothTeamScore = Utils.findRequiredViewAsType(source, R.id.tvBothTeamScore, "field 'tvBothTeamScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultListViewAdapter.HomeItemViewHolderFootball target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call fails at the null check above.
    this.target = null;

    target.tv_match_name_1 = null;
    target.tv_Date_1 = null;
    target.tvHomeTeamName_1 = null;
    target.tvHomeTeamIcon_1 = null;
    target.imgVAwayTeamIcon_1 = null;
    target.tvAwayTeamName_1 = null;
    target.tv_schedule_1 = null;
    target.tvBothTeamScore = null;
  }
}

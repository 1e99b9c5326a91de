/*
 * Fills the view fields of the cricket row holder from a row view, and releases them on unbind.
 * The constructor resolves each id in source to a view of the stated class and stores it in the
 * holder's matching field. unbind first clears its own reference to the holder and then nulls each
 * of those fields, so a repeated call throws rather than running twice. The set of fields here
 * must stay in step with the holder's annotated fields.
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

public class ResultListViewAdapter$HomeItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; the null check in unbind relies on this.
   */
  private ResultListViewAdapter.HomeItemViewHolder target;

  @UiThread
  public ResultListViewAdapter$HomeItemViewHolder_ViewBinding(
      ResultListViewAdapter.HomeItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another class, so the
    // cricket row layout needs all these ids.
    target.tv_match_name_1 = Utils.findRequiredViewAsType(source, R.id.tv_match_name, "field 'tv_match_name_1'", TextView.class);
    target.tv_Date_1 = Utils.findRequiredViewAsType(source, R.id.tv_Date, "field 'tv_Date_1'", TextView.class);
    target.tvHomeTeamName_1 = Utils.findRequiredViewAsType(source, R.id.tvHomeTeamName, "field 'tvHomeTeamName_1'", TextView.class);
    target.tvHomeTeamIcon_1 = Utils.findRequiredViewAsType(source, R.id.tvHomeTeamIcon, "field 'tvHomeTeamIcon_1'", ImageView.class);
    target.imgVAwayTeamIcon_1 = Utils.findRequiredViewAsType(source, R.id.imgVAwayTeamIcon, "field 'imgVAwayTeamIcon_1'", ImageView.class);
    target.tvAwayTeamName_1 = Utils.findRequiredViewAsType(source, R.id.tvAwayTeamName, "field 'tvAwayTeamName_1'", TextView.class);
    target.tv_schedule_1 = Utils.findRequiredViewAsType(source, R.id.tv_schedule, "field 'tv_schedule_1'", TextView.class);
    // Unlike the football row, home and away scores have separate views.
    target.tvHomeTeamScore = Utils.findRequiredViewAsType(source, R.id.tvHomeTeamScore, "field 'tvHomeTeamScore'", TextView.class);
    target.tvAwayTeamScore = Utils.findRequiredViewAsType(source, R.id.tvAwayTeamScore, "field 'tvAwayTeamScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultListViewAdapter.HomeItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reset before nulling the fields, which makes a second unbind hit the exception above.
    this.target = null;

    target.tv_match_name_1 = null;
    target.tv_Date_1 = null;
    target.tvHomeTeamName_1 = null;
    target.tvHomeTeamIcon_1 = null;
    target.imgVAwayTeamIcon_1 = null;
    target.tvAwayTeamName_1 = null;
    target.tv_schedule_1 = null;
    target.tvHomeTeamScore = null;
    target.tvAwayTeamScore = null;
  }
}

/*
 * Connects VideoPlayerActivity3's annotated view fields and click handlers to views in its layout.
 * The constructor looks up each id in the source view and fails if a required view is missing or
 * has the wrong type. It assigns each view to the activity and attaches listeners to the back and
 * settings buttons that call clickBack and clickSetting. unbind undoes this by clearing the fields
 * and detaching both listeners.
 */
package net.solsatro.mysports.ui.player.player2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;

import net.solsatro.mysports.R;

public class VideoPlayerActivity3_ViewBinding implements Unbinder {
  private VideoPlayerActivity3 target;

  /**
   * These keep the back and settings views so unbind can remove their listeners.
   */
  private View view7f08013c;

  private View view7f0800f2;

  public VideoPlayerActivity3_ViewBinding(VideoPlayerActivity3 target) {
    // Searches from the window's decor view, so the content view must already be set; onCreate
    // calls setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayerActivity3_ViewBinding(final VideoPlayerActivity3 target, View source) {
    this.target = target;

    View view;
    target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", PlayerView.class);
    target.playerProgressBar = Utils.findRequiredViewAsType(source, R.id.playerProgressBar, "field 'playerProgressBar'", ProgressBar.class);
    target.mainMediaFrame = Utils.findRequiredViewAsType(source, R.id.flMainMediaFrame, "field 'mainMediaFrame'", FrameLayout.class);
    target.rvMoreLike = Utils.findRequiredViewAsType(source, R.id.rvMoreLike, "field 'rvMoreLike'", RecyclerView.class);
    target.tvMoreLike = Utils.findRequiredViewAsType(source, R.id.tvMoreLike, "field 'tvMoreLike'", TextView.class);
    target.llDetails = Utils.findRequiredView(source, R.id.llDetails, "field 'llDetails'");
    target.tvTittle1 = Utils.findRequiredViewAsType(source, R.id.tvTittle1, "field 'tvTittle1'", TextView.class);
    target.llList = Utils.findRequiredView(source, R.id.llList, "field 'llList'");
    target.exoFullScreenButton = Utils.findRequiredView(source, R.id.exoFullScreenButton, "field 'exoFullScreenButton'");
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
    view7f08013c = view;
    // DebouncingOnClickListener drops extra clicks that arrive in rapid succession, so a quick
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.exo_setting, "method 'clickSetting'");
    view7f0800f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetting(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoPlayerActivity3 target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;
    target.playerProgressBar = null;
    target.mainMediaFrame = null;
    target.rvMoreLike = null;
    target.tvMoreLike = null;
    target.llDetails = null;
    target.tvTittle1 = null;
    target.llList = null;
    target.exoFullScreenButton = null;

    // Detaching the listeners drops their references to the activity.
    view7f08013c.setOnClickListener(null);
    view7f08013c = null;
    view7f0800f2.setOnClickListener(null);
    view7f0800f2 = null;
  }
}

/*
 * Connects a HomeFragment's view fields to the views in an inflated layout and later releases
 * them. The constructor looks up each view in source by resource id and assigns it to the matching
 * field of target. unbind drops the fragment reference and sets every bound field back to null. A
 * binding can be cleared only once; a second unbind call throws.
 */
package net.solsatro.mysports.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import net.solsatro.mysports.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment; null means the bindings have already been cleared, which unbind
   * checks before doing anything.
   */
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing from source or the view has another
    // type, and the quoted text names the field in that error. A layout lacking any of these ids
    // therefore makes construction fail.
    target.swipeRefreshHome = Utils.findRequiredViewAsType(source, R.id.swipeRefreshHome, "field 'swipeRefreshHome'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // llCoin and llrecyclerView are looked up as plain View instances, with no type check.
    target.llCoin = Utils.findRequiredView(source, R.id.llCoin, "field 'llCoin'");
    target.imgVSubTrue = Utils.findRequiredViewAsType(source, R.id.imgVSubTrue, "field 'imgVSubTrue'", ImageView.class);
    target.imgVLogin = Utils.findRequiredViewAsType(source, R.id.imgVLogin, "field 'imgVLogin'", ImageView.class);
    target.imgVSub = Utils.findRequiredViewAsType(source, R.id.imgVSUb, "field 'imgVSub'", ImageView.class);
    target.vpTopSlider = Utils.findRequiredViewAsType(source, R.id.vp_top_slider, "field 'vpTopSlider'", ViewPager.class);
    target.dotsIndicator = Utils.findRequiredViewAsType(source, R.id.dot_slider_indicator, "field 'dotsIndicator'", DotsIndicator.class);
    target.pager_container_layout = Utils.findRequiredViewAsType(source, R.id.pager_container_layout, "field 'pager_container_layout'", RelativeLayout.class);
    target.llrecyclerView = Utils.findRequiredView(source, R.id.llrecyclerView, "field 'llrecyclerView'");
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields means a repeated unbind hits the check above and
    // throws instead of running twice.
    this.target = null;

    target.swipeRefreshHome = null;
    target.recyclerView = null;
    target.llCoin = null;
    target.imgVSubTrue = null;
    target.imgVLogin = null;
    target.imgVSub = null;
    target.vpTopSlider = null;
    target.dotsIndicator = null;
    target.pager_container_layout = null;
    target.llrecyclerView = null;
  }
}

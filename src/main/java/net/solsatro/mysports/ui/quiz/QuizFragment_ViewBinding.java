package net.solsatro.mysports.ui.quiz;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.solsatro.mysports.R;

/**
 * ButterKnife binding for QuizFragment. Views are found in the inflated view passed to
 * ButterKnife.bind in onCreateView, and a missing id fails at bind time.
 */
public class QuizFragment_ViewBinding implements Unbinder {
  private QuizFragment target;

  public QuizFragment_ViewBinding(QuizFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshHome = Utils.findRequiredViewAsType(source, R.id.swipeRefreshHome, "field 'swipeRefreshHome'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    QuizFragment target = this.target;
    // unbind may run only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshHome = null;
  }
}

/*
 * Binds VideoPlayerActivity1's two @BindView fields to views found by id, searching the window's
 * decor view when no source view is given. unbind sets both fields and the stored target to null,
 * so a second unbind throws IllegalStateException.
 */
package net.solsatro.mysports.ui.player;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;

import net.solsatro.mysports.R;

public class VideoPlayerActivity1_ViewBinding implements Unbinder {
    private VideoPlayerActivity1 target;

    public VideoPlayerActivity1_ViewBinding(VideoPlayerActivity1 target) {
        this(target, target.getWindow().getDecorView());
    }

    public VideoPlayerActivity1_ViewBinding(VideoPlayerActivity1 target, View source) {
        this.target = target;

        target.playerView = Utils.findRequiredViewAsType(source, R.id.player, "field 'playerView'", PlayerView.class);
        target.mainMediaFrame = Utils.findRequiredViewAsType(source, R.id.flMainMediaFrame, "field 'mainMediaFrame'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        VideoPlayerActivity1 target = this.target;
        // A null target means the bindings were already cleared by an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.playerView = null;
        target.mainMediaFrame = null;
    }
}

package net.solsatro.mysports.ui.home.slider;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Shrinks neighbouring pages to 85% and moves their pivot toward the centred page.
 */
public class ScaleInTransformer implements ViewPager2.PageTransformer {
    private static float DEFAULT_MIN_SCALE = 0.85f;
    private static float DEFAULT_CENTER = 0.5f;
    private float mMinScale = DEFAULT_MIN_SCALE;

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Make sure other page is behind the current one. This will allow the motion to
        // go behind the other item and disappear.
        page.setElevation(-Math.abs(position));
        // The pivots use integer division: a 301-pixel-wide page pivots at x = 150.
        int pageWidth = page.getWidth();
        page.setPivotY(page.getHeight() / 2);
        page.setPivotX(pageWidth / 2);

        if (position < -1) {
            // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setScaleX(mMinScale);
            page.setScaleY(mMinScale);
            // Off-screen pages keep the values the in-range formulas reach at -1 and 1. Left pages
            // pivot on their right edge, right pages on their left edge.
            page.setPivotX(pageWidth);
        } else if (position <= 1) { // [-1,1]

            float scaleFactor = position;
            float scaleEffect;
            if (position < 0) // [-1,0)
            {
                // Scale the page down as it moves to the left
                scaleEffect = mMinScale + (1 + scaleFactor) * (1 - mMinScale);
                page.setScaleX(scaleEffect);
                page.setScaleY(scaleEffect);
                page.setPivotX(pageWidth * (DEFAULT_CENTER + (DEFAULT_CENTER * -scaleFactor)));
            } else { // [0,1]
                // Scale the page down as it moves to the right
                scaleEffect = mMinScale + (1 - scaleFactor) * (1 - mMinScale);
                page.setScaleX(scaleEffect);
                page.setScaleY(scaleEffect);
                page.setPivotX(pageWidth * ((1 - scaleFactor) * DEFAULT_CENTER));
            }
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setScaleX(mMinScale);
            page.setScaleY(mMinScale);
            page.setPivotX(0);
        }
    }

}

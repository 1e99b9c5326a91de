/*
 * Builds a track-selection dialog with one tab page for each renderer that has track groups and is
 * of video type. init creates a TrackSelectionViewFragmentCustom for each such renderer, storing
 * it in tabFragments under its renderer index and appending the renderer's type to tabTrackTypes
 * in the same order, and FragmentAdapter pages through both by position. Pressing OK calls the
 * stored onClickListener and then dismisses. The listener built by createForTrackSelector reads
 * each tab's disabled flag and overrides back into the selector's parameters. init must run before
 * the view is created, which both factories ensure, and the dismiss listener is called after every
 * dismissal.
 */
package net.solsatro.mysports.ui.player.trackUi;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.solsatro.mysports.R;

import timber.log.Timber;

/** A dialog for selecting tracks. */
public class TrackSelectionDialogCustom extends DialogFragment {

    /**
     * Static, so it holds the flag from the latest createForTrackSelector call for every instance;
     * onCreateView only logs it.
     */
    static boolean isBottom;



    /**
     * Returns whether a track selection dialog will have content to display if initialized with the
     * specified {@link DefaultTrackSelector} in its current state.
     */
    public static boolean willHaveContent(DefaultTrackSelector trackSelector) {
        MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        // A selector with no mapped track info yet has nothing to show, so this returns false
        // rather than reaching the null check in createForTrackSelector.
        return mappedTrackInfo != null && willHaveContent(mappedTrackInfo);
    }

    /**
     * Returns whether a track selection dialog will have content to display if initialized with the
     * specified {@link MappedTrackInfo}.
     */
    public static boolean willHaveContent(MappedTrackInfo mappedTrackInfo) {
        // True as soon as one renderer qualifies; for example, renderers typed video, audio, text
        // give true only if the video renderer has at least one track group.
        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            if (showTabForRenderer(mappedTrackInfo, i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates a dialog for a given {@link DefaultTrackSelector}, whose parameters will be
     * automatically updated when tracks are selected.
     *
     * @param trackSelector The {@link DefaultTrackSelector}.
     * @param onDismissListener A {@link DialogInterface.OnDismissListener} to call when the dialog is
     *     dismissed.
     */
    public static TrackSelectionDialogCustom createForTrackSelector(
            boolean isBottomSheet,
            DefaultTrackSelector trackSelector, DialogInterface.OnDismissListener onDismissListener) {
        // Precondition: the selector must already have mapped track info, or checkNotNull throws;
        // willHaveContent(trackSelector) tests exactly this.
        isBottom = isBottomSheet;
        MappedTrackInfo mappedTrackInfo =
                Assertions.checkNotNull(trackSelector.getCurrentMappedTrackInfo());
        final DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
        // Adaptive picks of several tracks are allowed, but only one track group per renderer,
        // which matches applying just overrides.get(0) below.
        boolean allowAdaptiveSelections = true;
        boolean allowMultipleOverrides = false;
        TrackSelectionDialogCustom dialog = new TrackSelectionDialogCustom();

        dialog.init(
                R.string.cin_sdk_track_selection_title,
                mappedTrackInfo,
                parameters,
                allowAdaptiveSelections,
                allowMultipleOverrides,
                (dialog1, which) -> {
                    // Starts from the parameters captured at creation, not the selector's current
                    // ones, so changes made to the selector while the dialog was open are
                    // replaced.
                    DefaultTrackSelector.ParametersBuilder builder = parameters.buildUpon();
                    // Loops over every renderer, not just tabbed ones; a renderer without a tab
                    // gets its overrides cleared and is enabled, because getIsDisabled returns
                    // false and getOverrides returns an empty list for it.
                    for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                        builder
                                .clearSelectionOverrides(i)
                                .setRendererDisabled(i, dialog.getIsDisabled(i));
                        List<DefaultTrackSelector.SelectionOverride> overrides = dialog.getOverrides(i);
                        if (!overrides.isEmpty()) {
                            builder.setSelectionOverride(i, mappedTrackInfo.getTrackGroups(i), overrides.get(0));
                        }
                    }
                    // Applied only when OK is pressed; cancel and outside taps dismiss without
                    // reaching this listener.
                    trackSelector.setParameters(builder);
                },
                onDismissListener);

        return dialog;
    }

    /**
     * Creates a dialog for given {@link MappedTrackInfo}, {@link DefaultTrackSelector.Parameters} and
     * listener.
     *
     * @param titleId The resource id of the dialog title.
     * @param mappedTrackInfo The {@link MappedTrackInfo} for which tracks are selected.
     * @param initialParameters The {@link DefaultTrackSelector.Parameters} describing the initial
     *     track selection.
     * @param allowAdaptiveSelections Whether adaptive selections (consisting of more than one track)
     *     can be made.
     * @param allowMultipleOverrides Whether tracks from multiple track groups can be selected.
     * @param onClickListener {@link DialogInterface.OnClickListener} called when tracks are selected.
     * @param onDismissListener {@link DialogInterface.OnDismissListener} called when the dialog is
     *     dismissed.
     */
    public static TrackSelectionDialogCustom createForMappedTrackInfoAndParameters(
            int titleId,
            MappedTrackInfo mappedTrackInfo,
            DefaultTrackSelector.Parameters initialParameters,
            boolean allowAdaptiveSelections,
            boolean allowMultipleOverrides,
            DialogInterface.OnClickListener onClickListener,
            DialogInterface.OnDismissListener onDismissListener) {
        TrackSelectionDialogCustom dialog = new TrackSelectionDialogCustom();
        dialog.init(
                titleId,
                mappedTrackInfo,
                initialParameters,
                allowAdaptiveSelections,
                allowMultipleOverrides,
                onClickListener,
                onDismissListener);
        return dialog;
    }

    /**
     * Keyed by renderer index, so valueAt(position) walks tabs in ascending renderer order, the
     * same order tabTrackTypes is filled in init.
     */
    private final SparseArray<TrackSelectionViewFragmentCustom> tabFragments;
    /**
     * Parallel to tabFragments by position; FragmentAdapter.getPageTitle relies on both having the
     * same length and order.
     */
    private final ArrayList<Integer> tabTrackTypes;

    private int titleId;
    private DialogInterface.OnClickListener onClickListener;
    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * Tabs and listeners live only in fields, never in a Bundle, so keeping the instance is what
     * keeps them after re-creation.
     */
    public TrackSelectionDialogCustom() {
        tabFragments = new SparseArray<>();
        tabTrackTypes = new ArrayList<>();
        // Retain instance across activity re-creation.
        setRetainInstance(true);
    }

    private void init(
            int titleId,
            MappedTrackInfo mappedTrackInfo,
            DefaultTrackSelector.Parameters initialParameters,
            boolean allowAdaptiveSelections,
            boolean allowMultipleOverrides,
            DialogInterface.OnClickListener onClickListener,
            DialogInterface.OnDismissListener onDismissListener) {
        this.titleId = titleId;
        this.onClickListener = onClickListener;
        this.onDismissListener = onDismissListener;
        // Each tab fragment is seeded with the renderer's current disabled flag and existing
        // override for its track groups, so the dialog opens showing the active selection.
        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            if (showTabForRenderer(mappedTrackInfo, i)) {
                int rendererType = mappedTrackInfo.getRendererType(i);
                TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(i);
                TrackSelectionViewFragmentCustom tabFragment = new TrackSelectionViewFragmentCustom();
                tabFragment.init(
                        mappedTrackInfo,
                        i,
                        initialParameters.getRendererDisabled(i),
                        initialParameters.getSelectionOverride(i, trackGroups),
                        allowAdaptiveSelections,
                        allowMultipleOverrides);
                Timber.e("rendererIndex:" + i);
                // Renderers skipped here leave gaps in the keys, e.g. keys 0 and 2 with no 1; the
                // adapter reads by position and is not affected.
                tabFragments.put(i, tabFragment);
                tabTrackTypes.add(rendererType);
            }
        }
    }

    /** Returns whether the renderer is disabled. */
    public boolean getIsDisabled(int rendererIndex) {
        TrackSelectionViewFragmentCustom rendererView = tabFragments.get(rendererIndex);
        // Renderers without a tab count as enabled.
        return rendererView != null && rendererView.isDisabled;
    }

    /**
     * Returns the selection overrides for the given renderer.
     */
    public List<DefaultTrackSelector.SelectionOverride> getOverrides(int rendererIndex) {
        TrackSelectionViewFragmentCustom rendererView = tabFragments.get(rendererIndex);
        // The listener in createForTrackSelector applies only the first entry of this list.
        return rendererView == null ? Collections.emptyList() : rendererView.overrides;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Transparent window background, so only the inflated layout is drawn.
        Dialog dialog = new Dialog(getContext(), R.style.FadeAnimation);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // FLAG_NOT_FOCUSABLE keeps the window from taking input focus away from the window behind
        // it.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Precondition: onDismissListener is non-null, or this throws; both factories pass their
        // argument through unchecked.
        onDismissListener.onDismiss(dialog);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View dialogView;
        Timber.e("isBottom:" + isBottom);
        dialogView = inflater.inflate(R.layout.layout_player_track_selection_dialog_coustom, container, false);

        TextView tvTittle = dialogView.findViewById(R.id.tvTittle);
        TabLayout tabLayout = dialogView.findViewById(R.id.track_selection_dialog_tab_layout);
        ViewPager viewPager = dialogView.findViewById(R.id.track_selection_dialog_view_pager);
        Button cancelButton = dialogView.findViewById(R.id.track_selection_dialog_cancel_button);
        Button okButton = dialogView.findViewById(R.id.track_selection_dialog_ok_button);

        // Tapping the outer area closes the dialog without applying the selection.
        dialogView.findViewById(R.id.llOutSide).setOnClickListener(v -> {
            dismiss();
        });

        viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // The tab strip appears only with two or more tabs; a single tab shows just its page.
        tabLayout.setVisibility(tabFragments.size() > 1 ? View.VISIBLE : View.GONE);

        cancelButton.setOnClickListener(v -> dismiss());
        tvTittle.setText(titleId);
        okButton.setOnClickListener(
                v -> {
                    // The selection is applied before dismiss(), so by the time the dismiss
                    // listener runs the selector already holds the new parameters.
                    onClickListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                    dismiss();
                });

        return dialogView;
    }

    /**
     * A renderer qualifies only if it has at least one track group and its type passes
     * isSupportedTrackType.
     */
    private static boolean showTabForRenderer(MappedTrackInfo mappedTrackInfo, int rendererIndex) {
        TrackGroupArray trackGroupArray = mappedTrackInfo.getTrackGroups(rendererIndex);
        if (trackGroupArray.length == 0) {
            return false;
        }
        int trackType = mappedTrackInfo.getRendererType(rendererIndex);
        return isSupportedTrackType(trackType);
    }

    private static boolean isSupportedTrackType(int trackType) {
        // Only video renderers get a tab, so audio and text renderers never appear.
        return trackType == C.TRACK_TYPE_VIDEO;
    }

    /**
     * Throws for any other type; through the adapter it only receives types that passed
     * isSupportedTrackType.
     */
    private static String getTrackTypeString(Resources resources, int trackType) {
        switch (trackType) {
            case C.TRACK_TYPE_VIDEO:
                return resources.getString(R.string.exo_track_selection_title_video);
            case C.TRACK_TYPE_AUDIO:
                return resources.getString(R.string.exo_track_selection_title_audio);
            case C.TRACK_TYPE_TEXT:
                return resources.getString(R.string.exo_track_selection_title_text);
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Uses the child fragment manager, so the tab fragments belong to this dialog.
     */
    private final class FragmentAdapter extends FragmentPagerAdapter {
        public FragmentAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.valueAt(position);
        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTrackTypeString(getResources(), tabTrackTypes.get(position));
        }
    }
}

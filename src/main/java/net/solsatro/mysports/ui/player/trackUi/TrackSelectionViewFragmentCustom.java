package net.solsatro.mysports.ui.player.trackUi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.google.android.exoplayer2.ui.TrackSelectionView;

import java.util.Collections;
import java.util.List;

/**
 * One tab of TrackSelectionDialogCustom: a TrackSelectionView for one renderer. isDisabled and
 * overrides always hold the current choice, which the dialog reads when OK is pressed.
 */
public class TrackSelectionViewFragmentCustom extends Fragment
        implements TrackSelectionView.TrackSelectionListener {

    private MappedTrackInfo mappedTrackInfo;
    private int rendererIndex;
    private boolean allowAdaptiveSelections;
    private boolean allowMultipleOverrides;

    public boolean isDisabled;
    public List<DefaultTrackSelector.SelectionOverride> overrides = Collections.emptyList();

    public TrackSelectionViewFragmentCustom() {
        // Retain instance across activity re-creation, so the data given to init is not lost.
        setRetainInstance(true);
    }

    public void init(
            MappedTrackInfo mappedTrackInfo,
            int rendererIndex,
            boolean initialIsDisabled,
            @Nullable DefaultTrackSelector.SelectionOverride initialOverride,
            boolean allowAdaptiveSelections,
            boolean allowMultipleOverrides) {
        this.mappedTrackInfo = mappedTrackInfo;
        this.rendererIndex = rendererIndex;
        this.isDisabled = initialIsDisabled;
        this.overrides = initialOverride == null
                ? Collections.emptyList()
                : Collections.singletonList(initialOverride);
        this.allowAdaptiveSelections = allowAdaptiveSelections;
        this.allowMultipleOverrides = allowMultipleOverrides;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TrackSelectionView trackSelectionView = new TrackSelectionView(inflater.getContext());
        trackSelectionView.setShowDisableOption(true);
        trackSelectionView.setAllowMultipleOverrides(allowMultipleOverrides);
        trackSelectionView.setAllowAdaptiveSelections(allowAdaptiveSelections);
        // The options above must be set first: init builds the track rows from them.
        trackSelectionView.init(
                mappedTrackInfo, rendererIndex, isDisabled, overrides, /* trackFormatComparator= */ null, /* listener= */ this);
        return trackSelectionView;
    }

    @Override
    public void onTrackSelectionChanged(boolean isDisabled, List<DefaultTrackSelector.SelectionOverride> overrides) {
        this.isDisabled = isDisabled;
        this.overrides = overrides;
    }
}

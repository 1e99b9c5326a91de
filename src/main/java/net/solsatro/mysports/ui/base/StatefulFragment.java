package net.solsatro.mysports.ui.base;

import android.os.Bundle;
import android.os.Handler;

import timber.log.Timber;

/**
 * Fragment that keeps the state its subclass hands over in getStateToSave when its view is
 * destroyed or its instance state is saved, and gives it back through getSavedState.
 */
public abstract class StatefulFragment extends BaseFragment {
    private static final String KEY_SAVED_STATE = "saved_state";
    protected Handler uiHandler;
    private Bundle savedState;
    private String tagName;

    protected abstract boolean hasSavedState();

    protected abstract Bundle getStateToSave();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiHandler = getUiHandler();
        if (savedInstanceState != null) {
            savedState = savedInstanceState.getBundle(KEY_SAVED_STATE);
        }
    }

    @Override
    public void onDestroyView() {
        // Kept on this instance, so a view created again for the same fragment finds it.
        savedState = getStateToSave();
        Timber.e(tagName + " savedState:" + savedState);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle state = getStateToSave();
        if (state != null) {
            outState.putBundle(KEY_SAVED_STATE, state);
        }
    }

    /**
     * Null until a state has been saved.
     */
    public Bundle getSavedState() {
        return savedState;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}

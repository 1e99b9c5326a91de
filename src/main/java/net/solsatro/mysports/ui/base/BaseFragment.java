/*
 * Base for fragments that need the host activity and a lazily created UI handler. onAttach stores
 * the host, which must be a BaseActivity or the cast throws. getUiHandler creates the handler on
 * its first call and reuses it afterwards. onDetach and onDestroy pass it to
 * AppHandler.destroyHandler if one was made.
 */
package net.solsatro.mysports.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.privatix.hkhr.util.thread.AppHandler;

public abstract class BaseFragment extends Fragment {
    private Handler uiHandler;
    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (BaseActivity) context;
    }

    public Handler getUiHandler() {
        if(uiHandler == null) {
            uiHandler = AppHandler.getUiHandlerNew();
        }
        return uiHandler;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(uiHandler == null) return;
        AppHandler.destroyHandler(uiHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(uiHandler == null) return;
        AppHandler.destroyHandler(uiHandler);
    }

}

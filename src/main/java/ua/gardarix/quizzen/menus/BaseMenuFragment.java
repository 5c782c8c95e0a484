package ua.gardarix.quizzen.menus;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Common parent of the menu screens.
 */
public abstract class BaseMenuFragment extends Fragment {

    /**
     * The fragment's root view, for use once onCreateView has returned it.
     */
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " has no view.");
        }
        return view;
    }
}

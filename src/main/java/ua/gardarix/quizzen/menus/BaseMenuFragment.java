package ua.gardarix.quizzen.menus;

import android.support.v4.app.Fragment;

/**
 * Common parent of the menu screens.
 */
public abstract class BaseMenuFragment extends Fragment {
}

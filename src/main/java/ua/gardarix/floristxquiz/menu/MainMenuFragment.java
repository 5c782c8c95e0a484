/*
 * Menu screen that inflates its layout and wires four buttons through ButterKnife click bindings.
 * One button opens the market page for this app; the other three swap in another menu fragment
 * through openMenu.
 */
package ua.gardarix.floristxquiz.menu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import ua.gardarix.floristxquiz.R;
import ua.gardarix.quizzen.menus.BaseMenuFragment;
import ua.gardarix.quizzen.menus.SettingsFragment;
import ua.gardarix.quizzen.menus.stats.StatisticsFragment;

/**
 * Main menu: start, rate, settings and statistics. Each screen it opens is put on the back stack,
 * so Back returns here.
 */
public class MainMenuFragment extends BaseMenuFragment {

    public static MainMenuFragment getInstance() {
        return new MainMenuFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_menu, container, false);
        // Binding must run on the inflated view before any click can reach the @OnClick methods
        // below.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.start_game_button)
    void onStartGameClick() {
        openMenu(GameModeMenuFragment.getInstance());
    }

    @OnClick(R.id.rate_button)
    void onRateButtonClick() {
        // The package name is read at runtime, so the market link points at whichever app this
        // fragment runs in.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + getActivity().getPackageName())));
    }

    @OnClick(R.id.settings_button)
    void onSettingsClick() {
        openMenu(SettingsFragment.Companion.getInstance());
    }

    @OnClick(R.id.statistics_button)
    void onStatisticsClick() {
        openMenu(StatisticsFragment.Companion.getInstance());
    }

    private void openMenu(Fragment fragment) {
        // The four animations are enter, exit, pop-enter and pop-exit: a new screen slides in from
        // the right, and on Back the previous one slides back in from the left.
        // addToBackStack(null) records the replace so that Back undoes it.
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                        R.anim.slide_in_left, R.anim.slide_out_right)
                .addToBackStack(null)
                .replace(R.id.content, fragment)
                .commit();
    }
}

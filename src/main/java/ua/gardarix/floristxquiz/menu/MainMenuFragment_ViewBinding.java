/*
 * Connects the main menu's four buttons to the matching MainMenuFragment methods and tears that
 * wiring down again. The constructor must run on the UI thread with a view that contains all four
 * IDs. unbind clears each listener so the views stop referencing the fragment, and it throws if
 * called again.
 */
package ua.gardarix.floristxquiz.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.gardarix.floristxquiz.R;

public class MainMenuFragment_ViewBinding implements Unbinder {
  private MainMenuFragment target;

  private View startGameButtonView;

  private View rateButtonView;

  private View settingsButtonView;

  private View statisticsButtonView;

  @UiThread
  public MainMenuFragment_ViewBinding(final MainMenuFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.start_game_button, "method 'onStartGameClick'");
    startGameButtonView = view;
    // DebouncingOnClickListener passes the first click to doClick and ignores further clicks until
    // it is re-enabled on the next main-loop pass, so a quick double tap does not trigger a
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartGameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_button, "method 'onRateButtonClick'");
    rateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_button, "method 'onSettingsClick'");
    settingsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.statistics_button, "method 'onStatisticsClick'");
    statisticsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStatisticsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Nulling each listener releases the anonymous listeners, which hold the fragment. The fields
    // are then nulled so the binding keeps no views either.
    startGameButtonView.setOnClickListener(null);
    startGameButtonView = null;
    rateButtonView.setOnClickListener(null);
    rateButtonView = null;
    settingsButtonView.setOnClickListener(null);
    settingsButtonView = null;
    statisticsButtonView.setOnClickListener(null);
    statisticsButtonView = null;
  }
}

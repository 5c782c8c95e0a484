/*
 * Connects the two game-mode buttons of an inflated view to GameModeMenuFragment's click handlers
 * and later disconnects them. The constructor looks up both views and installs debouncing
 * listeners; unbind removes the listeners, drops every reference and may run only once.
 */
package ua.gardarix.floristxquiz.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.gardarix.floristxquiz.R;

public class GameModeMenuFragment_ViewBinding implements Unbinder {
  private GameModeMenuFragment target;

  private View homeButtonView;

  private View gardenButtonView;

  @UiThread
  public GameModeMenuFragment_ViewBinding(final GameModeMenuFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the view has no home_button; the description text names the handler in that error.
    view = Utils.findRequiredView(source, R.id.home_button, "method 'onHomeButtonClick'");
    homeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.garden_button, "method 'onGardenButtonClick'");
    gardenButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGardenButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind fails fast here, before touching the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    homeButtonView.setOnClickListener(null);
    homeButtonView = null;
    gardenButtonView.setOnClickListener(null);
    gardenButtonView = null;
  }
}

/*
 * Connects MenuDialogFragment to its layout. The constructor finds the sound, resume and main-menu
 * buttons in the source view, stores the sound button in the fragment's field and routes each
 * click to the matching fragment method. unbind undoes this and may run only once.
 */
package ua.gardarix.quizzen.quiz.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.gardarix.quizzen.R;

public class MenuDialogFragment_ViewBinding implements Unbinder {
  private MenuDialogFragment target;

  /**
   * Each clicked view is kept here so that unbind can remove its listener.
   */
  private View soundToggleButtonView;

  private View resumeGameButtonView;

  private View mainMenuButtonView;

  @UiThread
  public MenuDialogFragment_ViewBinding(final MenuDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted description names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.sound_toggle_button, "field 'soundToggleButton' and method 'onSoundButtonClicked'");
    target.soundToggleButton = Utils.castView(view, R.id.sound_toggle_button, "field 'soundToggleButton'", ImageButton.class);
    soundToggleButtonView = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap does not
    // call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSoundButtonClicked();
      }
    });
    // The resume button is bound only for its click; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.resume_game_button, "method 'onResumeGameClicked'");
    resumeGameButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResumeGameClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_menu_button, "method 'onMainMenuClicked'");
    mainMenuButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMainMenuClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuDialogFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.soundToggleButton = null;

    soundToggleButtonView.setOnClickListener(null);
    soundToggleButtonView = null;
    resumeGameButtonView.setOnClickListener(null);
    resumeGameButtonView = null;
    mainMenuButtonView.setOnClickListener(null);
    mainMenuButtonView = null;
  }
}

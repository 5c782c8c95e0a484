/*
 * Connects a ResultsFragment to its inflated layout. The constructor finds the seven required
 * display views and stores them in the fragment's fields. It then attaches debounced click
 * listeners to the three buttons, which call the fragment's main menu, play again and view answers
 * handlers. The button views are kept in fields so that unbind can remove their listeners. unbind
 * clears the fragment's fields and the listeners, and throws if called twice.
 */
package ua.gardarix.quizzen.results;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.gardarix.quizzen.R;

public class ResultsFragment_ViewBinding implements Unbinder {
  private ResultsFragment target;

  private View mainMenuButtonView;

  private View playAgainButtonView;

  private View viewAnswersButtonView;

  @UiThread
  public ResultsFragment_ViewBinding(final ResultsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description if the id is missing or the view
    // is not of the given class. A layout mismatch therefore fails here, when the views are bound.
    target.pointsTv = Utils.findRequiredViewAsType(source, R.id.points_textview, "field 'pointsTv'", TextView.class);
    target.pointsTextTv = Utils.findRequiredViewAsType(source, R.id.points_text, "field 'pointsTextTv'", TextView.class);
    target.totalPointsTv = Utils.findRequiredViewAsType(source, R.id.total_points_text, "field 'totalPointsTv'", TextView.class);
    target.levelCircularBar = Utils.findRequiredViewAsType(source, R.id.level_progressbar, "field 'levelCircularBar'", CircleProgressView.class);
    target.rankTv = Utils.findRequiredViewAsType(source, R.id.level_text, "field 'rankTv'", TextSwitcher.class);
    target.rankIcon = Utils.findRequiredViewAsType(source, R.id.rank_icon, "field 'rankIcon'", ImageView.class);
    target.starBar = Utils.findRequiredViewAsType(source, R.id.level_stars_bar, "field 'starBar'", StarBar.class);
    // The fragment has no field for this button; only its click handler is bound, so the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.main_menu_button, "method 'onMainMenuClick'");
    mainMenuButtonView = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until the main thread has
    // run again, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMainMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_again_button, "method 'onPlayAgainClicked'");
    playAgainButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPlayAgainClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_answers_button, "method 'onViewAnswersClick'");
    viewAnswersButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewAnswersClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pointsTv = null;
    target.pointsTextTv = null;
    target.totalPointsTv = null;
    target.levelCircularBar = null;
    target.rankTv = null;
    target.rankIcon = null;
    target.starBar = null;

    // Removing the listeners drops their references to the fragment.
    mainMenuButtonView.setOnClickListener(null);
    mainMenuButtonView = null;
    playAgainButtonView.setOnClickListener(null);
    playAgainButtonView = null;
    viewAnswersButtonView.setOnClickListener(null);
    viewAnswersButtonView = null;
  }
}

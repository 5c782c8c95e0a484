/*
 * Connects QuizFragment to its quiz screen layout. The constructor finds each required view in the
 * source view, casts it to the field's type and assigns it to the fragment. It also wires click
 * handlers for the hint buttons, the three tabs, the replace-question button and the menu button.
 * Each clickable view is kept here so that unbind can remove its listener. unbind nulls every
 * field it set and every kept view, and throws if it is called a second time.
 */
package ua.gardarix.quizzen.quiz.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.robinhood.ticker.TickerView;

import ua.gardarix.quizzen.R;

public class QuizFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private QuizFragment target;

  /**
   * Each clickable view is held only so that unbind can detach its listener later.
   */
  private View hint5050ButtonView;

  private View moreHintsButtonView;

  private View tab1View;

  private View tab2View;

  private View tab3View;

  private View hint1ButtonView;

  private View hint2ButtonView;

  private View hintReplaceButtonView;

  private View menuButtonView;

  @UiThread
  public QuizFragment_ViewBinding(final QuizFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id and casts the view to the given class, throwing with
    // the quoted description if the view is missing or of another type.
    target.optionsRv = Utils.findRequiredViewAsType(source, R.id.options_recyclerview, "field 'optionsRv'", RecyclerView.class);
    // The lives and points counters are TickerView widgets from the ticker library.
    target.livesRemainingTv = Utils.findRequiredViewAsType(source, R.id.lives_remaining_tickerview, "field 'livesRemainingTv'", TickerView.class);
    target.livesRemainingLayout = Utils.findRequiredViewAsType(source, R.id.lives_remaining_layout, "field 'livesRemainingLayout'", LinearLayout.class);
    target.pointsLayout = Utils.findRequiredViewAsType(source, R.id.points_layout, "field 'pointsLayout'", LinearLayout.class);
    // A view that is both a field and a click target is found once, cast into the fragment's field
    // and also kept here for unbind.
    view = Utils.findRequiredView(source, R.id.hint_5050_button, "field 'button5050' and method 'on5050Click'");
    target.button5050 = Utils.castView(view, R.id.hint_5050_button, "field 'button5050'", Button.class);
    hint5050ButtonView = view;
    // Debouncing drops clicks that come in quick succession, so a double tap calls on5050Click
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on5050Click();
      }
    });
    // The cast fails unless the layout declares this view as an AnimatedProgressBar.
    target.timeRemainingProgressBar = Utils.findRequiredViewAsType(source, R.id.time_remaining_progressbar, "field 'timeRemainingProgressBar'", AnimatedProgressBar.class);
    target.questionsCounterTv = Utils.findRequiredViewAsType(source, R.id.question_counter_textview, "field 'questionsCounterTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more_hints_button, "field 'getExtraHintsButton' and method 'onGetExtraHintsClick'");
    target.getExtraHintsButton = Utils.castView(view, R.id.more_hints_button, "field 'getExtraHintsButton'", Button.class);
    moreHintsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetExtraHintsClick();
      }
    });
    target.questionCard = Utils.findRequiredViewAsType(source, R.id.question_card, "field 'questionCard'", LinearLayout.class);
    target.optionsLayout = Utils.findRequiredViewAsType(source, R.id.options_layout, "field 'optionsLayout'", RelativeLayout.class);
    target.timerText = Utils.findRequiredViewAsType(source, R.id.time_remaining_text, "field 'timerText'", TextView.class);
    target.timerLayout = Utils.findRequiredViewAsType(source, R.id.timer_layout, "field 'timerLayout'", LinearLayout.class);
    target.hintsPanel = Utils.findRequiredViewAsType(source, R.id.hints_layout, "field 'hintsPanel'", LinearLayout.class);
    target.pointsTicker = Utils.findRequiredViewAsType(source, R.id.points_tickerview, "field 'pointsTicker'", TickerView.class);
    // All three tabs share onTabsClick, which gets the clicked view as its argument and so can
    // tell the tabs apart.
    view = Utils.findRequiredView(source, R.id.tab1, "field 'tab1' and method 'onTabsClick'");
    target.tab1 = Utils.castView(view, R.id.tab1, "field 'tab1'", ImageView.class);
    tab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab2, "field 'tab2' and method 'onTabsClick'");
    target.tab2 = Utils.castView(view, R.id.tab2, "field 'tab2'", ImageView.class);
    tab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab3, "field 'tab3' and method 'onTabsClick'");
    target.tab3 = Utils.castView(view, R.id.tab3, "field 'tab3'", ImageView.class);
    tab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hint1_button, "field 'hint1Button' and method 'onHint1Click'");
    target.hint1Button = Utils.castView(view, R.id.hint1_button, "field 'hint1Button'", Button.class);
    hint1ButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHint1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.hint2_button, "field 'hint2Button' and method 'onHint2Click'");
    target.hint2Button = Utils.castView(view, R.id.hint2_button, "field 'hint2Button'", Button.class);
    hint2ButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHint2Click();
      }
    });
    target.tabsLayout = Utils.findRequiredViewAsType(source, R.id.tabs_layout, "field 'tabsLayout'", RelativeLayout.class);
    // The replace-question control is cast to ImageButton, while the other hint controls are
    // Buttons.
    view = Utils.findRequiredView(source, R.id.hint_replace_button, "field 'replaceQuestionButton' and method 'onReplaceQuestionClicked'");
    target.replaceQuestionButton = Utils.castView(view, R.id.hint_replace_button, "field 'replaceQuestionButton'", ImageButton.class);
    hintReplaceButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplaceQuestionClicked();
      }
    });
    // The menu button is bound only for its click; QuizFragment gets no field for it.
    view = Utils.findRequiredView(source, R.id.menu_button, "method 'onMenuButtonClick'");
    menuButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the fragment's view fields
    // can still be nulled below.
    QuizFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field assigned in the constructor, so the fragment keeps no references to views
    // of the old layout.
    target.optionsRv = null;
    target.livesRemainingTv = null;
    target.livesRemainingLayout = null;
    target.pointsLayout = null;
    target.button5050 = null;
    target.timeRemainingProgressBar = null;
    target.questionsCounterTv = null;
    target.getExtraHintsButton = null;
    target.questionCard = null;
    target.optionsLayout = null;
    target.timerText = null;
    target.timerLayout = null;
    target.hintsPanel = null;
    target.pointsTicker = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.hint1Button = null;
    target.hint2Button = null;
    target.tabsLayout = null;
    target.replaceQuestionButton = null;

    // Each listener holds the fragment, so it is removed before the kept view is dropped.
    hint5050ButtonView.setOnClickListener(null);
    hint5050ButtonView = null;
    moreHintsButtonView.setOnClickListener(null);
    moreHintsButtonView = null;
    tab1View.setOnClickListener(null);
    tab1View = null;
    tab2View.setOnClickListener(null);
    tab2View = null;
    tab3View.setOnClickListener(null);
    tab3View = null;
    hint1ButtonView.setOnClickListener(null);
    hint1ButtonView = null;
    hint2ButtonView.setOnClickListener(null);
    hint2ButtonView = null;
    hintReplaceButtonView.setOnClickListener(null);
    hintReplaceButtonView = null;
    menuButtonView.setOnClickListener(null);
    menuButtonView = null;
  }
}

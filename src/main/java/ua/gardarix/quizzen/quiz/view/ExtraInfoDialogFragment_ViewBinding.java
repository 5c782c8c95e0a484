/*
 * Wires ExtraInfoDialogFragment to its inflated layout. The constructor fills each bound field,
 * the textViews list and the continue button's click handler from source, and unbind nulls those
 * fields and removes the listener. Every lookup is required, so a missing id or a view of the
 * wrong type throws during binding.
 */
package ua.gardarix.quizzen.quiz.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.gardarix.quizzen.R;

public class ExtraInfoDialogFragment_ViewBinding implements Unbinder {
  private ExtraInfoDialogFragment target;

  private View continueTestButtonView;

  @UiThread
  public ExtraInfoDialogFragment_ViewBinding(final ExtraInfoDialogFragment target, View source) {
    this.target = target;

    View view;
    target.questionLayout = Utils.findRequiredViewAsType(source, R.id.question_layout, "field 'questionLayout'", FrameLayout.class);
    target.correctAnswerLayout = Utils.findRequiredViewAsType(source, R.id.correct_answer_layout, "field 'correctAnswerLayout'", FrameLayout.class);
    target.extraInfoLayout = Utils.findRequiredViewAsType(source, R.id.extra_info_layout, "field 'extraInfoLayout'", FrameLayout.class);
    target.greetingTv = Utils.findRequiredViewAsType(source, R.id.greeting_textview, "field 'greetingTv'", TextView.class);
    target.extraInfoPopupLayout = Utils.findRequiredViewAsType(source, R.id.extra_info_popup_layout, "field 'extraInfoPopupLayout'", LinearLayout.class);
    // The continue button is looked up once and serves as both the field value and the click
    // target; castView checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.continue_test_button, "field 'continueTestButton' and method 'onContinueTestClick'");
    target.continueTestButton = Utils.castView(view, R.id.continue_test_button, "field 'continueTestButton'", Button.class);
    continueTestButtonView = view;
    // The debouncing listener runs onContinueTestClick once for a fast double tap instead of
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueTestClick();
      }
    });
    // The list keeps the order question, answer, info, the same order used in the fragment's
    // @BindViews.
    target.textViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.question_tv, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.answer_tv, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.info_tv, "field 'textViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtraInfoDialogFragment target = this.target;
    // A second unbind throws because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionLayout = null;
    target.correctAnswerLayout = null;
    target.extraInfoLayout = null;
    target.greetingTv = null;
    target.extraInfoPopupLayout = null;
    target.continueTestButton = null;
    target.textViews = null;

    // Removing the listener releases the anonymous click class, which holds a reference to the
    // fragment.
    continueTestButtonView.setOnClickListener(null);
    continueTestButtonView = null;
  }
}

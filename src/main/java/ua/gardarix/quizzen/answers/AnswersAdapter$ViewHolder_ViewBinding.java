/*
 * Binds each annotated view field of AnswersAdapter.ViewHolder to its view inside one inflated
 * answers card, and clears those fields again. The constructor looks up every id under the source
 * view and throws if a view is missing or has another type. It keeps the holder so that unbind can
 * null the same eight fields. unbind may run once only, because it clears target first and a
 * second call finds it null.
 */
package ua.gardarix.quizzen.answers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.gardarix.quizzen.R;

public class AnswersAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get assigned; it is null after unbind, which is how repeated unbinding is
   * detected.
   */
  private AnswersAdapter.ViewHolder target;

  @UiThread
  public AnswersAdapter$ViewHolder_ViewBinding(AnswersAdapter.ViewHolder target, View source) {
    this.target = target;

    target.questionCardLayout = Utils.findRequiredViewAsType(source, R.id.question_layout, "field 'questionCardLayout'", RelativeLayout.class);
    target.answerLayout = Utils.findRequiredViewAsType(source, R.id.answer_layout, "field 'answerLayout'", FrameLayout.class);
    target.correctIcon = Utils.findRequiredViewAsType(source, R.id.correct_icon, "field 'correctIcon'", ImageView.class);
    target.moreInfoButton = Utils.findRequiredViewAsType(source, R.id.more_info_button, "field 'moreInfoButton'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.moreInfoContainer = Utils.findRequiredViewAsType(source, R.id.more_info_container, "field 'moreInfoContainer'", LinearLayout.class);
    target.buttons = Utils.findRequiredViewAsType(source, R.id.buttons, "field 'buttons'", LinearLayout.class);
    target.reportMistakeButton = Utils.findRequiredViewAsType(source, R.id.report_mistake_button, "field 'reportMistakeButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswersAdapter.ViewHolder target = this.target;
    // A null target means bindings were already cleared, so a second unbind fails loudly instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields lets the local copy still reach the holder while
    // dropping the binding's own hold on it.
    this.target = null;

    target.questionCardLayout = null;
    target.answerLayout = null;
    target.correctIcon = null;
    target.moreInfoButton = null;
    target.progressBar = null;
    target.moreInfoContainer = null;
    target.buttons = null;
    target.reportMistakeButton = null;
  }
}

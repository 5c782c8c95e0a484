/*
 * Connects one option tile's holder to its views. The constructor finds the option card and the
 * content layout in the item view and stores them in the holder's fields. It also sends card
 * clicks through a debouncing listener to the holder's onClick. unbind undoes all of this and may
 * run only once.
 */
package ua.gardarix.quizzen.quiz.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.gardarix.quizzen.R;

public class QuizOptionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QuizOptionsAdapter.ViewHolder target;

  private View optionCardView;

  @UiThread
  public QuizOptionsAdapter$ViewHolder_ViewBinding(final QuizOptionsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so an error about a missing view
    // reports both uses of it.
    view = Utils.findRequiredView(source, R.id.option_card, "field 'optionCard' and method 'onClick'");
    target.optionCard = Utils.castView(view, R.id.option_card, "field 'optionCard'", FrameLayout.class);
    optionCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.optionLayout = Utils.findRequiredViewAsType(source, R.id.option_content_layout, "field 'optionLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuizOptionsAdapter.ViewHolder target = this.target;
    // A second call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionCard = null;
    target.optionLayout = null;

    optionCardView.setOnClickListener(null);
    optionCardView = null;
  }
}

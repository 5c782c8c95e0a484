/*
 * Wires BonusInfoDialogFragment to its views. The constructor looks up the checkbox and both
 * buttons in source and routes button clicks to the fragment's handlers, and unbind undoes all of
 * this. Each lookup is required, so a layout missing one of these ids throws during binding.
 */
package ua.gardarix.quizzen.quiz.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.gardarix.quizzen.R;

public class BonusInfoDialogFragment_ViewBinding implements Unbinder {
  private BonusInfoDialogFragment target;

  private View cancelButtonView;

  private View okButtonView;

  @UiThread
  public BonusInfoDialogFragment_ViewBinding(final BonusInfoDialogFragment target, View source) {
    this.target = target;

    View view;
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancelClicked'");
    cancelButtonView = view;
    // The debouncing listener runs the handler once for a fast double tap instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_button, "method 'onOkClicked'");
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BonusInfoDialogFragment target = this.target;
    // target also serves as the bound flag, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}

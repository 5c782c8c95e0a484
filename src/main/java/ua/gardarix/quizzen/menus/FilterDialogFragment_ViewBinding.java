/*
 * Binds a FilterDialogFragment's list field and wires its save and clear buttons to the fragment's
 * handler methods through debouncing click listeners. The constructor keeps the button views so
 * unbind can detach their listeners and drop every reference. unbind may run once only.
 */
package ua.gardarix.quizzen.menus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.gardarix.quizzen.R;

public class FilterDialogFragment_ViewBinding implements Unbinder {
  private FilterDialogFragment target;

  private View saveButtonView;

  private View clearButtonView;

  @UiThread
  public FilterDialogFragment_ViewBinding(final FilterDialogFragment target, View source) {
    this.target = target;

    View view;
    target.list = Utils.findRequiredViewAsType(source, R.id.options_list, "field 'list'", ListView.class);
    // The message names the handler method, so a missing save button fails with an error that
    // points at onSaveButtonClick.
    view = Utils.findRequiredView(source, R.id.save_button, "method 'onSaveButtonClick'");
    saveButtonView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after one already handled,
    // so a double tap does not save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSaveButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_button, "method 'onClearButtonClick'");
    clearButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClearButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterDialogFragment target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;

    // Removing the listeners stops the button views from keeping the fragment reachable after
    // unbinding.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    clearButtonView.setOnClickListener(null);
    clearButtonView = null;
  }
}

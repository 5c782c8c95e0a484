/*
 * Finds the two TextViews of an AboutAppFragment in a given view and assigns them to its fields.
 * unbind later sets those fields to null and can run only once.
 */
package ua.gardarix.quizzen.menus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.gardarix.quizzen.R;

public class AboutAppFragment_ViewBinding implements Unbinder {
  private AboutAppFragment target;

  @UiThread
  public AboutAppFragment_ViewBinding(AboutAppFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view is not a TextView. The
    // quoted field name appears in that error.
    target.questionsCountTv = Utils.findRequiredViewAsType(source, R.id.questions_count_textview, "field 'questionsCountTv'", TextView.class);
    target.appVersionTv = Utils.findRequiredViewAsType(source, R.id.app_version_textview, "field 'appVersionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutAppFragment target = this.target;
    // Because the first unbind clears target, a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionsCountTv = null;
    target.appVersionTv = null;
  }
}

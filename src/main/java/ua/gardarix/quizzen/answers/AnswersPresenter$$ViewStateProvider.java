/*
 * Gives AnswersPresenter its view state: each call builds a fresh AnswersView$$State.
 */
package ua.gardarix.quizzen.answers;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class AnswersPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new AnswersView$$State();
    }
}

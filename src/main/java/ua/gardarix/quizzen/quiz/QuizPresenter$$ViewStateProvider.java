/*
 * Supplies Moxy with a new QuizView$$State for the quiz presenter, which records view commands and
 * replays them to attached views.
 */
package ua.gardarix.quizzen.quiz;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ua.gardarix.quizzen.quiz.view.QuizView$$State;

public class QuizPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new QuizView$$State();
  }
}

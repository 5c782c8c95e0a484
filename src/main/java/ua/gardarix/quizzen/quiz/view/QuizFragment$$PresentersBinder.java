/*
 * Supplies QuizFragment with its presenter for the MVP library. getPresenterFields returns a
 * single field description, registered under the QuizPresenter tag with the WEAK type.
 * providePresenter builds a new QuizPresenter when none is stored under that tag, and bind writes
 * the instance into the fragment's package-private presenter field.
 */
package ua.gardarix.quizzen.quiz.view;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ua.gardarix.quizzen.quiz.QuizPresenter;

public class QuizFragment$$PresentersBinder extends PresenterBinder<QuizFragment> {
    @Override
    public List<PresenterField<QuizFragment>> getPresenterFields() {
        List<PresenterField<QuizFragment>> presenters = new ArrayList<>();
        presenters.add(new QuizPresenterField());
        return presenters;
    }

    public class QuizPresenterField extends PresenterField<QuizFragment> {
        public QuizPresenterField() {
            // Must match the tag and the WEAK type in QuizFragment's @InjectPresenter.
            super(QuizPresenter.TAG, PresenterType.WEAK, null, QuizPresenter.class);
        }

        @Override
        public void bind(QuizFragment delegate, MvpPresenter presenter) {
            // The cast relies on the presenter stored under this tag being the one built by
            // providePresenter below.
            delegate.presenter = (QuizPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(QuizFragment delegate) {
            return new QuizPresenter();
        }
    }
}

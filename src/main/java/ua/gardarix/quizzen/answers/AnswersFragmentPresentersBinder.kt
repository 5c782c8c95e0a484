/*
 * Tells the Moxy framework how to attach a presenter to AnswersFragment. It declares one presenter
 * field, creates a new AnswersPresenter when the framework has none for that field, and assigns it
 * to the fragment's presenter property.
 */
package ua.gardarix.quizzen.answers

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `AnswersFragment$$PresentersBinder` : PresenterBinder<AnswersFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<AnswersFragment>> {
        val presenterFields = java.util.ArrayList<PresenterField<AnswersFragment>>()
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder : PresenterField<AnswersFragment>(
            AnswersPresenter.TAG,  // Tag
            PresenterType.WEAK,  // Strategy
            null,  // Presenter ID
            AnswersPresenter::class.java // Presenter class
    ) {


        override fun bind(target: AnswersFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as AnswersPresenter
        }


        override fun providePresenter(delegateView: AnswersFragment): MvpPresenter<*> {
            // Builds a presenter with no arguments; the framework calls this only when it has none
            // stored for the tag.
            return AnswersPresenter()
        }
    }

}

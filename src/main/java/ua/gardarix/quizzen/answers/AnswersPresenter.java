/*
 * Drives the answers screen from a finished Score. onCreate must run first: it stores the score,
 * injects the data sources and loads the questions whose ids are the score's answer keys. Loaded
 * questions are kept in questionList and sent with the score to the view; moreInfoClick later
 * indexes that list by position, so it needs the load to have finished. Background work runs on
 * the io scheduler with results on the main thread, and all of it is held in one
 * CompositeDisposable that cleanUp disposes.
 */
package ua.gardarix.quizzen.answers;

import android.util.Log;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ua.gardarix.quizzen.QuizzenApplication;
import ua.gardarix.quizzen.model.ExtraInfoLoader;
import ua.gardarix.quizzen.model.MistakeReporter;
import ua.gardarix.quizzen.model.QuestionsDao;
import ua.gardarix.quizzen.quiz.Question;
import ua.gardarix.quizzen.quiz.Score;

/**
 * Presenter for answers screen
 */
@InjectViewState
public class AnswersPresenter extends MvpPresenter<AnswersView> {
    static final String TAG = "AnswersPresenter";

    @Inject
    QuestionsDao questionsDao;

    @Inject
    ExtraInfoLoader extraInfoLoader;

    @Inject
    MistakeReporter mistakeReporter;

    private List<Question> questionList;
    private Score score;
    private CompositeDisposable disposables = new CompositeDisposable();

    void onCreate(Score score) {
        this.score = score;
        // Injection must precede loadQuestions, which uses questionsDao.
        QuizzenApplication.getAppComponent().inject(this);
        loadQuestions();
    }

    /**
     * A true result shows the confirmation; false or a thrown error both end in the generic error.
     */
    public void reportMistake(int questionId, String language, String timeStamp, String mistakeText) {
        disposables.add(mistakeReporter.reportMistake(questionId, language, timeStamp, mistakeText)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isOk -> {
                    if (isOk) {
                        getViewState().showMistakeReported();
                    } else {
                        getViewState().showError();
                    }

                }, throwable -> {
                    Log.e(QuizzenApplication.APP_TAG, "Error reporting mistake.", throwable);
                    getViewState().showError();
                }));
    }

    private void loadQuestions() {
        // Ids follow the key set's order; adapter positions follow the list the DAO returns.
        List<Integer> questionIds = new ArrayList<>(score.getAnswers().keySet());

        disposables.add(questionsDao.getQuestionsById(questionIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(questions -> {
                    // Kept so moreInfoClick can look up a question by adapter position.
                    questionList = questions;
                    getViewState().showAnswers(questions, score);
                }, throwable -> {
                    Log.e(QuizzenApplication.APP_TAG, "Answers loading error", throwable);
                    getViewState().showErrorMessage("Answers loading error");
                }));
    }

    void onDismissPopup() {
        getViewState().closePopup();
    }

    void onImageClick(String srcUrl) {
        getViewState().openBigImagePopup(srcUrl);
    }

    void moreInfoClick(int questionId, int position) {
        // The progress bar is shown first and hidden on both success and failure.
        getViewState().displayProgressBar(position, true);

        disposables.add(extraInfoLoader.loadExtraText(questionList.get(position))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(error -> {
                    Log.e(QuizzenApplication.APP_TAG, "Error getting extra information.", error);
                    getViewState().displayProgressBar(position, false);
                    getViewState().displayMoreInfoButton(position, true);
                    getViewState().showError();
                    // Completing empty ends the stream after the error is shown, so subscribe
                    // needs no error consumer.
                    return Observable.empty();
                })
                .subscribe(extra -> {
                    getViewState().displayProgressBar(position, false);
                    getViewState().showExtraInfo(position, questionId, extra);
                }));
    }

    /**
     * After disposal, any further subscription added to disposables is disposed immediately.
     */
    void cleanUp() {
        disposables.dispose();
    }
}

/*
 * Drives the quiz screen. onCreate builds a Quiz once and starts loading, and a successful load
 * configures the view and shows the first question. Each answer click pauses the timer, highlights
 * the correct option, updates score or lives and usually schedules the next question after one
 * second. A timer reaching zero counts as a wrong answer. When questions or lives run out,
 * onQuizFinished plays a sound, saves answers in the background and shows results. onDestroy stops
 * the timer and disposes the pending delays and the loading subscription.
 */
package ua.gardarix.quizzen.quiz;

import android.util.Log;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import ua.gardarix.quizzen.QuizzenApplication;
import ua.gardarix.quizzen.model.PreferenceRepository;
import ua.gardarix.quizzen.model.QuestionsDao;
import ua.gardarix.quizzen.model.UserDataDao;
import ua.gardarix.quizzen.quiz.view.QuizView;

@InjectViewState
public class QuizPresenter extends MvpPresenter<QuizView> implements Quiz.QuizLoadedListener {
    public static final String TAG = "quiz_presenter";

    private Quiz quiz;
    private Question question;
    private Timer timer;
    /**
     * Collects the timer and delay subscriptions so onDestroy can cancel them together. The save
     * in saveUserAnswers is not added here.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    @Inject
    UserDataDao userDataDao;
    @Inject
    QuestionsDao questionsDao;
    @Inject
    PreferenceRepository preferenceRepository;

    public QuizPresenter() {
        // Fields are injected in the constructor, so questionsDao is ready before onCreate starts
        // loading.
        QuizzenApplication.getAppComponent().inject(this);
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    /**
     * Initialize quiz with passed quiz settings
     * @param settings setting for quiz
     */
    public void onCreate(QuizSettings settings) {
        // Moxy can keep the presenter while the view is recreated. This guard stops a repeated
        // onCreate from rebuilding and reloading the quiz.
        if (quiz == null) {
            quiz = new Quiz(settings);
            initializeQuiz(quiz);
        }
    }

    void initializeQuiz(Quiz quiz) {
        quiz.loadQuestions(questionsDao, this);
    }

    void startQuiz() {
        setupUI();

        Log.i(QuizzenApplication.APP_TAG, "Starting quiz");

        showNextQuestion();
    }

    private void setupUI() {
        QuizSettings settings = quiz.getSettings();
        // Setup extra hint init enabled/disabled state
        if (quiz.getScore().isFreeHintUsed()) {
            getViewState().displayGetExtraHintsButton(true);
        } else {
            getViewState().displayGetExtraHintsButton(false);
        }

        getViewState().display5050hintButton(settings.isShow5050hint());
        getViewState().displayTextHintButton(1, settings.isShowTextHints());
        getViewState().displayTextHintButton(2, settings.isShowTextHints());

        // Use the longer of the two times if both are set
        int secondsPerQuestion = Math.max(settings.getSecondsPerQuestion(), settings.getSecondsPerQuiz());
        if(secondsPerQuestion > 0) {
            // The timer is paused right after creation, so the countdown only begins when
            // showNextQuestion resumes it.
            timer = new Timer(secondsPerQuestion, true);
            timer.pause();

            disposable.add(timer.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(timeLeft -> {
                        // The percentage is (timeLeft - 1) * 100 / (seconds - 1). For example,
                        // with 11 seconds and 6 left it is 5 * 100 / 10 = 50, and it reaches 0 at
                        // one second left.
                        getViewState().updateTimer(timeLeft, (int)((timeLeft - 1) * 100 / (secondsPerQuestion - 1)));
                        if (timeLeft == 0) {
                            timeIsUp();
                        }
                    }));
        } else {
            getViewState().displayTimer(false);
        }

        // Training mode hides lives, points and the extra-hints button, overriding the button
        // state set above.
        if (settings.isTrainingMode()) {
            getViewState().displayLives(false);
            getViewState().displayPoints(false);
            getViewState().displayGetExtraHintsButton(false);
        } else {
            getViewState().displayLives(true);
            getViewState().displayPoints(true);
            getViewState().updateLivesCount(quiz.getLivesRemaining());
        }

        getViewState().setPoints(0);
        // The question cursor is still -1 before the first question, so this shows 0 of N until
        // showNextQuestion advances it.
        getViewState().setQuestionNumber(quiz.getCurrentQuestionNumber() + 1, quiz.getQuestionsCount());
    }

    private void timeIsUp() {
        // Running out of time is handled like a wrong answer: the correct option is revealed and a
        // life is lost.
        getViewState().highlightCorrectAnswer(question.getCorrectAnswer());
        getViewState().playSound("cuckoo.mp3");
        getViewState().showTimeIsUpPopup();
        quiz.answeredIncorrectly(question);
        if (!quiz.getSettings().isTrainingMode()) {
            getViewState().updateLivesCount(quiz.getLivesRemaining());
        }
        // The one-second delay lets the time-up popup be seen before either the results or the
        // next question appear.
        if (!quiz.getSettings().isTrainingMode() && quiz.getLivesRemaining() <= 0) {

            disposable.add(Completable.timer(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onQuizFinished));
        } else {
            disposable.add(Completable.timer(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showNextQuestion));
        }
    }

    /**
     * Shows next question from quiz
     */
    public void showNextQuestion() {
        // With an empty question list only an error is shown; the quiz neither advances nor
        // finishes.
        if(quiz.getQuestionsCount() == 0) {
            getViewState().showErrorMessage("No questions found");
        } else if (quiz.hasMoreQuestions() && (quiz.getSettings().isTrainingMode() || quiz.getLivesRemaining() > 0)) {
            // The timer is reset only for a per-question limit. With only a per-quiz limit it
            // keeps counting across questions.
            if (quiz.getSettings().getSecondsPerQuestion() > 0) {
                timer.reset();
            }

            getViewState().updateTimer(quiz.getSettings().getSecondsPerQuestion(), 100);

            setQuestion(quiz.getNextQuestion());
            getViewState().displayQuestion(question);
            getViewState().setQuestionNumber(quiz.getCurrentQuestionNumber() + 1, quiz.getQuestionsCount());
            getViewState().updateLivesCount(quiz.getLivesRemaining());

            // The timer resumes only after the new question is on screen, and also after an answer
            // click paused it.
            if(timer != null) {
                timer.resume();
            }
        } else {
            onQuizFinished();
        }
    }

    /**
     * Handler for answer click
     * @param answer Text of answer which was clicked
     */
    public void onAnswerClick(String answer) {
        // Pausing first stops the countdown from reaching zero while answer feedback is shown.
        pauseTimer();
        getViewState().highlightCorrectAnswer(question.getCorrectAnswer());

        if(question.isAnswerCorrect(answer)) {
            correctAnswer();
        } else {
            wrongAnswer();
        }

        // When the extra-info dialog is enabled, no next question is scheduled here.
        if(!preferenceRepository.isShowExtraInfoAfterAnswer()) {
            disposable.add(Completable.timer(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showNextQuestion));
        }
    }

    private void correctAnswer() {
        quiz.answeredCorrectly(question);

        getViewState().playSound("correct.mp3");

        if (preferenceRepository.isShowExtraInfoAfterAnswer()) {
            getViewState().displayExtraInfoDialog(question, true);
        } else {
            // This value is read after answeredCorrectly, so it reflects the streak including this
            // answer and picks the matching popup.
            if (quiz.getEarnedBonusPoints() == Quiz.BONUS_POINTS) {
                getViewState().showCorrectPlusBonusPopup();
            } else if (quiz.getEarnedBonusPoints() == Quiz.MEGA_BONUS_POINTS) {
                getViewState().showCorrectPlusMegaBonusPopup();
            } else {
                getViewState().showCorrectAnswerPopup();
            }
        }

        getViewState().setPoints(quiz.getScore().getPoints());
    }

    private void wrongAnswer() {
        getViewState().playSound("wrong.mp3");

        if(preferenceRepository.isShowExtraInfoAfterAnswer()) {
            getViewState().displayExtraInfoDialog(question, false);
        } else {
            getViewState().showWrongAnswerPopup();
        }

        // The life is deducted after the feedback is shown, and the new count is displayed only
        // outside training mode.
        quiz.answeredIncorrectly(question);

        if (!quiz.getSettings().isTrainingMode()) {
            getViewState().updateLivesCount(quiz.getLivesRemaining());
        }
    }

    void onQuizFinished() {

        // Finishing with lives left, including running out of questions, counts as success, and so
        // does every training quiz, where lives do not apply.
        if (quiz.getSettings().isTrainingMode() || quiz.getLivesRemaining() > 0) {
            getViewState().playSound("success.mp3");
        } else {
            getViewState().playSound("loss.mp3");
        }

        // Answers are saved before the results screen is shown, and the score's points were
        // already zeroed if all lives ran out.
        saveUserAnswers();
        getViewState().dismissPopups();
        getViewState().showResults(quiz.getScore());
    }

    public void on5050Click() {
        getViewState().playSound("click.mp3");
        // The question's own option list is edited in place, so removed options stay gone for this
        // question.
        if (question != null && question.getOptions().size() >= 2) {
            List<String> options = question.getOptions();
            int initialSize = options.size();
            // With two options, only the correct answer is left.
            if (initialSize == 2) {
                options.clear();
                options.add(question.getCorrectAnswer());
            } else {
                int i = 0;
                // Wrong options are removed from the front until half remain. For example, with
                // [a,b,c,d] and c correct: a is removed, then b, leaving [c,d] at size 4/2 = 2.
                // With 5 options it stops at 2.
                while (options.size() > (initialSize / 2)) {
                    if (!question.isAnswerCorrect(options.get(i))) {
                        options.remove(options.get(i));
                    } else {
                        i++;
                    }
                }
            }
            Collections.shuffle(options);
            getViewState().setAnswerOptions(options);

            // Check for free hint and:
            // Use it if it was not used already or
            if (!quiz.getScore().isFreeHintUsed()) {
                quiz.getScore().setFreeHintUsed(true);
                getViewState().displayGetExtraHintsButton(true);
            }
            // Disable if it was used before
            else {
                quiz.getScore().set5050used(true);
                getViewState().display5050hintButton(false);
            }
        }
    }

    public void onReplaceQuestionClicked() {
        // Returns null once both spare questions are used, and then the click does nothing.
        Question extraQuestion = quiz.getExtraQuestion();

        if (extraQuestion != null) {
            if (timer != null) {
                timer.reset();
            }
            if(quiz.getSettings().getSecondsPerQuestion() > 0) {
                timer.reset();
            }

            getViewState().updateTimer(quiz.getSettings().getSecondsPerQuestion(), 100);

            setQuestion(extraQuestion);
            getViewState().displayQuestion(extraQuestion);

            // Check for free hint and:
            // Use it if it was not used already or
            if (!quiz.getScore().isFreeHintUsed()) {
                quiz.getScore().setFreeHintUsed(true);
                getViewState().displayGetExtraHintsButton(true);
            }
            // Disable if it was used before;
            else {
                quiz.getScore().setReplaceQuestionUsed(true);
                getViewState().displayReplaceQuestionButton(false);
            }
        }
    }

    /**
     * The clicked hint's button is hidden, so each text hint can be opened once.
     */
    public void onHintClick(int hintNum) {
        getViewState().showHintsPanel(true);
        getViewState().showHint(hintNum);
        getViewState().displayTextHintButton(hintNum, false);
    }

    private void saveUserAnswers() {
        // Runs in the background without waiting for a result. Each question's answer goes through
        // the DAO's list insert.
        Completable.fromAction(() ->
                userDataDao.insert(new ArrayList<>(quiz.getScore().getAnswers().values())))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    public void onImageClick(String imageUrl) {
        getViewState().openBigImagePopup(imageUrl);
    }

    @Override
    public void onQuizLoaded() {
        startQuiz();
    }

    @Override
    public void onQuizLoadError(Throwable error) {
        Log.e(QuizzenApplication.APP_TAG, "Quiz loading error", error);
        getViewState().showErrorMessage("Quiz loading error");
        getViewState().goToMainMenu();
    }

    private void resumeTimer() {
        if(timer != null) timer.resume();
    }

    private void pauseTimer() {
        if(timer != null) timer.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quiz cleanup also cancels question loading in case the screen closes before it
        // completes.
        if(timer != null) timer.stop();
        disposable.dispose();
        quiz.cleanup();
    }

    public void onDismissPopup() {
        getViewState().dismissPopups();
    }

    public void onMenuButtonClick() {
        // The countdown stays paused while the menu is open, until onResumeGameClick resumes it.
        pauseTimer();
        getViewState().showMenuDialog();
    }

    public void onResumeGameClick() {
        resumeTimer();
        getViewState().dismissPopups();
    }

    public void onMainMenuButtonClick() {
        getViewState().dismissPopups();
        getViewState().goToMainMenu();
    }

    public void onSoundToggleClick(boolean value) {
        getViewState().setSoundPreference(value);
    }

    public void onGetExtraHintsClick() {
        pauseTimer();
        getViewState().showExtraHintsInfoDialog();
    }

    public void bonusDialogCancel() {
        resumeTimer();
    }

    public void bonusDialogSubmit() {
        // The timer stays paused through the reward video; rewardVideoClosed resumes it.
        pauseTimer();
        getViewState().showBonusRewardVideo();
    }

    public void rewardVideoClosed() {
        resumeTimer();
    }

    public void rewardVideoCompleted() {
        // Completing the video activates bonus hints and hides the button so the offer is not
        // shown again.
        quiz.getScore().setBonusHintsActivated(true);
        getViewState().displayGetExtraHintsButton(false);
    }
}

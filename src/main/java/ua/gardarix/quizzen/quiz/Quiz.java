/*
 * Holds one quiz run: settings, the ordered main questions, a stack of spare questions, the score
 * and the lives counter. loadQuestions must finish before questions are served. It fetches two
 * more questions than the configured count, shuffles the main set and keeps the last two as
 * replacements. The presenter then steps through questions with hasMoreQuestions and
 * getNextQuestion and reports outcomes through answeredCorrectly and answeredIncorrectly, which
 * update the score and lives. cleanup disposes the loading subscription.
 */
package ua.gardarix.quizzen.quiz;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

import ua.gardarix.quizzen.model.QuestionsDao;

/**
 * Quiz object represents current quiz settings, questions and gameplay.
 */
public class Quiz {

    public static final int BONUS_POINTS = 10;
    public static final int MEGA_BONUS_POINTS = 30;

    private QuizSettings settings;
    private List<Question> questions = new ArrayList<>();
    private Stack<Question> extraQuestions;

    private int currentQuestionNumber = -1; // Setting to -1, because increment is called at start

    private Score score;

    private LivesCounter livesCounter;

    private Disposable disposable;

    public QuizSettings getSettings() {
        return settings;
    }

    Score getScore() {
        // Outside training mode, running out of lives zeroes the points every time the score is
        // read.
        if(!getSettings().isTrainingMode() && getLivesRemaining() <=0) {
            score.setPoints(0);
        }
        return score;
    }

    int getCurrentQuestionNumber() {
        return currentQuestionNumber;
    }

    private Quiz() { }

    Quiz(QuizSettings settings) {
        this.settings = settings;
        this.livesCounter = new LivesCounter(settings.getLivesPerQuiz());
        this.score = new Score();
        // If free hint not enabled, mark it as used
        if (!settings.isGiveOneFreeHint()) score.setFreeHintUsed(true);
    }

    Question getNextQuestion() {
        // The pre-increment moves the cursor before reading, so the first call returns index 0.
        // With 5 questions, calls return indices 0 to 4 and then null.
        return hasMoreQuestions() ? questions.get(++currentQuestionNumber) : null;
    }

    boolean hasMoreQuestions() {
        // With 5 questions and the cursor at 4, the check is 5 > 5, which is false, so the quiz is
        // over.
        return !questions.isEmpty() && questions.size() > currentQuestionNumber + 1;
    }

    int getEarnedBonusPoints() {
        int currentBonus = 0;
        int correctInARow = settings.getCorrectAnswersForBonus();
        // A streak equal to the full question count earns the mega bonus and takes priority.
        // Otherwise a threshold of 0 disables the normal bonus. For example, with a threshold of 3
        // and 10 questions, a streak of 3 earns 10 points and a streak of 10 earns 30.
        if (score.getCorrectInARow() == settings.getQuestionsCount()) {
            // Mega bonus
            currentBonus = MEGA_BONUS_POINTS;
        } else if (correctInARow != 0 && score.getCorrectInARow() >= correctInARow) {
            // Normal bonus
            currentBonus = BONUS_POINTS;
        }
        return currentBonus;
    }

    public Question getExtraQuestion() {
        if (extraQuestions != null && !extraQuestions.empty()) {
            // The stack pops the most recently pushed spare first, and returns null once both
            // spares are used or before loading finishes.
            return extraQuestions.pop();
        } else {
            return null;
        }
    }

    int getQuestionsCount() {
        return questions.size();
    }

    void loadQuestions(QuestionsDao dao, final QuizLoadedListener listener) {
        Flowable<List<Question>> observable;
        // A non-empty tag-to-count map selects the overload that also takes per-tag question
        // counts.
        if (settings.getTagsQuestionCount() != null && !settings.getTagsQuestionCount().isEmpty()) {
            observable = dao.getQuestions(settings.getQuestionsCount() + 2, settings.getTagsList(), settings.getTagsQuestionCount());
        } else {
            observable = dao.getQuestions(settings.getQuestionsCount() + 2, settings.getTagsList());
        }

        // The fetch runs on the io scheduler and the result arrives on the main thread, so the
        // listener can update the view directly.
        disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(freshQuestions -> {
                    // For 10 configured questions the query asks for 12: the first 10 become the
                    // shuffled quiz and the last 2 become spares.
                    questions = freshQuestions.subList(0, freshQuestions.size() - 2);
                    Collections.shuffle(questions);

                    extraQuestions = new Stack<>();
                    extraQuestions.addAll(freshQuestions.subList(freshQuestions.size() - 2, freshQuestions.size()));

                    listener.onQuizLoaded();
                }, listener::onQuizLoadError);
    }

    interface QuizLoadedListener {
        void onQuizLoaded();

        void onQuizLoadError(Throwable error);
    }

    void answeredCorrectly(Question question) {
        score.correctAnswer(question.getId());
        // The bonus is computed after correctAnswer records the answer, so the streak already
        // includes this question.
        score.giveBonusPoints(getEarnedBonusPoints());
    }

    void answeredIncorrectly(Question question) {
        score.wrongAnswer(question.getId());
        // Losing a life stops at zero, so the remaining count never drops below 0 here.
        livesCounter.minusLife();
    }

    public void cleanup() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public int getLivesRemaining() {
        return livesCounter.getLivesLeft();
    }
}

package ua.gardarix.floristxquiz;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.persistence.room.Room;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.arellomobile.mvp.MvpFacade;
import com.arellomobile.mvp.PresenterStore;
import com.arellomobile.mvp.PresentersCounter;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import ua.gardarix.quizzen.model.sqlite.TypeConverters;
import ua.gardarix.quizzen.model.sqlite.UserDataDatabase;
import ua.gardarix.quizzen.quiz.Question;
import ua.gardarix.quizzen.quiz.Score;
import ua.gardarix.quizzen.results.ResultsFragment;

/**
 * Drives the app as a user would: starts it from its launcher activity and taps its views, letting
 * the main looper and the background work run.
 */
final class App {

    private App() {
    }

    /** Starts MainActivity and waits until the bundled questions are installed. */
    static MainActivity start() {
        // A fresh process: Moxy keeps presenters in static stores that outlive a test's activity.
        MvpFacade.getInstance().setPresenterStore(new PresenterStore());
        MvpFacade.getInstance().setPresentersCounter(new PresentersCounter());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> PreferenceManager.getDefaultSharedPreferences(activity).getInt("DB_version", 0) > 0);
        return activity;
    }

    /** Runs the main looper until the condition holds, failing after 30 s. */
    static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps the visible view with this id. */
    static void tap(MainActivity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("not shown: " + activity.getResources().getResourceEntryName(id), view != null && view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /**
     * Filters the categories of filterTags (";"-separated) out of the next quiz and records these
     * questions as answered, so it asks the remaining ones first.
     */
    static void onlyNew(MainActivity activity, String filterTags, int... answeredIds) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_filter_tags", filterTags).commit();
        UserDataDatabase db = Room.databaseBuilder(activity, UserDataDatabase.class, "userdata").allowMainThreadQueries().build();
        for (int id : answeredIds) {
            db.userDataSQLiteDao().insert(new Question.Answer(id, true));
        }
        db.close();
    }

    /**
     * Answers the quiz on screen, the first question wrongly and the rest rightly, until the
     * results show.
     */
    static void playQuiz(MainActivity activity) {
        RecyclerView options = activity.findViewById(R.id.options_recyclerview);
        Object answered = null;
        while (true) {
            Object previous = answered;
            waitUntil(() -> screen(activity) instanceof ResultsFragment
                    || options.getAdapter() != previous && options.getChildCount() == 4);
            if (screen(activity) instanceof ResultsFragment) {
                return;
            }
            answered = options.getAdapter();
            answer(activity, previous != null);
        }
    }

    /** The texts shown under the view, each followed by a line break. */
    static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** The texts shown under the view, each trimmed, run together. */
    static String shown(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().trim();
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Shows the results of a quiz that scored these points, as the quiz's end does. */
    static void showResults(MainActivity activity, int points) {
        Score score = Score.CREATOR.createFromParcel(Parcel.obtain());
        score.setPoints(points);
        activity.handleResults(score);
        waitUntil(() -> screen(activity) instanceof ResultsFragment);
    }

    /** The questions the running quiz loaded, the two held back for replacing included. */
    @SuppressWarnings("unchecked")
    static List<Question> loadedQuestions(MainActivity activity) throws Exception {
        Object quiz = field(field(screen(activity), "presenter"), "quiz");
        List<Question> all = new ArrayList<>((List<Question>) field(quiz, "questions"));
        all.addAll((List<Question>) field(quiz, "extraQuestions"));
        return all;
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Taps Start and a game mode, and waits for the first question and its options. Returns the
     * clock that RxJava's computation scheduler (the quiz's timers and HTML rendering) now runs on;
     * RxJavaPlugins.reset() gives the real one back.
     */
    static TestScheduler startQuiz(MainActivity activity, int modeButton) {
        return startQuiz(activity, () -> {
            tap(activity, R.id.start_game_button);
            tap(activity, modeButton);
        });
    }

    /** Starts a quiz as launch does, and waits for its first question as above. */
    static TestScheduler startQuiz(MainActivity activity, Runnable launch) {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        launch.run();
        waitUntil(() -> {
            clock.triggerActions();
            return options(activity).size() == 4 && ((ViewGroup) activity.findViewById(R.id.question_card)).getChildCount() > 0;
        });
        return clock;
    }

    /** Moves the quiz clock on and runs what falls due, on it and on the main looper. */
    static void advance(TestScheduler clock, long millis) {
        clock.advanceTimeBy(millis, TimeUnit.MILLISECONDS);
        for (int i = 0; i < 5; i++) {
            clock.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The options of the question on screen, as their cards carry them. */
    static List<String> options(MainActivity activity) {
        RecyclerView optionsView = activity.findViewById(R.id.options_recyclerview);
        List<String> options = new ArrayList<>();
        for (int i = 0; i < optionsView.getChildCount(); i++) {
            options.add((String) optionsView.getChildAt(i).getTag(R.string.tag_text));
        }
        return options;
    }

    /** Taps the right option of the question on screen, as the installed questions say, or a wrong one. */
    static void answer(MainActivity activity, boolean right) {
        List<String> options = options(activity);
        String correct = null;
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("questions").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT options, correctAnswer FROM Question", null)) {
            while (cursor.moveToNext()) {
                if (new HashSet<>(TypeConverters.stringToList(cursor.getString(0))).equals(new HashSet<>(options))) {
                    correct = cursor.getString(1);
                }
            }
        }
        assertTrue("question not found: " + options, correct != null);
        RecyclerView optionsView = activity.findViewById(R.id.options_recyclerview);
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).equals(correct) == right) {
                optionsView.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
    }
}

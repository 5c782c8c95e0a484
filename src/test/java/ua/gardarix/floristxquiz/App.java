package ua.gardarix.floristxquiz;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.persistence.room.Room;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import ua.gardarix.quizzen.model.sqlite.UserDataDatabase;
import ua.gardarix.quizzen.quiz.Question;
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

    /** Answers each question of the running quiz with its first option until the results show. */
    static void playQuiz(MainActivity activity) {
        Object[] answered = {null};
        waitUntil(() -> {
            RecyclerView options = activity.findViewById(R.id.options_recyclerview);
            if (options != null && options.getAdapter() != answered[0] && options.getChildCount() > 0) {
                answered[0] = options.getAdapter();
                options.getChildAt(0).performClick();
            }
            return screen(activity) instanceof ResultsFragment;
        });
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
}

package ua.gardarix.floristxquiz;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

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

    /** Plays the quiz on screen to its results, tapping the first option of each question. */
    static void playQuiz(MainActivity activity) {
        RecyclerView.Adapter<?>[] tapped = {null};
        while (true) {
            waitUntil(() -> {
                RecyclerView options = activity.findViewById(R.id.options_recyclerview);
                return screen(activity) instanceof ResultsFragment
                        || options != null && options.getAdapter() != tapped[0] && options.getChildCount() > 0;
            });
            if (screen(activity) instanceof ResultsFragment) {
                return;
            }
            RecyclerView options = activity.findViewById(R.id.options_recyclerview);
            tapped[0] = options.getAdapter();
            options.getChildAt(0).performClick();
        }
    }
}

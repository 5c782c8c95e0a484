/*
 * Robolectric test that a plain start runs QuizApplication and shows MainMenuFragment with its
 * Start, rate, settings and statistics buttons and its background. It also checks that the start
 * installs the bundled questions. App.start already waits for the "DB_version" preference to be
 * set, so the database count read right after sees the installed questions.
 */
package ua.gardarix.floristxquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ua.gardarix.floristxquiz.menu.MainMenuFragment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startShowsMainMenuAndInstallsQuestions() throws Exception {
        MainActivity activity = App.start();

        assertTrue(activity.getApplication() instanceof QuizApplication);
        assertTrue(App.screen(activity) instanceof MainMenuFragment);
        assertEquals("Start", ((Button) activity.findViewById(R.id.start_game_button)).getText().toString());
        assertTrue(activity.findViewById(R.id.rate_button).isShown());
        assertTrue(activity.findViewById(R.id.settings_button).isShown());
        assertTrue(activity.findViewById(R.id.statistics_button).isShown());
        assertTrue(activity.findViewById(R.id.cursive_background).isShown());

        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("questions").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT count(*) FROM Question", null)) {
            cursor.moveToFirst();
            // Opened read-only, so the check cannot change the installed database; 32 questions
            // are expected.
            assertEquals(32, cursor.getInt(0));
        }
    }
}

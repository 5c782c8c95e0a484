package ua.gardarix.floristxquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ua.gardarix.floristxquiz.menu.MainMenuFragment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startShowsMainMenuAndInstallsQuestions() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(activity.getApplication() instanceof QuizApplication);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof MainMenuFragment);
        assertEquals("Start", ((Button) activity.findViewById(R.id.start_game_button)).getText().toString());
        assertTrue(activity.findViewById(R.id.rate_button).isShown());
        assertTrue(activity.findViewById(R.id.settings_button).isShown());
        assertTrue(activity.findViewById(R.id.statistics_button).isShown());
        assertTrue(activity.findViewById(R.id.cursive_background).isShown());

        long deadline = System.currentTimeMillis() + 20000;
        while (!activity.getDatabasePath("questions").exists()
                || android.preference.PreferenceManager.getDefaultSharedPreferences(activity).getInt("DB_version", 0) == 0) {
            assertTrue("questions not installed", System.currentTimeMillis() < deadline);
            Thread.sleep(50);
        }
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("questions").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT count(*) FROM Question", null)) {
            cursor.moveToFirst();
            assertEquals(32, cursor.getInt(0));
        }
    }
}

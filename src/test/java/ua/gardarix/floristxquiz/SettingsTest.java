/*
 * Drives MainActivity through the App helpers to check three parts of the settings screen. The
 * sound toggle, by switch or by label, writes pref_sound, and that flag decides whether a results
 * screen plays a sound. The filter dialog saves checked categories to pref_filter_tags, and the
 * next quiz leaves their questions out. The reset button clears total_points and the stored
 * answers only when confirmed. The private helpers find the filter dialog fragment by its tag,
 * click buttons of the latest AlertDialog and run DAO calls on the io scheduler.
 */
package ua.gardarix.floristxquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import ua.gardarix.quizzen.menus.SettingsFragment;
import ua.gardarix.quizzen.model.UserDataDao;
import ua.gardarix.quizzen.quiz.Question;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void soundSwitchAndItsLabelStorePrefSoundThatResultsFollow() {
        // Each media source the shadow player is asked about is recorded, so played.size() counts
        // sounds started anywhere in the app; MediaInfo(100, 0) gives each a 100 ms duration and
        // no preparation delay.
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        MainActivity activity = App.start();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        App.tap(activity, R.id.settings_button);
        App.tap(activity, R.id.sound_toggle_button);
        // The fallback false makes a missing key fail, so the first tap must have written true.
        assertTrue(prefs.getBoolean("pref_sound", false));
        // 150 points from none reach the second level, which rings.
        App.showResults(activity, 150);
        // Advancing the main looper clock by 3 seconds lets the results screen's delayed work run
        // before the sound is counted.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, played.size());

        activity.onBackPressed();
        App.waitUntil(() -> true);
        App.tap(activity, R.id.settings_button);
        // This time the label is tapped, not the switch, and it must turn sound off as well; the
        // fallback true again keeps a missing key from passing.
        App.tap(activity, R.id.sound_toggle_textview);
        assertFalse(prefs.getBoolean("pref_sound", true));
        App.showResults(activity, 150);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Still one, so with pref_sound false the same 150-point results play nothing.
        assertEquals(1, played.size());
    }

    @Test
    public void filterSavesCheckedCategoriesAndNextQuizLeavesThemOut() throws Exception {
        MainActivity activity = App.start();
        App.tap(activity, R.id.settings_button);
        ListView list = openFilter(activity);
        assertEquals("Plant care", list.getAdapter().getItem(2));
        list.setItemChecked(0, true);
        tapInFilter(activity, R.id.save_button);
        // The preference keeps tags rather than the adapter's display labels, so checking item 0
        // alone stores "flowers".
        assertEquals("flowers", PreferenceManager.getDefaultSharedPreferences(activity).getString("pref_filter_tags", ""));

        list = openFilter(activity);
        // Reopening builds a new list, and its check marks are restored from the saved preference.
        assertEquals(1, list.getCheckedItemCount());
        assertTrue(list.isItemChecked(0));
        tapInFilter(activity, R.id.clear_button);
        assertEquals(0, list.getCheckedItemCount());
        list.setItemChecked(1, true);
        // Items 1 and 3 are the two categories whose questions the count below takes out.
        list.setItemChecked(3, true);
        tapInFilter(activity, R.id.save_button);

        activity.onBackPressed();
        App.tap(activity, R.id.start_game_button);
        App.tap(activity, R.id.garden_button);
        App.waitUntil(() -> App.text(activity, R.id.question_counter_textview).length() > 0);
        // 16 garden questions less 4 trees and 4 pests.
        assertEquals(8, App.loadedQuestions(activity).size());
        // Saved categories exclude: every question keeps the chosen garden tag and none carries a
        // checked one.
        for (Question question : App.loadedQuestions(activity)) {
            assertTrue(question.getTags().contains("garden"));
            assertFalse(question.getTags().contains("trees") || question.getTags().contains("pests"));
        }
    }

    @Test
    public void resetSavesClearsPointsAndAnswersOnYesOnly() {
        MainActivity activity = App.start();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        prefs.edit().putInt("total_points", 120).apply();
        App.tap(activity, R.id.settings_button);
        // The DAO is taken from the settings screen so that the test writes to the same store the
        // reset button clears.
        UserDataDao userDataDao = ((SettingsFragment) App.screen(activity)).getUserDataDao();
        // Room refuses queries on the main thread by default, so the insert runs on the io
        // scheduler and the test blocks until it ends.
        Completable.fromAction(() -> userDataDao.insert(new Question.Answer(1, true)))
                .subscribeOn(Schedulers.io()).blockingAwait();

        App.tap(activity, R.id.reset_saves_button);
        confirm(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(120, prefs.getInt("total_points", 0));
        assertEquals(1, answersCount(userDataDao));

        App.tap(activity, R.id.reset_saves_button);
        confirm(DialogInterface.BUTTON_POSITIVE);
        // With a fallback of -1, the reset must write 0 rather than remove the key.
        assertEquals(0, prefs.getInt("total_points", -1));
        // Answers are deleted asynchronously, so this waits for the count to reach 0 instead of
        // asserting it at once.
        App.waitUntil(() -> answersCount(userDataDao) == 0);
    }

    private static void confirm(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        App.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static int answersCount(UserDataDao userDataDao) {
        return Single.fromCallable(userDataDao::getAnswersCount).subscribeOn(Schedulers.io()).blockingGet();
    }

    private static ListView openFilter(MainActivity activity) {
        App.tap(activity, R.id.filter_button);
        return filter(activity).getView().findViewById(R.id.options_list);
    }

    private static void tapInFilter(MainActivity activity, int id) {
        filter(activity).getView().findViewById(id).performClick();
        App.waitUntil(() -> true);
    }

    private static DialogFragment filter(MainActivity activity) {
        // The tag must match the one the filter dialog is shown under; otherwise this returns null
        // and the callers fail on getView().
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Filter dialogFragment");
    }
}

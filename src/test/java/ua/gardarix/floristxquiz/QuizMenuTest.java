/*
 * Plays a garden quiz on a test clock and checks the in-quiz menu. Opening it freezes the timer,
 * the sound toggle flips its icon and stores "pref_sound", and resume restarts the countdown. The
 * sound pool is created only when the first sound plays, and a back key pressed and released on
 * the menu dialog resumes the game once. Finally a back press reopens the menu, and its main-menu
 * button returns to the main menu. The sound pool is read by reflection from the quiz screen.
 */
package ua.gardarix.floristxquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import ua.gardarix.floristxquiz.menu.MainMenuFragment;
import ua.gardarix.quizzen.quiz.view.MenuDialogFragment;
import ua.gardarix.quizzen.quiz.view.MenuDialogListener;
import ua.gardarix.quizzen.quiz.view.QuizFragment;

@RunWith(RobolectricTestRunner.class)
public class QuizMenuTest {

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    /** The quiz screen's sound player, made on the first sound it plays. */
    private static Object soundPool(MainActivity activity) throws Exception {
        Field field = QuizFragment.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        return field.get(App.screen(activity));
    }

    @Test
    public void menuPausesResumesTogglesSoundAndLeaves() throws Exception {
        MainActivity activity = App.start();
        TestScheduler clock = App.startQuiz(activity, R.id.garden_button);
        App.answer(activity, true);
        // Sound is off by default, so the first answer plays nothing and no pool exists yet.
        assertNull(soundPool(activity));
        App.advance(clock, 1000);
        TextView timer = activity.findViewById(R.id.time_remaining_text);
        // The first second moved on to question 2 at 00:30; two more seconds bring it to 00:28.
        App.advance(clock, 2000);
        assertEquals("00:28", timer.getText().toString());

        App.tap(activity, R.id.menu_button);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // Five seconds pass with the menu open, yet the timer still reads 00:28.
        App.advance(clock, 5000);
        assertEquals("00:28", timer.getText().toString());

        ImageButton sound = menu.findViewById(R.id.sound_toggle_button);
        // The icon starts as sound-off, matching the preference's false default.
        assertEquals(R.drawable.ic_sound_off, shadowOf(sound.getDrawable()).getCreatedFromResId());
        sound.performClick();
        App.advance(clock, 0);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pref_sound", false));
        assertEquals(R.drawable.ic_sound_on, shadowOf(sound.getDrawable()).getCreatedFromResId());

        menu.findViewById(R.id.resume_game_button).performClick();
        // After resuming, one second takes the timer from 00:28 to 00:27.
        App.advance(clock, 1000);
        assertFalse(menu.isShowing());
        assertEquals("00:27", timer.getText().toString());

        App.answer(activity, true);
        // With sound now on, this answer plays a sound and creates the pool.
        assertNotNull(soundPool(activity));
        // Creating the pool must log nothing under the AudioAttributes tag.
        assertTrue(ShadowLog.getLogsForTag("AudioAttributes").isEmpty());
        App.advance(clock, 1000);

        // Back resumes the game once, though the key is both pressed and released.
        activity.onBackPressed();
        App.advance(clock, 0);
        menu = ShadowDialog.getLatestDialog();
        QuizFragment quiz = (QuizFragment) App.screen(activity);
        // A one-element array lets the anonymous listener count calls while the local itself stays
        // effectively final.
        int[] resumes = {0};
        ((MenuDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(MenuDialogFragment.FRAGMENT_TAG))
                .setMenuDialogListener(new MenuDialogListener() {
                    @Override
                    public void onResumeGameClicked() {
                        resumes[0]++;
                        quiz.onResumeGameClicked();
                    }

                    @Override
                    public void onMainMenuClicked() {
                    }

                    @Override
                    public void onSoundButtonClicked() {
                    }
                });
        // Both the press and the release reach the dialog, but the count below must be one.
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        App.advance(clock, 0);
        assertEquals(1, resumes[0]);
        assertFalse(menu.isShowing());

        // A back press during play opens the menu again.
        activity.onBackPressed();
        App.advance(clock, 0);
        menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        menu.findViewById(R.id.main_menu_button).performClick();
        App.advance(clock, 0);
        assertTrue(App.screen(activity) instanceof MainMenuFragment);
    }
}

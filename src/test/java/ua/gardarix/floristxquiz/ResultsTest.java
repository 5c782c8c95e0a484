/*
 * Plays a home quiz from a stored total of 250 and checks the results screen. The screen shows the
 * round's points, the label, the new total (also saved), the rank name and icon, three stars and
 * the level circle. Play again must reuse the same QuizSettings object and add a second round's
 * points, and the main-menu button leads back.
 */
package ua.gardarix.floristxquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ua.gardarix.floristxquiz.menu.MainMenuFragment;
import ua.gardarix.quizzen.quiz.QuizSettings;
import ua.gardarix.quizzen.quiz.Score;
import ua.gardarix.quizzen.quiz.view.QuizFragment;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    @Test
    public void resultsShowPointsRankAndChainedLevelSaveTotalAndLeadOn() {
        MainActivity activity = App.start();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Starting at 250 puts the total inside level 2, so a round's points carry it into level
        // 3.
        prefs.edit().putInt("total_points", 250).apply();
        App.tap(activity, R.id.start_game_button);
        App.tap(activity, R.id.home_button);
        QuizSettings settings = App.screen(activity).getArguments().getParcelable("quiz_settings");
        App.playQuiz(activity);

        int total = 250 + points(activity);
        // Keeps the total within level 3 (300 to 600), which the rank, stars and circle checks
        // below rely on.
        assertTrue(total > 300 && total < 600);
        assertEquals(String.valueOf(total - 250), App.text(activity, R.id.points_textview));
        assertEquals("points", App.text(activity, R.id.points_text));
        assertEquals("Total points: " + total, App.text(activity, R.id.total_points_text));
        assertEquals(total, prefs.getInt("total_points", 0));
        // The circle filled level 2 (100 to 300), then ran on into level 3 (300 to 600).
        // Under Robolectric's ViewAnimator shadow the rank switcher sets each new name on its second child.
        assertEquals("Seedling", ((TextView) ((ViewGroup) activity.findViewById(R.id.level_text)).getChildAt(1)).getText().toString());
        assertEquals(R.drawable.ic_rank_3, shadowOf(((ImageView) activity.findViewById(R.id.rank_icon)).getDrawable()).getCreatedFromResId());
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.level_stars_bar)).getChildCount());
        CircleProgressView circle = activity.findViewById(R.id.level_progressbar);
        assertEquals(300, circle.getMaxValue(), 0);
        // The circle counts from the start of level 3: a total of 450 would show 150 of 300.
        assertEquals(total - 300, circle.getCurrentValue(), 0.01);

        App.tap(activity, R.id.play_again_button);
        assertTrue(App.screen(activity) instanceof QuizFragment);
        // assertSame checks the very same settings instance is reused, not an equal copy.
        assertSame(settings, App.screen(activity).getArguments().getParcelable("quiz_settings"));
        App.playQuiz(activity);
        // The second round's points add to the running total, which is shown and saved again.
        total += points(activity);
        assertEquals("Total points: " + total, App.text(activity, R.id.total_points_text));
        assertEquals(total, prefs.getInt("total_points", 0));

        App.tap(activity, R.id.main_menu_button);
        assertTrue(App.screen(activity) instanceof MainMenuFragment);
    }

    private static int points(MainActivity activity) {
        return ((Score) App.screen(activity).getArguments().getParcelable("score")).getPoints();
    }
}

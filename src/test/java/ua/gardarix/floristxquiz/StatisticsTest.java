/*
 * Plays one quiz in the home category and then checks the statistics screen against it. The
 * expected figures are 10 questions answered with 9 right (90%) and the total points read from the
 * results screen's "score" argument. The rank, icon, stars and distance to the next level must
 * match what those points give.
 */
package ua.gardarix.floristxquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ua.gardarix.quizzen.menus.stats.StatisticsFragment;
import ua.gardarix.quizzen.quiz.Score;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    @Test
    public void statisticsShowTheStoredAnswersTotalRankAndPointsToTheNextLevel() {
        MainActivity activity = App.start();
        App.tap(activity, R.id.start_game_button);
        App.tap(activity, R.id.home_button);
        App.playQuiz(activity);
        int points = ((Score) App.screen(activity).getArguments().getParcelable("score")).getPoints();
        // Keeping points in 100..299 fixes the second level, "Sprout", whose next level starts at
        // 300; 190 points, for example, leave 110 to go.
        assertTrue(points >= 100 && points < 300);
        App.tap(activity, R.id.main_menu_button);
        App.tap(activity, R.id.statistics_button);

        assertTrue(App.screen(activity) instanceof StatisticsFragment);
        // The figures are filled in asynchronously, and the percent line being shown is taken as
        // the sign that they are there.
        App.waitUntil(() -> activity.findViewById(R.id.correct_answers_percent_text).isShown());
        assertEquals("Questions answered: 10", App.text(activity, R.id.question_answered_count_text));
        assertEquals("Correct answers: 9", App.text(activity, R.id.correct_answers_text));
        assertEquals("Correct answers: 90%", App.text(activity, R.id.correct_answers_percent_text));
        assertEquals("Total points: " + points, App.text(activity, R.id.total_points_stat));
        assertEquals("Sprout", App.text(activity, R.id.level_text_stat));
        assertEquals(R.drawable.ic_rank_2, shadowOf(((ImageView) activity.findViewById(R.id.rank_icon_stats)).getDrawable()).getCreatedFromResId());
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.star_bar_stats)).getChildCount());
        assertEquals("Points to the next level: " + (300 - points), App.text(activity, R.id.points_to_levelup_text));
    }
}

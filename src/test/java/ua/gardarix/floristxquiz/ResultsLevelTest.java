/*
 * Checks the results screen's level circle and its plural points label. showResults stores a
 * starting total, passes the activity a Score with the given points and runs the main looper. It
 * then checks the number of level stars and the circle's max and current values. A second test,
 * under the uk locale, feeds point counts to showPoints and checks each label word.
 */
package ua.gardarix.floristxquiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ua.gardarix.quizzen.quiz.Score;
import ua.gardarix.quizzen.results.ResultsFragment;

@RunWith(RobolectricTestRunner.class)
public class ResultsLevelTest {

    @Test
    public void levelCircleRunsOnThroughEachLevelCrossedUpToTheTopRank() {
        MainActivity activity = App.start();
        // Traces: 0+0 is level 1, 0 of 100; 90+10=100 starts level 2, 0 of 200; 90+220=310 is
        // level 3, 10 of 300; 2790+20=2810 is the top rank with 8 stars, whose span runs from 2800
        // to Integer.MAX_VALUE.
        showResults(activity, 0, 0, 1, 0, 100);
        showResults(activity, 90, 10, 2, 0, 200);
        showResults(activity, 90, 220, 3, 10, 300);
        showResults(activity, 2790, 20, 8, 10, Integer.MAX_VALUE - 2800);
    }

    @Test
    @Config(qualifiers = "uk")
    public void pointsTakeTheUkrainianPluralForm() {
        MainActivity activity = App.start();
        activity.handleResults(score(0));
        // Running the main looper's pending work puts the results fragment in place before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ResultsFragment results = (ResultsFragment) App.screen(activity);
        // 1 and 21 take one form; 2, 22 and 34 another; 11 to 14, 112, 5 and 0 the third, chosen
        // by the last one or two digits.
        int[] points = {1, 21, 2, 22, 34, 11, 12, 13, 14, 112, 5, 0};
        String[] words = {"бал", "бал", "бали", "бали", "бали", "балів", "балів", "балів", "балів", "балів", "балів", "балів"};
        for (int i = 0; i < points.length; i++) {
            results.showPoints(points[i]);
            // Both sides carry the count, so a failure shows which number picked the wrong word.
            assertEquals(points[i] + " " + words[i], points[i] + " " + ((TextView) activity.findViewById(R.id.points_text)).getText());
        }
    }

    private static void showResults(MainActivity activity, int total, int points, int stars, float value, float max) {
        // apply() updates the in-memory preferences at once, so handleResults already sees the new
        // total.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("total_points", total).apply();
        activity.handleResults(score(points));
        shadowOf(Looper.getMainLooper()).idle();
        CircleProgressView circle = activity.findViewById(R.id.level_progressbar);
        assertEquals(stars, ((ViewGroup) activity.findViewById(R.id.level_stars_bar)).getChildCount());
        assertEquals(max, circle.getMaxValue(), 0);
        assertEquals(value, circle.getCurrentValue(), 0.01);
    }

    private static Score score(int points) {
        // Only the points int is written, and the parcel is rewound so CREATOR reads it back from
        // the start.
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(points);
        parcel.setDataPosition(0);
        return Score.CREATOR.createFromParcel(parcel);
    }
}

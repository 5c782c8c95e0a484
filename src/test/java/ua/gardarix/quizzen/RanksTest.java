/*
 * Checks each getter of the Ranks singleton at the edges of the level table: level 1 runs from 0
 * to 99, level 2 starts at 100 with 200 to go, and level 8 starts at 2800 and is the last.
 */
package ua.gardarix.quizzen;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RanksTest {

    @Test
    public void levelRankIconAndPointsToNextLevelAtTheThresholds() {
        check(0, 1, "Seed", R.drawable.ic_rank_1, 100);
        check(99, 1, "Seed", R.drawable.ic_rank_1, 1);
        check(100, 2, "Sprout", R.drawable.ic_rank_2, 200);
        check(2799, 7, "Florist", R.drawable.ic_rank_7, 1);
        // At the top level the distance is counted up to Integer.MAX_VALUE, so it falls to 0 at
        // that total instead of overflowing.
        check(2800, 8, "Master Florist", R.drawable.ic_rank_8, Integer.MAX_VALUE - 2800);
        check(10000000, 8, "Master Florist", R.drawable.ic_rank_8, Integer.MAX_VALUE - 10000000);
        check(Integer.MAX_VALUE, 8, "Master Florist", R.drawable.ic_rank_8, 0);
    }

    private static void check(int total, int level, String rank, int icon, int toNextLevel) {
        Context context = RuntimeEnvironment.getApplication();
        Ranks ranks = Ranks.getInstance();
        assertEquals(level, ranks.getCurrentLevel(context, total));
        assertEquals(rank, ranks.getRankName(context, total));
        assertEquals(icon, ranks.getRankIconResource(context, total));
        assertEquals(toNextLevel, ranks.getPointsToNextLevel(context, total));
    }
}

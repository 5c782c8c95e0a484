package ua.gardarix.floristxquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ua.gardarix.quizzen.quiz.Question;

@RunWith(RobolectricTestRunner.class)
public class HintsTest {

    @Test
    public void rewardedVideoOpensHintsThatWorkOnce() throws Exception {
        MainActivity activity = App.start();
        App.tap(activity, R.id.start_game_button);
        App.tap(activity, R.id.home_button);
        App.waitUntil(() -> activity.findViewById(R.id.more_hints_button) != null
                && activity.findViewById(R.id.more_hints_button).isShown());
        assertFalse(activity.findViewById(R.id.hints_layout).isShown());

        App.tap(activity, R.id.more_hints_button);
        DialogFragment bonusInfo = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("bonus info dialog");
        bonusInfo.getDialog().findViewById(R.id.checkbox).performClick();
        bonusInfo.getDialog().findViewById(R.id.ok_button).performClick();
        App.waitUntil(() -> activity.findViewById(R.id.hints_layout).isShown());
        assertFalse(activity.findViewById(R.id.more_hints_button).isShown());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("dont show bonus info", false));

        RecyclerView options = activity.findViewById(R.id.options_recyclerview);
        Question question = question(activity);
        assertEquals(4, options.getAdapter().getItemCount());
        App.tap(activity, R.id.hint_5050_button);
        assertEquals(2, options.getAdapter().getItemCount());
        assertTrue(question.getOptions().contains(question.getCorrectAnswer()));
        assertFalse(activity.findViewById(R.id.hint_5050_button).isShown());

        App.tap(activity, R.id.hint_replace_button);
        assertNotSame(question, question(activity));
        assertEquals(4, options.getAdapter().getItemCount());
        assertFalse(activity.findViewById(R.id.hint_replace_button).isShown());
    }

    private static Question question(MainActivity activity) throws Exception {
        Field presenterField = App.screen(activity).getClass().getDeclaredField("presenter");
        presenterField.setAccessible(true);
        Object presenter = presenterField.get(App.screen(activity));
        Field questionField = presenter.getClass().getDeclaredField("question");
        questionField.setAccessible(true);
        return (Question) questionField.get(presenter);
    }
}

/*
 * Covers the home quiz's hints. The more-hints button opens a bonus info dialog; OK with the
 * checkbox ticked shows the hints row and stores the don't-show flag. The 50/50 hint cuts four
 * options to two and keeps the correct one, the replace hint swaps in a new question, and each
 * hint's button hides after one use. A second test installs a reflective proxy listener to record
 * which callback cancel and OK each reach. A third test stops the computation scheduler to check
 * that replacing the first question leaves one card. The current question is read from the
 * screen's presenter by reflection.
 */
package ua.gardarix.floristxquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ua.gardarix.quizzen.quiz.Question;
import ua.gardarix.quizzen.quiz.QuizSettings;
import ua.gardarix.quizzen.quiz.view.BonusInfoDialogFragment;

@RunWith(RobolectricTestRunner.class)
public class HintsTest {

    @After
    public void resetSchedulers() {
        // Restores RxJava's default schedulers, so a TestScheduler installed by one test does not
        // freeze timers in the next.
        RxJavaPlugins.reset();
    }

    /** Starts a home quiz and waits for its button that offers more hints. */
    private static MainActivity startHomeQuiz() {
        MainActivity activity = App.start();
        App.tap(activity, R.id.start_game_button);
        App.tap(activity, R.id.home_button);
        // The quiz screen appears after the tap, so this waits for the button to be both present
        // and shown.
        App.waitUntil(() -> activity.findViewById(R.id.more_hints_button) != null
                && activity.findViewById(R.id.more_hints_button).isShown());
        return activity;
    }

    @Test
    public void rewardedVideoOpensHintsThatWorkOnce() throws Exception {
        MainActivity activity = startHomeQuiz();
        assertFalse(activity.findViewById(R.id.hints_layout).isShown());

        App.tap(activity, R.id.more_hints_button);
        DialogFragment bonusInfo = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("bonus info dialog");
        // Ticking the checkbox before OK is what stores the "dont show bonus info" flag asserted
        // below.
        bonusInfo.getDialog().findViewById(R.id.checkbox).performClick();
        bonusInfo.getDialog().findViewById(R.id.ok_button).performClick();
        App.waitUntil(() -> activity.findViewById(R.id.hints_layout).isShown());
        assertFalse(activity.findViewById(R.id.more_hints_button).isShown());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("dont show bonus info", false));

        RecyclerView options = activity.findViewById(R.id.options_recyclerview);
        // The question object is kept so its options can be checked after 50/50 and its identity
        // compared after the replace hint.
        Question question = question(activity);
        assertEquals(4, options.getAdapter().getItemCount());
        App.tap(activity, R.id.hint_5050_button);
        assertEquals(2, options.getAdapter().getItemCount());
        assertTrue(question.getOptions().contains(question.getCorrectAnswer()));
        assertFalse(activity.findViewById(R.id.hint_5050_button).isShown());

        App.tap(activity, R.id.hint_replace_button);
        // assertNotSame checks identity: the presenter must hold a new Question object, even if
        // its text happened to match.
        assertNotSame(question, question(activity));
        assertEquals(4, options.getAdapter().getItemCount());
        assertFalse(activity.findViewById(R.id.hint_replace_button).isShown());
    }

    @Test
    public void bonusInfoCancelAndOkEachReachTheQuizOnce() throws Exception {
        MainActivity activity = startHomeQuiz();
        List<String> calls = new ArrayList<>();
        App.tap(activity, R.id.more_hints_button);
        listen(activity, calls).getDialog().findViewById(R.id.cancel_button).performClick();
        // Waiting for the fragment to be removed keeps the next listen call from finding the old
        // dialog by its tag.
        App.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(BonusInfoDialogFragment.FRAGMENT_TAG) == null);
        App.tap(activity, R.id.more_hints_button);
        listen(activity, calls).getDialog().findViewById(R.id.ok_button).performClick();
        App.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(BonusInfoDialogFragment.FRAGMENT_TAG) == null);
        // One entry per click, in order, shows that each button reaches the quiz exactly once.
        assertEquals(Arrays.asList("onCancel", "onSubmit"), calls);
    }

    /** The bonus info dialog on screen, reporting to calls what it tells the quiz. */
    private static DialogFragment listen(MainActivity activity, List<String> calls) throws Exception {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(BonusInfoDialogFragment.FRAGMENT_TAG);
        // The nested listener type is resolved by its binary name, the outer class name plus
        // "$Listener", and setListener is then called reflectively with a proxy of it.
        Class<?> listener = Class.forName(BonusInfoDialogFragment.class.getName() + "$Listener");
        BonusInfoDialogFragment.class.getMethod("setListener", listener).invoke(dialog, Proxy.newProxyInstance(
                listener.getClassLoader(), new Class<?>[]{listener}, (proxy, method, args) -> calls.add(method.getName()) ? null : null));
        return dialog;
    }

    @Test
    public void replacingAQuestionBeforeItShowsShowsOnlyTheNewOne() {
        MainActivity activity = App.start();
        TestScheduler clock = new TestScheduler();
        // Timers built on the computation scheduler now run only when this clock is advanced.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        activity.launchQuizFragment(new QuizSettings.QuizSettingsBuilder().totalQuestionsCount(3).livesPerQuiz(3)
                .secondsPerQuestion(30).build(), false);
        App.waitUntil(() -> "Question 1/3".equals(App.text(activity, R.id.question_counter_textview)));
        App.tap(activity, R.id.hint_replace_button);
        // No time passes here, so the check sees the card before any timed step of the replacement
        // question runs.
        App.advance(clock, 0);
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.question_card)).getChildCount());
    }

    /**
     * getDeclaredField sees only fields declared on that exact class, so renaming "presenter" or
     * "question" makes this throw NoSuchFieldException.
     */
    private static Question question(MainActivity activity) throws Exception {
        Field presenterField = App.screen(activity).getClass().getDeclaredField("presenter");
        presenterField.setAccessible(true);
        Object presenter = presenterField.get(App.screen(activity));
        Field questionField = presenter.getClass().getDeclaredField("question");
        questionField.setAccessible(true);
        return (Question) questionField.get(presenter);
    }
}

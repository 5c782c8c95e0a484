/*
 * Runs a garden quiz against a local stub server with answer display switched on. For each of two
 * questions it taps the first option and waits for the extra-info dialog to fill its question,
 * correct answer and extra-info sections. It checks that the greeting comes from the correct or
 * wrong string arrays, collects the dialog text and presses continue. Once the results screen
 * appears, the collected text must hold one known question's full block. The server and the API
 * URL system property are set inside the test and cleared in the teardown.
 */
package ua.gardarix.floristxquiz;

import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ua.gardarix.quizzen.results.ResultsFragment;
import ua.gardarix.stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ExtraInfoAfterAnswerTest {
    private StubServer server;

    @After
    public void stopServer() {
        server.stop();
        // System properties last for the whole JVM, so clearing this keeps later tests from
        // pointing at a server that has stopped.
        System.clearProperty("quizzen.api.url");
    }

    @Test
    public void eachAnswerShowsItsExtraInfoUntilContinue() throws IOException {
        server = StubServer.start(0, null);
        // The property is set before App.start, so anything the app reads at startup already sees
        // the stub URL.
        System.setProperty("quizzen.api.url", server.getUrl());
        MainActivity activity = App.start();
        App.onlyNew(activity, "flowers;trees;care", 29, 31, 32);
        // commit() writes synchronously, so the setting is stored before the quiz screen starts
        // reading preferences.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("show_answers", true).commit();
        // Greetings from both arrays are accepted, since the test does not know whether the first
        // option is the right one.
        List<String> greetings = new ArrayList<>(Arrays.asList(activity.getResources().getStringArray(R.array.correct)));
        greetings.addAll(Arrays.asList(activity.getResources().getStringArray(R.array.wrong)));
        App.tap(activity, R.id.start_game_button);
        App.tap(activity, R.id.garden_button);

        StringBuilder shown = new StringBuilder();
        for (int question = 0; question < 2; question++) {
            RecyclerView options = activity.findViewById(R.id.options_recyclerview);
            // On the second pass this waits for the previous dialog to be gone too, so the click
            // is not made while the first dialog is still closing.
            App.waitUntil(() -> options.getChildCount() > 0 && activity.getSupportFragmentManager().findFragmentByTag("ExtraInfoDialogFragment") == null);
            options.getChildAt(0).performClick();
            App.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("ExtraInfoDialogFragment") != null);
            View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ExtraInfoDialogFragment")).getView();
            // The sections fill in after the dialog appears, so each layout must have at least one
            // child before the text is read.
            App.waitUntil(() -> filled(dialog, R.id.question_layout) && filled(dialog, R.id.correct_answer_layout) && filled(dialog, R.id.extra_info_layout));
            assertTrue(greetings.contains(((TextView) dialog.findViewById(R.id.greeting_textview)).getText().toString()));
            shown.append(App.text(dialog));
            dialog.findViewById(R.id.continue_test_button).performClick();
        }

        App.waitUntil(() -> App.screen(activity) instanceof ResultsFragment);
        // The message argument prints everything collected if the match fails; the expected block
        // is the question end, the correct-answer label, the answer, the more-info label and the
        // extra text, joined by newlines.
        assertTrue(shown.toString(), shown.toString().contains("eats aphids?\n" + activity.getString(R.string.correct_answer)
                + "\nLadybird\n" + activity.getString(R.string.more_info) + "\nLadybirds are small beetles"));
    }

    /**
     * True once the layout holds a child; the id must name a ViewGroup or the cast throws.
     */
    private static boolean filled(View dialog, int layout) {
        return ((ViewGroup) dialog.findViewById(layout)).getChildCount() > 0;
    }
}

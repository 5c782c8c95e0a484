/*
 * Robolectric tests of the answers review after a garden quiz. They cover loading an article into
 * a card with the more-info button, reporting a mistake through the report dialog, and the toasts
 * shown when the server or an article is missing. Each test starts a StubServer that writes
 * reports to a temporary file and points the app at it through the "quizzen.api.url" system
 * property. App.onlyNew filters categories and marks questions answered, so the wanted question
 * comes up in the quiz. review() plays the quiz and opens the answers, card() finds a question's
 * card by its text, and openReport() and tap() press the card's buttons.
 */
package ua.gardarix.floristxquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import ua.gardarix.stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AnswersReviewTest {
    /**
     * Fragments of question text; card() picks the first attached card whose text contains one.
     */
    private static final String LADYBIRD = "eats aphids";
    private static final String TULIP = "famous mania";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The file the server writes mistake reports to; the report test reads it back.
     */
    private File reports;
    private StubServer server;

    @Before
    public void startServer() throws IOException {
        reports = new File(folder.getRoot(), "reports.tsv");
        server = StubServer.start(0, reports);
        // Points the app's requests at the server started here.
        System.setProperty("quizzen.api.url", server.getUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so no later test reaches this stopped server.
        System.clearProperty("quizzen.api.url");
    }

    @Test
    public void moreInfoShowsTheWikipediaArticle() {
        MainActivity activity = App.start();
        // Filters out these categories and marks questions 29, 31 and 32 answered, so the ladybird
        // question is among those the quiz asks.
        App.onlyNew(activity, "flowers;trees;care", 29, 31, 32);
        RecyclerView answers = review(activity, LADYBIRD);

        tap(card(answers, LADYBIRD), R.id.more_info_button);

        // The article's opening text appears inside the same card once the request returns.
        App.waitUntil(() -> App.text(card(answers, LADYBIRD)).contains("Ladybirds are small beetles"));
    }

    @Test
    public void reportedMistakeReachesTheSheet() throws IOException {
        MainActivity activity = App.start();
        App.onlyNew(activity, "flowers;trees;care", 29, 31, 32);
        RecyclerView answers = review(activity, LADYBIRD);

        DialogFragment dialog = openReport(activity, card(answers, LADYBIRD));
        // Sending with an empty comment is refused with a toast asking for one.
        tap(dialog.getView(), R.id.show_report_dialog_button);
        assertEquals(activity.getString(R.string.toast_leave_comment), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.getView().findViewById(R.id.comment_edittext)).setText("Wrong picture");
        tap(dialog.getView(), R.id.show_report_dialog_button);

        App.waitUntil(() -> activity.getString(R.string.mistake_reported).equals(ShadowToast.getTextOfLatestToast()));
        // After a successful report the card hides its report button.
        assertEquals(View.GONE, card(answers, LADYBIRD).findViewById(R.id.report_mistake_button).getVisibility());
        String row = new String(Files.readAllBytes(reports.toPath()), "UTF-8");
        // The row starts with the question id and language, 30 and en here, each followed by a
        // tab, and ends with the comment and a newline.
        assertTrue(row, row.startsWith("30\ten\t") && row.endsWith("\tWrong picture\n"));
    }

    /** A report finds no server; Tulip has no German article, and a Ukrainian one only through the English links. */
    @Test
    @Config(qualifiers = "uk")
    public void failedReportsAndMissingArticlesShowTheConnectionErrorOrFallBack() {
        MainActivity activity = App.start();
        App.onlyNew(activity, "trees;care;pests", 18, 19, 20);
        RecyclerView answers = review(activity, TULIP);
        String connectionError = activity.getString(R.string.connection_error);

        // Set after the quiz has loaded, so only the report goes to the unreachable port; the
        // server URL is restored before the article requests.
        System.setProperty("quizzen.api.url", "http://127.0.0.1:1/");
        DialogFragment dialog = openReport(activity, card(answers, TULIP));
        ((EditText) dialog.getView().findViewById(R.id.comment_edittext)).setText("Typo");
        tap(dialog.getView(), R.id.show_report_dialog_button);
        App.waitUntil(() -> connectionError.equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty("quizzen.api.url", server.getUrl());

        // Clears the earlier connection-error toast, so the next wait only succeeds on a new one.
        ShadowToast.reset();
        // With a German default locale the article lookup ends in the same connection-error toast.
        Locale.setDefault(Locale.GERMAN);
        tap(card(answers, TULIP), R.id.more_info_button);
        App.waitUntil(() -> connectionError.equals(ShadowToast.getTextOfLatestToast()));
        // Back in Ukrainian, the card fills with the Ukrainian article's text.
        Locale.setDefault(new Locale("uk"));
        tap(card(answers, TULIP), R.id.more_info_button);
        App.waitUntil(() -> App.text(card(answers, TULIP)).contains("Тюльпан — рід"));
    }

    /** Plays a garden quiz and opens its answers, waiting for the card of this question. */
    private static RecyclerView review(MainActivity activity, String question) {
        App.tap(activity, R.id.start_game_button);
        App.tap(activity, R.id.garden_button);
        App.playQuiz(activity);
        App.tap(activity, R.id.view_answers_button);
        RecyclerView answers = activity.findViewById(R.id.answers_recyclerview);
        // Waits because the cards are laid out after the answers load, and card() returns null
        // until then.
        App.waitUntil(() -> card(answers, question) != null);
        return answers;
    }

    /**
     * Searches only the children currently attached, so a card outside the laid-out area is not
     * found and null is returned.
     */
    private static View card(RecyclerView answers, String question) {
        for (int i = 0; i < answers.getChildCount(); i++) {
            if (App.text(answers.getChildAt(i)).contains(question)) {
                return answers.getChildAt(i);
            }
        }
        return null;
    }

    private static DialogFragment openReport(MainActivity activity, View card) {
        tap(card, R.id.report_mistake_button);
        // The report button opens the dialog as a fragment with this tag.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ReportMistakeDialog");
    }

    private static void tap(View parent, int id) {
        View view = parent.findViewById(id);
        // A hidden button fails the test instead of being clicked; idling the looper afterwards
        // runs the work the click posted.
        assertTrue(view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

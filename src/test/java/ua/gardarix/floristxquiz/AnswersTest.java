/*
 * Robolectric test of the answers list after a quiz, with the network unreachable. It marks
 * questions answered so the quiz asks a known set of ten, then plays it with App.playQuiz. It
 * checks every card against the installed questions database and against the Score the results
 * screen received. It then opens the more info of an HTML question, which shows inside the card,
 * and of a Wikipedia question, which fails with the connection error. position() maps a question
 * id to its adapter position, and card() scrolls that position into view and returns its bound
 * view.
 */
package ua.gardarix.floristxquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import org.jsoup.Jsoup;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ua.gardarix.quizzen.menus.stats.StatisticsViewModel;
import ua.gardarix.quizzen.model.UserDataDao;
import ua.gardarix.quizzen.quiz.Question;
import ua.gardarix.quizzen.quiz.Score;

@RunWith(RobolectricTestRunner.class)
public class AnswersTest {

    @After
    public void tearDown() {
        // Clears the URL the test sets, so it does not carry into later tests.
        System.clearProperty("quizzen.api.url");
    }

    @Test
    public void answersShowEachQuestionWithItsAnswerAndMoreInfoOrTheConnectionError() {
        // Loopback port 9, so the app's web requests fail.
        System.setProperty("quizzen.api.url", "http://127.0.0.1:9/");
        MainActivity activity = App.start();
        // Questions 11 to 16 count as answered, so the quiz asks 1 to 10, among them the wiki ones, 4 and 7.
        UserDataDao answers = new StatisticsViewModel(activity.getApplication()).getUserDataDao();
        // Inserted on the io scheduler and awaited, so the rows exist before the quiz picks its
        // questions.
        Completable.fromAction(() -> {
            for (int id = 11; id <= 16; id++) {
                answers.insert(new Question.Answer(id, true));
            }
        }).subscribeOn(Schedulers.io()).blockingAwait();
        App.tap(activity, R.id.start_game_button);
        App.tap(activity, R.id.home_button);
        App.playQuiz(activity);
        // The Score the results fragment was created with; its answers give the expected icon for
        // each question.
        Score score = App.screen(activity).getArguments().getParcelable("score");
        App.tap(activity, R.id.view_answers_button);

        RecyclerView cards = activity.findViewById(R.id.answers_recyclerview);
        // The adapter is set only once the answers have loaded.
        App.waitUntil(() -> cards.getAdapter() != null);
        assertEquals(10, cards.getAdapter().getItemCount());
        // Expected texts come straight from the installed Question table, looked up by each card's
        // item id.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("questions").getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            for (int i = 0; i < 10; i++) {
                View card = card(cards, i);
                int id = (int) cards.getAdapter().getItemId(i);
                try (Cursor row = db.rawQuery("SELECT questionText, correctAnswer FROM Question WHERE id = ?", new String[] {String.valueOf(id)})) {
                    row.moveToFirst();
                    // Question text is stored as HTML; Jsoup's text() gives the plain text that
                    // App.shown returns for the card's trimmed pieces run together.
                    String question = Jsoup.parse(row.getString(0)).text(), answer = row.getString(1);
                    App.waitUntil(() -> question.equals(App.shown(card.findViewById(R.id.question_layout)))
                            && answer.equals(App.shown(card.findViewById(R.id.answer_layout))));
                }
                // playQuiz answers the first question wrongly and the rest rightly, so that card
                // shows the prohibition sign and the others the green check.
                assertEquals(score.getAnswers().get(id).isCorrect() ? R.drawable.ic_check_green : R.drawable.ic_prohibition_sign,
                        shadowOf(((ImageView) card.findViewById(R.id.correct_icon)).getDrawable()).getCreatedFromResId());
            }
        }

        // HTML extra info of question 3 shows in its card in place of the buttons.
        int html = position(cards, 3);
        card(cards, html).findViewById(R.id.more_info_button).performClick();
        // card() is called again rather than kept, because a rebind may give the position a
        // different view.
        App.waitUntil(() -> card(cards, html).findViewById(R.id.more_info_container).isShown());
        assertEquals("More infoThe peace lily droops when it is thirsty and recovers quickly after watering.",
                App.shown(card(cards, html).findViewById(R.id.more_info_container)));
        assertFalse(card(cards, html).findViewById(R.id.buttons).isShown());

        // Question 4 asks Wikipedia, which cannot be reached: the error shows and the buttons come back.
        int wiki = position(cards, 4);
        card(cards, wiki).findViewById(R.id.more_info_button).performClick();
        App.waitUntil(() -> "Connection error. Please try again later.".equals(ShadowToast.getTextOfLatestToast()));
        View failed = card(cards, wiki);
        assertTrue(failed.findViewById(R.id.buttons).isShown());
        // After the failure the card is back to its buttons, with neither the progress bar nor the
        // info container showing.
        assertFalse(failed.findViewById(R.id.progressBar).isShown() || failed.findViewById(R.id.more_info_container).isShown());
    }

    /**
     * Scans item ids from position 0; the id must be among the adapter's items, since the loop has
     * no upper bound.
     */
    private static int position(RecyclerView cards, int id) {
        int position = 0;
        while (cards.getAdapter().getItemId(position) != id) {
            position++;
        }
        return position;
    }

    private static View card(RecyclerView cards, int position) {
        // RecyclerView only binds positions near the visible area, so the position is scrolled to
        // and its holder awaited before its view is used.
        cards.scrollToPosition(position);
        App.waitUntil(() -> cards.findViewHolderForAdapterPosition(position) != null);
        return cards.findViewHolderForAdapterPosition(position).itemView;
    }
}

/*
 * Checks Quiz's scoring and lives, and that QuizSettings and Score survive a round trip through a
 * Parcel with their tag groups, per-group counts and per-question answers intact.
 */
package ua.gardarix.quizzen.quiz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    @Test
    public void bonusNeedsThreeRightInARowAgainAfterAWrongAnswer() {
        Quiz quiz = new Quiz(new QuizSettings.QuizSettingsBuilder().totalQuestionsCount(10).livesPerQuiz(3)
                .correctAnswersForBonus(3).build());
        boolean[] answers = {true, true, true, false, true, true, true};
        // Each right answer is worth 10 and every third in a row 20, giving 10, 20, 40; the wrong
        // answer adds nothing and restarts the run, so the next three give 50, 60, 80.
        int[] points = {10, 20, 40, 40, 50, 60, 80};
        for (int i = 0; i < answers.length; i++) {
            Question question = new Question();
            question.setId(i);
            if (answers[i]) {
                quiz.answeredCorrectly(question);
            } else {
                quiz.answeredIncorrectly(question);
            }
            assertEquals(points[i], quiz.getScore().getPoints());
        }
        assertEquals(2, quiz.getLivesRemaining());
        assertEquals(7, quiz.getScore().getAnswers().size());
    }

    @Test
    public void settingsAndScoreKeepTagGroupsAndAnswersThroughAParcel() {
        QuizSettings settings = throughParcel(new QuizSettings.QuizSettingsBuilder().totalQuestionsCount(10)
                .tags("home").tags(3, "flowers", "trees").build(), QuizSettings.CREATOR);
        assertEquals(10, settings.getQuestionsCount());
        assertEquals(2, settings.getTagsList().size());
        assertArrayEquals(new String[]{"flowers", "trees"}, settings.getTagsList().get(1));
        assertEquals(Integer.valueOf(3), settings.getTagsQuestionCount().get(1));

        Quiz quiz = new Quiz(settings);
        Question question = new Question();
        question.setId(2);
        quiz.answeredCorrectly(question);
        question.setId(3);
        quiz.answeredIncorrectly(question);
        Score score = throughParcel(quiz.getScore(), Score.CREATOR);
        assertEquals(10, score.getPoints());
        assertEquals(2, score.getAnswers().size());
        // getAnswers is looked up by question id, even though the same Question object was reused;
        // with only two entries, index 3 would not exist in a list.
        assertTrue(score.getAnswers().get(2).isCorrect() && !score.getAnswers().get(3).isCorrect());
    }

    /** What a screen restored from saved state or an intent gets back. */
    private static <T extends Parcelable> T throughParcel(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Rewinds to the start so that createFromParcel reads what writeToParcel wrote.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }
}

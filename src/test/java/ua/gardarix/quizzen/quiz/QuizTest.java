package ua.gardarix.quizzen.quiz;

import static org.junit.Assert.assertEquals;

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
}

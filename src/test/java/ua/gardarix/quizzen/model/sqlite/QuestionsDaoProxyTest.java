/*
 * Builds the question database with DBInstaller, opens the Room databases "questions" and
 * "userdata", and checks QuestionsDaoProxy.getQuestions. Each String[] in the list is a tag group
 * that a question must satisfy, and a "!" tag leaves its questions out. Never-answered questions
 * come before wrongly answered ones. A map from group index to count draws exactly that many
 * questions from the group and fills the rest from other questions without repeats. Calls block on
 * the io scheduler because Room refuses main-thread queries by default.
 */
package ua.gardarix.quizzen.model.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ua.gardarix.quizzen.quiz.Question;

@RunWith(RobolectricTestRunner.class)
public class QuestionsDaoProxyTest {

    @Test
    public void tagGroupsFilterAndUnansweredThenWrongComeFirst() {
        Application app = RuntimeEnvironment.getApplication();
        new DBInstaller(app).updateDatabase();
        QuestionDatabase questions = Room.databaseBuilder(app, QuestionDatabase.class, "questions").build();
        UserDataDatabase userData = Room.databaseBuilder(app, UserDataDatabase.class, "userdata").build();
        QuestionsDaoProxy dao = new QuestionsDaoProxy(questions, userData);
        // Home flowers and trees are ids 1-8: 5 never answered, 3 answered wrong, the rest right.
        List<Question.Answer> answers = new ArrayList<>();
        for (int id = 1; id <= 16; id++) {
            if (id != 5) {
                answers.add(new Question.Answer(id, id != 3));
            }
        }
        Completable.fromAction(() -> userData.userDataSQLiteDao().insert(answers)).subscribeOn(Schedulers.io()).blockingAwait();

        List<Question> found = dao.getQuestions(20, Arrays.asList(new String[]{"home"}, new String[]{"!care", "!pests"}))
                .subscribeOn(Schedulers.io()).blockingFirst();
        // 20 is only an upper bound: 8 home questions survive the exclusions, so 8 come back.
        assertEquals(8, found.size());
        // The never-answered id 5 comes first and the wrongly answered id 3 second, ahead of the
        // six right ones.
        assertEquals(5, found.get(0).getId());
        assertEquals(3, found.get(1).getId());
        for (Question question : found) {
            // The id as the message names the question that breaks the check.
            assertTrue(question.getId() + "", question.getId() <= 8);
        }

        // The explicit <String[]> keeps asList from spreading the lone array into a List<String>;
        // within this single group either tag is enough.
        found = dao.getQuestions(20, Arrays.<String[]>asList(new String[]{"pests", "care"})).subscribeOn(Schedulers.io()).blockingFirst();
        assertEquals(16, found.size());
        for (Question question : found) {
            assertTrue(question.getTags().contains("pests") || question.getTags().contains("care"));
        }
    }

    @Test
    public void countedGroupIsPickedOnceAndTheDatabaseStaysOpen() {
        Application app = RuntimeEnvironment.getApplication();
        new DBInstaller(app).updateDatabase();
        QuestionDatabase questions = Room.databaseBuilder(app, QuestionDatabase.class, "questions").build();
        QuestionsDaoProxy dao = new QuestionsDaoProxy(questions,
                Room.databaseBuilder(app, UserDataDatabase.class, "userdata").build());
        // Taken before the query, so the check afterwards shows that getQuestions leaves Room's
        // connection open.
        SupportSQLiteDatabase db = questions.getOpenHelper().getReadableDatabase();

        // 3 of the 8 flower questions, the other 9 from the rest.
        List<Question> found = dao.getQuestions(12, Arrays.<String[]>asList(new String[]{"flowers"}), Collections.singletonMap(0, 3))
                .subscribeOn(Schedulers.io()).blockingFirst();
        assertTrue(db.isOpen());
        Set<Integer> ids = new HashSet<>();
        int flowers = 0;
        for (Question question : found) {
            ids.add(question.getId());
            flowers += question.getTags().contains("flowers") ? 1 : 0;
        }
        // As many distinct ids as results means no question was picked twice, for example once for
        // the flower count and again for the rest.
        assertEquals(12, ids.size());
        assertEquals(12, found.size());
        assertEquals(3, flowers);

        // No groups and no counts ask among all questions.
        assertEquals(5, dao.getQuestions(5, new ArrayList<>(), new HashMap<>()).subscribeOn(Schedulers.io()).blockingFirst().size());
    }
}

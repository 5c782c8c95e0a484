/*
 * Serves quiz questions from the questions database, answering tag-filtered requests with its own
 * SQL and forwarding the rest to the Room DAO. The tag query attaches the user data database so
 * each question can be joined with its stored answer and ordered by it. The three-argument
 * getQuestions takes fixed-size slices per tag group through the two-argument form. It then
 * excludes those groups from a final query for the remainder and merges everything into one list.
 */
package ua.gardarix.quizzen.model.sqlite;

import android.annotation.SuppressLint;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.text.TextUtils;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ua.gardarix.quizzen.model.QuestionsDao;
import ua.gardarix.quizzen.quiz.Question;

public class QuestionsDaoProxy implements QuestionsDao {

    private QuestionsDao questionsDao;
    private QuestionDatabase questionDatabase;
    /**
     * Only its file path is used, to attach it to the questions connection.
     */
    private UserDataDatabase userDataDatabase;

    public QuestionsDaoProxy(QuestionDatabase questionDatabase, UserDataDatabase userDataDatabase) {
        this.questionDatabase = questionDatabase;
        this.userDataDatabase = userDataDatabase;
        this.questionsDao = questionDatabase.questionsSQLiteDao();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public Flowable<List<Question>> getQuestions(int count, List<String[]> tags) {
        return Flowable.fromCallable(() -> {
            StringBuilder stringBuilder = new StringBuilder();
            // Each tags entry is a group whose terms are ORed, and the groups are ANDed:
            // [["math","alg"],["easy"]] gives (tags LIKE '%math%' OR tags LIKE '%alg%') AND (tags
            // LIKE '%easy%'). A group needs at least one term, since tag[0] is read otherwise.
            for (int i = 0; i < tags.size(); i++) {
                String[] tag = tags.get(i);
                stringBuilder.append("(tags LIKE '%");
                if (tag.length > 1) {
                    stringBuilder.append(TextUtils.join("%\' OR tags LIKE \'%", tag));
                } else {
                    stringBuilder.append(tag[0]);
                }
                stringBuilder.append("%\') ");
                if (i < tags.size() - 1) {
                    stringBuilder.append("AND ");
                }
            }
            // A term starting with ! is negated, and in a negated group OR becomes AND:
            // ["!math","!alg"] turns into (tags NOT LIKE '%math%' AND tags NOT LIKE '%alg%').
            String tagsFilterString = stringBuilder.toString().replaceAll("LIKE '%!", "NOT LIKE '%").replaceAll("OR tags NOT LIKE", "AND tags NOT LIKE");
            if (tagsFilterString.isEmpty()) {
                // An empty tags list matches every row whose tags are not NULL.
                tagsFilterString = "tags LIKE '%%'";
            }

            final String userDataAttachQuery = "ATTACH DATABASE '" + userDataDatabase.getOpenHelper().getReadableDatabase().getPath() + "' AS userdata";

            // The left join keeps questions with no answer row. Their NULL isCorrect sorts first
            // in SQLite, so unanswered questions come before answered ones, with lower isCorrect
            // values next and random order within ties.
            final RoomSQLiteQuery query = RoomSQLiteQuery
                    .acquire("SELECT question.*,isCorrect FROM question LEFT OUTER JOIN userdata.answer ON question.id = answer.id " +
                            "WHERE " + tagsFilterString +
                            "GROUP BY question.id " +
                            "ORDER BY isCorrect, Random() LIMIT " + count + ";", 0);
            // ATTACH must run on the connection the query uses so that userdata.answer resolves;
            // the DETACH in finally frees the alias, because attaching a name already in use
            // fails.
            questionDatabase.getOpenHelper().getReadableDatabase().execSQL(userDataAttachQuery);
            try {
                try (Cursor cursor = questionDatabase.query(query)) {
                    final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfQuestionText = cursor.getColumnIndexOrThrow("questionText");
                    final int _cursorIndexOfOptions = cursor.getColumnIndexOrThrow("options");
                    final int _cursorIndexOfTags = cursor.getColumnIndexOrThrow("tags");
                    final int _cursorIndexOfCorrectAnswer = cursor.getColumnIndexOrThrow("correctAnswer");
                    final int _cursorIndexOfExtraInfo = cursor.getColumnIndexOrThrow("extraInfo");
                    final List<Question> _result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final Question _item;
                        _item = new Question();
                        _item.setId(cursor.getInt(_cursorIndexOfId));
                        _item.setQuestionText(cursor.getString(_cursorIndexOfQuestionText));
                        _item.setOptions(TypeConverters.stringToList(cursor.getString(_cursorIndexOfOptions)));
                        _item.setTags(TypeConverters.stringToList(cursor.getString(_cursorIndexOfTags)));
                        _item.setCorrectAnswer(cursor.getString(_cursorIndexOfCorrectAnswer));
                        _item.setExtraInfo(cursor.getString(_cursorIndexOfExtraInfo));
                        _result.add(_item);
                    }
                    return _result;
                }
            } finally {
                questionDatabase.getOpenHelper().getReadableDatabase().execSQL("DETACH DATABASE userdata");
                // Returns the query object to Room's pool, so it must not be used afterwards.
                query.release();
            }
        });
    }

    @Override
    public Flowable<List<Question>> getQuestions(int count, List<String[]> tags, Map<Integer, Integer> tagsQuestionCount) {
        // A copy, so negating groups below leaves the caller's list untouched; keys of
        // tagsQuestionCount must be valid indices into tags.
        List<String[]> tagsToSubtract = new ArrayList<>(tags);
        Flowable<List<Question>> resultQuestionsFlow = null;
        for (Integer tagId : tagsQuestionCount.keySet()) {
            String[] tagValue = tags.get(tagId);
            List<String[]> currentTag = new ArrayList<>();
            currentTag.add(tagValue);

            int tagCount = tagsQuestionCount.get(tagId);
            if (resultQuestionsFlow == null) {
                resultQuestionsFlow = getQuestions(tagCount, currentTag);
            } else {
                // concatWith subscribes to each slice only after the previous one completes, so
                // their ATTACH and DETACH steps never overlap.
                resultQuestionsFlow = resultQuestionsFlow.concatWith(getQuestions(tagCount, currentTag));
            }

            // The rest of the quiz leaves this group out, so no question is picked twice.
            String[] negatedTag = new String[tagValue.length];
            for (int i = 0; i < tagValue.length; i++) {
                negatedTag[i] = "!" + tagValue[i];
            }
            tagsToSubtract.set(tagId, negatedTag);
            // With count 10, tags [["math"],["hist"]] and counts {0: 3}, this takes 3 math
            // questions, then 7 from (tags NOT LIKE '%math%') AND (tags LIKE '%hist%').
            count -= tagCount;
        }

        // With no groups there are no counts either, so the rest is asked among all questions.
        if (resultQuestionsFlow == null) {
            resultQuestionsFlow = getQuestions(count, tagsToSubtract);
        } else {
            resultQuestionsFlow = resultQuestionsFlow.concatWith(getQuestions(count, tagsToSubtract));
        }
        // Each slice list is flattened into items and gathered back into one list, which is
        // emitted once.
        return resultQuestionsFlow
                .flatMap(Flowable::fromIterable)
                .toList()
                .toFlowable();
    }

    @Override
    public Single<List<Question>> getQuestions(int count) {
        // The remaining methods forward unchanged to the Room DAO.
        return questionsDao.getQuestions(count);
    }

    @Override
    public void insert(Question question) {
        questionsDao.insert(question);
    }

    @Override
    public Question getQuestionById(int id) {
        return questionsDao.getQuestionById(id);
    }

    @Override
    public Single<List<Question>> getQuestionsById(List<Integer> ids) {
        return questionsDao.getQuestionsById(ids);
    }

    @Override
    public Single<Integer> getQuestionsCount() {
        return questionsDao.getQuestionsCount();
    }
}

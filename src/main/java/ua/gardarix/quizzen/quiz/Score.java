/*
 * Tracks a player's progress through one quiz: points, the current streak of correct answers, the
 * latest answer per question and which hints have been used. correctAnswer and wrongAnswer update
 * the answer map and streak together, and points also grow through giveBonusPoints or setPoints.
 * The state is Parcelable: writeToParcel writes the fixed fields, then an answer count followed by
 * (question id, correct flag) pairs, and the Parcel constructor reads them back in the same order.
 */
package ua.gardarix.quizzen.quiz;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class Score implements Parcelable {
    public static final String TAG = "score";

    private int points;
    /**
     * Keyed by question id, so only the latest answer to each question is kept.
     */
    private Map<Integer, Question.Answer> answers;
    private int correctInArow;
    private boolean isFreeHintUsed;
    private boolean isBonusHintsActivated;
    private boolean isReplaceQuestionUsed;
    private boolean is5050used;

    Score() {
        answers = new HashMap<>();
    }

    /**
     * Reads in exactly the order writeToParcel writes: two ints, four flag bytes, then the
     * answers.
     */
    protected Score(Parcel in) {
        points = in.readInt();
        correctInArow = in.readInt();
        isFreeHintUsed = in.readByte() != 0;
        isBonusHintsActivated = in.readByte() != 0;
        isReplaceQuestionUsed = in.readByte() != 0;
        is5050used = in.readByte() != 0;
        answers = new HashMap<>();
        // The leading int is the number of answer pairs. Each pair rebuilds an Answer, which is
        // re-keyed by its own id.
        for (int count = in.readInt(); count > 0; count--) {
            Question.Answer answer = new Question.Answer(in.readInt(), in.readByte() != 0);
            answers.put(answer.getQuestionId(), answer);
        }
    }

    public int getCorrectInArow() {
        return correctInArow;
    }

    public void setCorrectInArow(int correctInArow) {
        this.correctInArow = correctInArow;
    }

    public boolean isFreeHintUsed() {
        return isFreeHintUsed;
    }

    public void setFreeHintUsed(boolean freeHintUsed) {
        isFreeHintUsed = freeHintUsed;
    }

    public boolean isBonusHintsActivated() {
        return isBonusHintsActivated;
    }

    public void setBonusHintsActivated(boolean bonusHintsActivated) {
        isBonusHintsActivated = bonusHintsActivated;
    }

    public boolean isReplaceQuestionUsed() {
        return isReplaceQuestionUsed;
    }

    public void setReplaceQuestionUsed(boolean replaceQuestionUsed) {
        isReplaceQuestionUsed = replaceQuestionUsed;
    }

    public boolean is5050used() {
        return is5050used;
    }

    public void set5050used(boolean is5050hintUsed) {
        this.is5050used = is5050hintUsed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(points);
        parcel.writeInt(correctInArow);
        parcel.writeByte((byte) (isFreeHintUsed ? 1 : 0));
        parcel.writeByte((byte) (isBonusHintsActivated ? 1 : 0));
        parcel.writeByte((byte) (isReplaceQuestionUsed ? 1 : 0));
        parcel.writeByte((byte) (is5050used ? 1 : 0));
        // The size prefix lets the reader know how many pairs follow. Pairs come out in HashMap
        // iteration order, which does not matter because they are re-keyed on read.
        parcel.writeInt(answers.size());
        for (Question.Answer answer : answers.values()) {
            parcel.writeInt(answer.getQuestionId());
            parcel.writeByte((byte) (answer.isCorrect() ? 1 : 0));
        }
    }

    public static final Creator<Score> CREATOR = new Creator<Score>() {
        @Override
        public Score createFromParcel(Parcel in) {
            return new Score(in);
        }

        @Override
        public Score[] newArray(int size) {
            return new Score[size];
        }
    };

    /**
     * Reads the same field as getCorrectInArow.
     */
    public int getCorrectInARow() {
        return correctInArow;
    }

    public Map<Integer, Question.Answer> getAnswers() {
        return answers;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    /**
     * Adds 10 points even for a question already answered, while the map keeps only the latest
     * answer there. Answering question 3 correctly twice gives 20 points and one entry.
     */
    void correctAnswer(int questionId) {
        points += 10;
        answers.put(questionId, new Question.Answer(questionId, true));
        correctInArow++;
    }

    /**
     * The value is added as given, so a negative argument lowers the score.
     */
    void giveBonusPoints(int points) {
        this.points += points;
    }

    /**
     * A wrong answer costs no points but resets the streak to 0. It replaces any earlier answer to
     * the same question, so a question first answered correctly ends up marked wrong.
     */
    void wrongAnswer(int questionId) {
        answers.put(questionId, new Question.Answer(questionId, false));
        correctInArow = 0;
    }
}

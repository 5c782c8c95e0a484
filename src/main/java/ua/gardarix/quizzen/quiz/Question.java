/*
 * Room entity for one quiz question that can also travel through a Parcel. Its list fields become
 * JSON text columns in the database and string lists in the Parcel. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them. The nested Answer entity records,
 * for each question id, whether the player answered correctly.
 */
package ua.gardarix.quizzen.quiz;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

@Entity
public class Question implements Parcelable {

    @PrimaryKey
    private int id;
    private String questionText;
    private List<String> options;
    private List<String> tags;
    private String correctAnswer;
    private String language;
    private String extraInfo;

    public Question() {
    }

    /**
     * The order here mirrors writeToParcel: id, text, options, tags, correct answer, language,
     * extra info. Changing one side alone scrambles the fields.
     */
    protected Question(Parcel in) {
        id = in.readInt();
        questionText = in.readString();
        // A list written as null comes back as null.
        options = in.createStringArrayList();
        tags = in.createStringArrayList();
        correctAnswer = in.readString();
        language = in.readString();
        extraInfo = in.readString();
    }

    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(questionText);
        parcel.writeStringList(options);
        parcel.writeStringList(tags);
        parcel.writeString(correctAnswer);
        parcel.writeString(language);
        parcel.writeString(extraInfo);
    }

    /**
     * A question with no correct answer accepts nothing, and the comparison is exact and
     * case-sensitive.
     */
    public boolean isAnswerCorrect(String answer) {
        return correctAnswer != null && correctAnswer.equals(answer);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * One row per answered question, keyed by the question id.
     */
    @Entity
    public static class Answer {

        /**
         * Stored in column id, so the key of the Answer table is the question id itself.
         */
        @PrimaryKey
        @ColumnInfo(name = "id")
        private int questionId;
        /**
         * Room stores this as INTEGER 0 or 1.
         */
        private boolean isCorrect;

        public Answer(int questionId, boolean isCorrect) {
            this.questionId = questionId;
            this.isCorrect = isCorrect;
        }

        public int getQuestionId() {
            return questionId;
        }

        public boolean isCorrect() {
            return isCorrect;
        }
    }
}

/*
 * Holds one quiz's configuration: time limits, lives, question count, hint flags and the tag
 * groups that questions are drawn from. Callers fill a QuizSettingsBuilder and call build(), which
 * reconciles the two time limits and turns zero lives or a zero question count into "unlimited".
 * The private constructor reads every value from the builder. Instances are Parcelable so they can
 * travel in an Android Parcel, and writeToParcel and the Parcel constructor must keep the same
 * field order.
 */
package ua.gardarix.quizzen.quiz;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class QuizSettings implements Parcelable {
    private int questionsCount;
    private int livesPerQuiz;
    private boolean show5050hint;
    private boolean trainingMode;
    private int secondsPerQuestion;
    private int secondsPerQuiz;
    /**
     * Keys are positions in tagsList and values are how many questions to take from that group.
     * Groups added with the one-argument tags() have no entry here.
     */
    private Map<Integer,Integer>tagsQuestionCount;
    /**
     * Each element is the tag array given to one builder tags() call, in call order.
     */
    private List<String[]>tagsList;
    private boolean showTextHints;
    private int correctAnswersForBonus;
    private boolean giveOneFreeHint;


    /**
     * The list and map are the builder's own instances, not copies, so tags added to the same
     * builder after build() also show up in this object.
     */
    private QuizSettings(QuizSettingsBuilder builder) {
        tagsList = builder.tagsList;
        questionsCount = builder.questionsCount;
        livesPerQuiz = builder.livesPerQuiz;
        show5050hint = builder.show5050hint;
        trainingMode = builder.trainingMode;
        secondsPerQuestion = builder.secondsPerQuestion;
        secondsPerQuiz = builder.secondsPerQuiz;
        tagsQuestionCount = builder.tagsQuestionCount;
        showTextHints = builder.showTextHints;
        correctAnswersForBonus = builder.correctAnswersForBonus;
        giveOneFreeHint = builder.giveOneFreeHint;
    }

    /**
     * Read order must match writeToParcel exactly: two ints, three flag bytes, three ints, one flag
     * byte, then the tag groups and the per-group counts.
     */
    protected QuizSettings(Parcel in) {
        questionsCount = in.readInt();
        livesPerQuiz = in.readInt();
        show5050hint = in.readByte() != 0;
        showTextHints = in.readByte() != 0;
        trainingMode = in.readByte() != 0;
        secondsPerQuestion = in.readInt();
        secondsPerQuiz = in.readInt();
        correctAnswersForBonus = in.readInt();
        giveOneFreeHint = in.readByte()!=0;
        // readList and readMap fill an existing collection, so empty ones are created first.
        tagsList = new ArrayList<>();
        in.readList(tagsList, String[].class.getClassLoader());
        tagsQuestionCount = new HashMap<>();
        in.readMap(tagsQuestionCount, Integer.class.getClassLoader());
    }

    public static final Creator<QuizSettings> CREATOR = new Creator<QuizSettings>() {
        @Override
        public QuizSettings createFromParcel(Parcel in) {
            return new QuizSettings(in);
        }

        @Override
        public QuizSettings[] newArray(int size) {
            return new QuizSettings[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(questionsCount);
        parcel.writeInt(livesPerQuiz);
        parcel.writeByte((byte) (show5050hint ? 1 : 0));
        parcel.writeByte((byte) (showTextHints ? 1 : 0));
        parcel.writeByte((byte) (trainingMode ? 1 : 0));
        parcel.writeInt(secondsPerQuestion);
        parcel.writeInt(secondsPerQuiz);
        parcel.writeInt(correctAnswersForBonus);
        parcel.writeByte((byte) (giveOneFreeHint ? 1: 0));
        parcel.writeList(tagsList);
        parcel.writeMap(tagsQuestionCount);
    }

    public int getCorrectAnswersForBonus() {
        return correctAnswersForBonus;
    }

    public boolean isShowTextHints() {
        return showTextHints;
    }

    public void setShowTextHints(boolean showTextHints) {
        this.showTextHints = showTextHints;
    }

    Map<Integer, Integer> getTagsQuestionCount() {
        return tagsQuestionCount;
    }

    int getSecondsPerQuestion() {
        return secondsPerQuestion;
    }

    int getSecondsPerQuiz() {
        return secondsPerQuiz;
    }

    int getLivesPerQuiz() {
        return livesPerQuiz;
    }

    boolean isTrainingMode() {
        return trainingMode;
    }

    boolean isShow5050hint() {
        return show5050hint;
    }

    int getQuestionsCount() {
        return questionsCount;
    }

    List<String[]> getTagsList() {
        return tagsList;
    }

    public boolean isGiveOneFreeHint() {
        return giveOneFreeHint;
    }

    public void setGiveOneFreeHint(boolean giveOneFreeHint) {
        this.giveOneFreeHint = giveOneFreeHint;
    }

    /**
     * Unset values stay at Java defaults (0 and false), except giveOneFreeHint, which starts true.
     * build() then turns some of those zeros into special meanings.
     */
    public static class QuizSettingsBuilder {
        private Map<Integer, Integer> tagsQuestionCount;
        private List<String[]> tagsList;
        private int questionsCount;
        private int livesPerQuiz;
        private boolean show5050hint;
        private boolean trainingMode;
        private int secondsPerQuestion;
        private int secondsPerQuiz;
        private boolean showTextHints;
        private int correctAnswersForBonus;
        private boolean giveOneFreeHint = true;

        public QuizSettingsBuilder() {
            tagsQuestionCount = new HashMap<>();
            tagsList = new ArrayList<>();
        }

        public QuizSettingsBuilder giveOneFreeHint(boolean giveOneFreeHint){
            this.giveOneFreeHint = giveOneFreeHint;
            return this;
        }

        public QuizSettingsBuilder showTextHints(boolean showTextHints) {
            this.showTextHints = showTextHints;
            return this;
        }

        public QuizSettingsBuilder secondsPerQuestion(int secondsPerQuestion) {
            this.secondsPerQuestion = secondsPerQuestion;
            return this;
        }

        public QuizSettingsBuilder secondsPerQuiz(int secondsPerQuiz) {
            this.secondsPerQuiz = secondsPerQuiz;
            return this;
        }

        /**
         * A null or empty argument list is ignored, so tags() with no arguments adds nothing.
         */
        public QuizSettingsBuilder tags(String... tags) {
            if (tags != null && tags.length > 0) {
                tagsList.add(tags);
            }
            return this;
        }

        @SuppressLint("UseSparseArrays")
        public QuizSettingsBuilder tags(int questionCount, String... tags) {
            if (tags != null && tags.length > 0) {
                tagsList.add(tags);
                Integer tagIndex = tagsList.size() - 1;
                tagsQuestionCount.put(tagIndex, questionCount);
            }
            return this;
        }

        public QuizSettingsBuilder totalQuestionsCount(int questionsCount) {
            this.questionsCount = questionsCount;
            return this;
        }

        public QuizSettingsBuilder livesPerQuiz(int livesPerQuiz) {
            this.livesPerQuiz = livesPerQuiz;
            return this;
        }

        public QuizSettingsBuilder show5050hint(boolean show5050hint) {
            this.show5050hint = show5050hint;
            return this;
        }

        public QuizSettingsBuilder trainingMode(boolean trainingMode) {
            this.trainingMode = trainingMode;
            return this;
        }

        public QuizSettingsBuilder correctAnswersForBonus(int correctAnswersForBonus) {
            this.correctAnswersForBonus = correctAnswersForBonus;
            return this;
        }

        public QuizSettings build() {
            // Only one time limit survives. With 10 s per question and 20 questions, 200 > 120
            // clears a 120 s quiz limit and keeps 10 s per question, while 200 ≤ 300 keeps a 300 s
            // quiz limit and clears the per-question one. This runs before the question-count
            // default below, so an unset count gives a product of 0 and keeps the quiz limit.
            if (secondsPerQuestion * questionsCount > secondsPerQuiz) {
                secondsPerQuiz = 0;
            } else {
                secondsPerQuestion = 0;
            }
            // Zero lives means unlimited lives and always forces training mode, whatever
            // trainingMode was set to.
            if (livesPerQuiz == 0) {
                livesPerQuiz = Integer.MAX_VALUE;
                trainingMode = true;
            }
            // A zero count becomes "no cap" after the time check has used the raw value.
            if (questionsCount == 0) {
                questionsCount = Integer.MAX_VALUE;
            }
            return new QuizSettings(this);
        }
    }
}

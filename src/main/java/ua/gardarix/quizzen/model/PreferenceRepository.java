/*
 * Read and write access to the extra-info setting, plus read-only access to total points.
 */
package ua.gardarix.quizzen.model;

public interface PreferenceRepository {

    boolean isShowExtraInfoAfterAnswer();

    void setShowExtraInfoAfterAnswer(boolean isShowExtraInfoAfterAnswer);

    int getTotalPoints();
}

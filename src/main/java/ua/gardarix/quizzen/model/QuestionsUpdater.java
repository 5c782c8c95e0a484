/*
 * Contract for checking, running and tracking an update of the question database, with a listener
 * that is told when it completes.
 */
package ua.gardarix.quizzen.model;

public interface QuestionsUpdater {

    boolean isUpdateNeeded();

    void updateDatabase();

    boolean isUpdateInProgress();

    void setOnDBUpdateCompletedListener(OnDBUpdateCompletedListener listener);

    interface OnDBUpdateCompletedListener {
        void onDBUpdateCompleted();
    }
}

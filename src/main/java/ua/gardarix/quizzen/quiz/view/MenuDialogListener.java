/*
 * Callbacks a menu dialog invokes to resume the game, go to the main menu, or react to its sound
 * button.
 */
package ua.gardarix.quizzen.quiz.view;

public interface MenuDialogListener {

    void onResumeGameClicked();

    void onMainMenuClicked();

    void onSoundButtonClicked();
}

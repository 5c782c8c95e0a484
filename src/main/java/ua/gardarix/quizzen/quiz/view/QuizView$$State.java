/*
 * Records each QuizView call as a Moxy ViewCommand and forwards it to every attached view, so that
 * a view attaching later can be brought up to date. Each public method first wraps its arguments
 * in a command. mViewCommands then applies that command's strategy in beforeApply, the same method
 * is called on each view in mViews, and afterApply lets the strategy settle the queue. When no
 * view is attached, the method returns before afterApply and leaves the queue as beforeApply left
 * it. The inner command classes hold the arguments, a tag and a strategy class, and their apply
 * methods replay the call on a given view.
 */
package ua.gardarix.quizzen.quiz.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import java.util.Iterator;
import java.util.List;

import ua.gardarix.quizzen.quiz.Question;
import ua.gardarix.quizzen.quiz.Score;

public class QuizView$$State extends MvpViewState<QuizView> implements QuizView {
    /**
     * Every forwarding method below follows this order: queue, deliver, then settle the queue.
     * DisplayQuestionCommand uses AddToEndSingleStrategy, so a second displayQuestion call
     * replaces the earlier queued one, and a reattached view sees only the latest question.
     */
    public void displayQuestion(Question question) {

        DisplayQuestionCommand command = new DisplayQuestionCommand(question);
        // beforeApply runs before the check for attached views because it is the step that queues
        // the command. Under a queuing strategy, a call made while no view is attached is
        // therefore still kept for replay.
        this.mViewCommands.beforeApply(command);

        // Returning here skips afterApply. A one-execution command then stays queued until a view
        // attaches, and an AddToEndSingle command stays queued either way. A skip command is
        // simply lost.
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        // The iterator is raw, so each element is cast to QuizView. With two attached views, both
        // receive the question, in the order the iterator yields them.
        Iterator viewIterator = this.mViews.iterator();
        while (viewIterator.hasNext()) {
            QuizView view = (QuizView) viewIterator.next();
            view.displayQuestion(question);
        }

        // afterApply runs only after every attached view has received the call. For
        // AddToEndSingleStrategy the command remains in the queue so it can be replayed on the
        // next attach.
        this.mViewCommands.afterApply(command);
    }

    /**
     * Tagged highlightCorrectAnswer, so only the most recent answer passed here is replayed to a
     * view that attaches later. The string is stored as given, null included.
     */
    public void highlightCorrectAnswer(String correctAnswer) {

        HighlightCorrectAnswerCommand command = new HighlightCorrectAnswerCommand(correctAnswer);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        Iterator viewIterator = this.mViews.iterator();
        while (viewIterator.hasNext()) {
            QuizView view = (QuizView) viewIterator.next();
            view.highlightCorrectAnswer(correctAnswer);
        }

        this.mViewCommands.afterApply(command);
    }

    /**
     * OneExecutionStateStrategy: with a view attached, the results are shown and afterApply
     * removes the command, so a later reattach does not show them again. With no view attached,
     * the early return keeps the command queued until the next attach.
     */
    public void showResults(Score score) {

        ShowResultsCommand command = new ShowResultsCommand(score);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        Iterator viewIterator = this.mViews.iterator();
        while (viewIterator.hasNext()) {
            QuizView view = (QuizView) viewIterator.next();
            view.showResults(score);
        }

        this.mViewCommands.afterApply(command);
    }

    /**
     * Each timer tick replaces the previous updateTimer command in the queue. For example, calls
     * with (30, 100) and then (29, 96) leave only (29, 96) to replay.
     */
    public void updateTimer(long secondsLeft, int percentLeft) {

        UpdateTimerCommand command = new UpdateTimerCommand(secondsLeft, percentLeft);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        Iterator viewIterator = this.mViews.iterator();
        while (viewIterator.hasNext()) {
            QuizView view = (QuizView) viewIterator.next();
            view.updateTimer(secondsLeft, percentLeft);
        }

        this.mViewCommands.afterApply(command);
    }

    /**
     * The command stores the caller's list reference without copying it. Changes made to that list
     * after this call are therefore what a later replay passes to the view.
     */
    public void setAnswerOptions(List<String> answerOptions) {

        SetAnswerOptionsCommand command = new SetAnswerOptionsCommand(answerOptions);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        Iterator viewIterator = this.mViews.iterator();
        while (viewIterator.hasNext()) {
            QuizView view = (QuizView) viewIterator.next();
            view.setAnswerOptions(answerOptions);
        }

        this.mViewCommands.afterApply(command);
    }

    /**
     * Only the latest lives count stays queued, because commands with the same tag replace each
     * other. Calls with 3 and then 2 replay just 2.
     */
    public void updateLivesCount(int livesCount) {

        UpdateLivesCountCommand command = new UpdateLivesCountCommand(livesCount);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        Iterator viewIterator = this.mViews.iterator();
        while (viewIterator.hasNext()) {
            QuizView view = (QuizView) viewIterator.next();
            view.updateLivesCount(livesCount);
        }

        this.mViewCommands.afterApply(command);
    }

    /**
     * One-execution: the popup opens once. That happens either now on the attached views or on the
     * first view to attach afterwards, and it is not reopened on later attaches.
     */
    public void openBigImagePopup(String imageFilePath) {

        OpenBigImagePopupCommand command = new OpenBigImagePopupCommand(imageFilePath);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        Iterator viewIterator = this.mViews.iterator();
        while (viewIterator.hasNext()) {
            QuizView view = (QuizView) viewIterator.next();
            view.openBigImagePopup(imageFilePath);
        }

        this.mViewCommands.afterApply(command);
    }

    /**
     * SkipStrategy never queues the command. An error reported while no view is attached is
     * dropped at the early return and never shown.
     */
    public void showErrorMessage(String errorMessage) {

        ShowErrorMessageCommand command = new ShowErrorMessageCommand(errorMessage);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        Iterator viewIterator = this.mViews.iterator();
        while (viewIterator.hasNext()) {
            QuizView view = (QuizView) viewIterator.next();
            view.showErrorMessage(errorMessage);
        }

        this.mViewCommands.afterApply(command);
    }

    /**
     * One-execution with no arguments: the navigation runs once, immediately or on the next
     * attach, and never again after that.
     */
    public void goToMainMenu() {

        GoToMainMenuCommand command = new GoToMainMenuCommand();
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        Iterator viewIterator = this.mViews.iterator();
        while (viewIterator.hasNext()) {
            QuizView view = (QuizView) viewIterator.next();
            view.goToMainMenu();
        }

        this.mViewCommands.afterApply(command);
    }

    /**
     * Each button toggle has its own tag, so this button's latest visibility is queued
     * independently of the other buttons' states.
     */
    public void display5050hintButton(boolean show) {

        Display5050hintButtonCommand command = new Display5050hintButtonCommand(show);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        Iterator viewIterator = this.mViews.iterator();
        while (viewIterator.hasNext()) {
            QuizView view = (QuizView) viewIterator.next();
            view.display5050hintButton(show);
        }

        this.mViewCommands.afterApply(command);
    }

    /**
     * Only the newest visibility for this button is kept for replay.
     */
    public void displayReplaceQuestionButton(boolean show) {

        DisplayReplaceQuestionButtonCommand command = new DisplayReplaceQuestionButtonCommand(show);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        Iterator viewIterator = this.mViews.iterator();
        while (viewIterator.hasNext()) {
            QuizView view = (QuizView) viewIterator.next();
            view.displayReplaceQuestionButton(show);
        }

        this.mViewCommands.afterApply(command);
    }

    /**
     * All text hint buttons share the tag displayTextHintButton, so the queue holds a single
     * command for them. Calling (1, true) and then (2, false) leaves only (2, false) to replay,
     * and the state of button 1 is not restored on reattach.
     */
    public void displayTextHintButton(int id, boolean show) {

        DisplayTextHintButtonCommand command = new DisplayTextHintButtonCommand(id, show);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        Iterator viewIterator = this.mViews.iterator();
        while (viewIterator.hasNext()) {
            QuizView view = (QuizView) viewIterator.next();
            view.displayTextHintButton(id, show);
        }

        this.mViewCommands.afterApply(command);
    }

    /**
     * Only the latest timer visibility is replayed, for example false after true then false.
     */
    public void displayTimer(boolean show) {

        DisplayTimerCommand command = new DisplayTimerCommand(show);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        Iterator viewIterator = this.mViews.iterator();
        while (viewIterator.hasNext()) {
            QuizView view = (QuizView) viewIterator.next();
            view.displayTimer(show);
        }

        this.mViewCommands.afterApply(command);
    }

    /**
     * Only the latest lives-display visibility is replayed.
     */
    public void displayLives(boolean show) {

        DisplayLivesCommand command = new DisplayLivesCommand(show);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        Iterator viewIterator = this.mViews.iterator();
        while (viewIterator.hasNext()) {
            QuizView view = (QuizView) viewIterator.next();
            view.displayLives(show);
        }

        this.mViewCommands.afterApply(command);
    }

    /**
     * Only the latest points-display visibility is replayed.
     */
    public void displayPoints(boolean show) {

        DisplayPointsCommand command = new DisplayPointsCommand(show);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        Iterator viewIterator = this.mViews.iterator();
        while (viewIterator.hasNext()) {
            QuizView view = (QuizView) viewIterator.next();
            view.displayPoints(show);
        }

        this.mViewCommands.afterApply(command);
    }

    /**
     * One-execution: the dialog is shown once, with the question reference and the flag captured
     * at call time. If no view is attached, it waits in the queue and is shown on the next attach.
     */
    public void displayExtraInfoDialog(Question question, boolean isCorrect) {

        DisplayExtraInfoDialogCommand command = new DisplayExtraInfoDialogCommand(question, isCorrect);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        Iterator viewIterator = this.mViews.iterator();
        while (viewIterator.hasNext()) {
            QuizView view = (QuizView) viewIterator.next();
            view.displayExtraInfoDialog(question, isCorrect);
        }

        this.mViewCommands.afterApply(command);
    }

    /**
     * One-execution: shown once, immediately or on the next attach.
     */
    public void showExtraHintsInfoDialog() {

        ShowExtraHintsInfoDialogCommand command = new ShowExtraHintsInfoDialogCommand();
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        Iterator viewIterator = this.mViews.iterator();
        while (viewIterator.hasNext()) {
            QuizView view = (QuizView) viewIterator.next();
            view.showExtraHintsInfoDialog();
        }

        this.mViewCommands.afterApply(command);
    }

    /**
     * One-execution: the video request reaches a view exactly once, even if the call happens while
     * none is attached.
     */
    public void showBonusRewardVideo() {

        ShowBonusRewardVideoCommand command = new ShowBonusRewardVideoCommand();
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        Iterator viewIterator = this.mViews.iterator();
        while (viewIterator.hasNext()) {
            QuizView view = (QuizView) viewIterator.next();
            view.showBonusRewardVideo();
        }

        this.mViewCommands.afterApply(command);
    }

    /**
     * Only the latest visibility of this button is replayed.
     */
    public void displayGetExtraHintsButton(boolean show) {

        DisplayGetExtraHintsButtonCommand command = new DisplayGetExtraHintsButtonCommand(show);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        Iterator viewIterator = this.mViews.iterator();
        while (viewIterator.hasNext()) {
            QuizView view = (QuizView) viewIterator.next();
            view.displayGetExtraHintsButton(show);
        }

        this.mViewCommands.afterApply(command);
    }

    /**
     * Skip: the popup appears only on views attached at call time and is not queued for later.
     */
    public void showCorrectPlusMegaBonusPopup() {

        ShowCorrectPlusMegaBonusPopupCommand command = new ShowCorrectPlusMegaBonusPopupCommand();
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        Iterator viewIterator = this.mViews.iterator();
        while (viewIterator.hasNext()) {
            QuizView view = (QuizView) viewIterator.next();
            view.showCorrectPlusMegaBonusPopup();
        }

        this.mViewCommands.afterApply(command);
    }

    /**
     * Number and total travel together in one command, so a replay restores a matching pair. For
     * example, after (3, 10) and then (4, 10), only (4, 10) is replayed.
     */
    public void setQuestionNumber(int questionNumber, int totalQuestions) {

        SetQuestionNumberCommand command = new SetQuestionNumberCommand(questionNumber, totalQuestions);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        Iterator viewIterator = this.mViews.iterator();
        while (viewIterator.hasNext()) {
            QuizView view = (QuizView) viewIterator.next();
            view.setQuestionNumber(questionNumber, totalQuestions);
        }

        this.mViewCommands.afterApply(command);
    }

    /**
     * Skip: shown only to views attached right now.
     */
    public void showCorrectAnswerPopup() {

        ShowCorrectAnswerPopupCommand command = new ShowCorrectAnswerPopupCommand();
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        Iterator viewIterator = this.mViews.iterator();
        while (viewIterator.hasNext()) {
            QuizView view = (QuizView) viewIterator.next();
            view.showCorrectAnswerPopup();
        }

        this.mViewCommands.afterApply(command);
    }

    /**
     * Skip: a wrong-answer popup requested while no view is attached never appears.
     */
    public void showWrongAnswerPopup() {

        ShowWrongAnswerPopupCommand command = new ShowWrongAnswerPopupCommand();
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        Iterator viewIterator = this.mViews.iterator();
        while (viewIterator.hasNext()) {
            QuizView view = (QuizView) viewIterator.next();
            view.showWrongAnswerPopup();
        }

        this.mViewCommands.afterApply(command);
    }

    /**
     * Skip: not queued, so it is not shown again on reattach.
     */
    public void showCorrectPlusBonusPopup() {

        ShowCorrectPlusBonusPopupCommand command = new ShowCorrectPlusBonusPopupCommand();
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        Iterator viewIterator = this.mViews.iterator();
        while (viewIterator.hasNext()) {
            QuizView view = (QuizView) viewIterator.next();
            view.showCorrectPlusBonusPopup();
        }

        this.mViewCommands.afterApply(command);
    }

    /**
     * One-execution: a dismiss issued with no view attached is queued and runs once when the next
     * view attaches.
     */
    public void dismissPopups() {

        DismissPopupsCommand command = new DismissPopupsCommand();
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        Iterator viewIterator = this.mViews.iterator();
        while (viewIterator.hasNext()) {
            QuizView view = (QuizView) viewIterator.next();
            view.dismissPopups();
        }

        this.mViewCommands.afterApply(command);
    }

    /**
     * One-execution: the menu dialog opens once, immediately or on the next attach.
     */
    public void showMenuDialog() {

        ShowMenuDialogCommand command = new ShowMenuDialogCommand();
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        Iterator viewIterator = this.mViews.iterator();
        while (viewIterator.hasNext()) {
            QuizView view = (QuizView) viewIterator.next();
            view.showMenuDialog();
        }

        this.mViewCommands.afterApply(command);
    }

    /**
     * The latest preference value is kept and replayed, so a reattached view receives the last
     * setting passed here.
     */
    public void setSoundPreference(boolean value) {

        SetSoundPreferenceCommand command = new SetSoundPreferenceCommand(value);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        Iterator viewIterator = this.mViews.iterator();
        while (viewIterator.hasNext()) {
            QuizView view = (QuizView) viewIterator.next();
            view.setSoundPreference(value);
        }

        this.mViewCommands.afterApply(command);
    }

    /**
     * Skip: if no view is attached when this is called, the popup is never shown.
     */
    public void showTimeIsUpPopup() {

        ShowTimeIsUpPopupCommand command = new ShowTimeIsUpPopupCommand();
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        Iterator viewIterator = this.mViews.iterator();
        while (viewIterator.hasNext()) {
            QuizView view = (QuizView) viewIterator.next();
            view.showTimeIsUpPopup();
        }

        this.mViewCommands.afterApply(command);
    }

    /**
     * Skip: a sound requested while no view is attached is not played later.
     */
    public void playSound(String assetPath) {

        PlaySoundCommand command = new PlaySoundCommand(assetPath);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        Iterator viewIterator = this.mViews.iterator();
        while (viewIterator.hasNext()) {
            QuizView view = (QuizView) viewIterator.next();
            view.playSound(assetPath);
        }

        this.mViewCommands.afterApply(command);
    }

    /**
     * Only the newest points value is queued. Calls with 10 and then 25 replay just 25.
     */
    public void setPoints(int points) {

        SetPointsCommand command = new SetPointsCommand(points);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        Iterator viewIterator = this.mViews.iterator();
        while (viewIterator.hasNext()) {
            QuizView view = (QuizView) viewIterator.next();
            view.setPoints(points);
        }

        this.mViewCommands.afterApply(command);
    }

    /**
     * Only the latest panel toggle is replayed.
     */
    public void showHintsPanel(boolean toggle) {

        ShowHintsPanelCommand command = new ShowHintsPanelCommand(toggle);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        Iterator viewIterator = this.mViews.iterator();
        while (viewIterator.hasNext()) {
            QuizView view = (QuizView) viewIterator.next();
            view.showHintsPanel(toggle);
        }

        this.mViewCommands.afterApply(command);
    }

    /**
     * A single showHint tag means only the last hint id is replayed on reattach, not every hint
     * shown so far.
     */
    public void showHint(int hintId) {

        ShowHintCommand command = new ShowHintCommand(hintId);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        Iterator viewIterator = this.mViews.iterator();
        while (viewIterator.hasNext()) {
            QuizView view = (QuizView) viewIterator.next();
            view.showHint(hintId);
        }

        this.mViewCommands.afterApply(command);
    }

    /**
     * Each command captures one call's arguments in final fields. The first super argument is the
     * tag that AddToEndSingleStrategy uses to find and replace an older command, and apply repeats
     * the call on whichever view it is given.
     */
    public class ShowHintCommand extends ViewCommand<QuizView> {
        public final int hintId;

        ShowHintCommand(int hintId) {
            super("showHint", AddToEndSingleStrategy.class);
            this.hintId = hintId;
        }

        public void apply(QuizView mvpView) {
            mvpView.showHint(this.hintId);
        }
    }

    public class ShowHintsPanelCommand extends ViewCommand<QuizView> {
        public final boolean toggle;

        ShowHintsPanelCommand(boolean toggle) {
            super("showHintsPanel", AddToEndSingleStrategy.class);
            this.toggle = toggle;
        }

        public void apply(QuizView mvpView) {
            mvpView.showHintsPanel(this.toggle);
        }
    }

    public class SetPointsCommand extends ViewCommand<QuizView> {
        public final int points;

        SetPointsCommand(int points) {
            super("setPoints", AddToEndSingleStrategy.class);
            this.points = points;
        }

        public void apply(QuizView mvpView) {
            mvpView.setPoints(this.points);
        }
    }

    /**
     * The field is named assetFileName but holds the value the caller passed as assetPath.
     */
    public class PlaySoundCommand extends ViewCommand<QuizView> {
        public final String assetFileName;

        PlaySoundCommand(String assetFileName) {
            super("playSound", SkipStrategy.class);
            this.assetFileName = assetFileName;
        }

        public void apply(QuizView mvpView) {
            mvpView.playSound(this.assetFileName);
        }
    }

    public class ShowTimeIsUpPopupCommand extends ViewCommand<QuizView> {
        ShowTimeIsUpPopupCommand() {
            super("showTimeIsUpPopup", SkipStrategy.class);
        }

        public void apply(QuizView mvpView) {
            mvpView.showTimeIsUpPopup();
        }
    }

    public class SetSoundPreferenceCommand extends ViewCommand<QuizView> {
        public final boolean value;

        SetSoundPreferenceCommand(boolean value) {
            super("setSoundPreference", AddToEndSingleStrategy.class);
            this.value = value;
        }

        public void apply(QuizView mvpView) {
            mvpView.setSoundPreference(this.value);
        }
    }

    /**
     * The strategy passed here is OneExecutionStateStrategy, so after afterApply this command is
     * no longer in the queue.
     */
    public class ShowMenuDialogCommand extends ViewCommand<QuizView> {
        ShowMenuDialogCommand() {
            super("showMenuDialog", OneExecutionStateStrategy.class);
        }

        public void apply(QuizView mvpView) {
            mvpView.showMenuDialog();
        }
    }

    public class DismissPopupsCommand extends ViewCommand<QuizView> {
        DismissPopupsCommand() {
            super("dismissPopups", OneExecutionStateStrategy.class);
        }

        public void apply(QuizView mvpView) {
            mvpView.dismissPopups();
        }
    }

    public class ShowCorrectPlusBonusPopupCommand extends ViewCommand<QuizView> {
        ShowCorrectPlusBonusPopupCommand() {
            super("showCorrectPlusBonusPopup", SkipStrategy.class);
        }

        public void apply(QuizView mvpView) {
            mvpView.showCorrectPlusBonusPopup();
        }
    }

    public class ShowWrongAnswerPopupCommand extends ViewCommand<QuizView> {
        ShowWrongAnswerPopupCommand() {
            super("showWrongAnswerPopup", SkipStrategy.class);
        }

        public void apply(QuizView mvpView) {
            mvpView.showWrongAnswerPopup();
        }
    }

    public class ShowCorrectAnswerPopupCommand extends ViewCommand<QuizView> {
        ShowCorrectAnswerPopupCommand() {
            super("showCorrectAnswerPopup", SkipStrategy.class);
        }

        public void apply(QuizView mvpView) {
            mvpView.showCorrectAnswerPopup();
        }
    }

    /**
     * Both values are replayed together from one command, so number and total cannot drift apart
     * on reattach.
     */
    public class SetQuestionNumberCommand extends ViewCommand<QuizView> {
        public final int number;
        public final int total;

        SetQuestionNumberCommand(int number, int total) {
            super("setQuestionNumber", AddToEndSingleStrategy.class);
            this.number = number;
            this.total = total;
        }

        public void apply(QuizView mvpView) {
            mvpView.setQuestionNumber(this.number, this.total);
        }
    }

    public class ShowCorrectPlusMegaBonusPopupCommand extends ViewCommand<QuizView> {
        ShowCorrectPlusMegaBonusPopupCommand() {
            super("showCorrectPlusMegaBonusPopup", SkipStrategy.class);
        }

        public void apply(QuizView mvpView) {
            mvpView.showCorrectPlusMegaBonusPopup();
        }
    }

    public class DisplayGetExtraHintsButtonCommand extends ViewCommand<QuizView> {
        public final boolean toggle;

        DisplayGetExtraHintsButtonCommand(boolean toggle) {
            super("displayGetExtraHintsButton", AddToEndSingleStrategy.class);
            this.toggle = toggle;
        }

        public void apply(QuizView mvpView) {
            mvpView.displayGetExtraHintsButton(this.toggle);
        }
    }

    public class ShowBonusRewardVideoCommand extends ViewCommand<QuizView> {
        ShowBonusRewardVideoCommand() {
            super("showBonusRewardVideo", OneExecutionStateStrategy.class);
        }

        public void apply(QuizView mvpView) {
            mvpView.showBonusRewardVideo();
        }
    }

    public class ShowExtraHintsInfoDialogCommand extends ViewCommand<QuizView> {
        ShowExtraHintsInfoDialogCommand() {
            super("showExtraHintsInfoDialog", OneExecutionStateStrategy.class);
        }

        public void apply(QuizView mvpView) {
            mvpView.showExtraHintsInfoDialog();
        }
    }

    /**
     * Holds the Question reference given at call time, not a copy, next to the correctness flag.
     */
    public class DisplayExtraInfoDialogCommand extends ViewCommand<QuizView> {
        public final Question question;
        public final boolean isCorrect;

        DisplayExtraInfoDialogCommand(Question question, boolean isCorrect) {
            super("displayExtraInfoDialog", OneExecutionStateStrategy.class);
            this.question = question;
            this.isCorrect = isCorrect;
        }

        public void apply(QuizView mvpView) {
            mvpView.displayExtraInfoDialog(this.question, this.isCorrect);
        }
    }

    public class DisplayPointsCommand extends ViewCommand<QuizView> {
        public final boolean toggle;

        DisplayPointsCommand(boolean toggle) {
            super("displayPoints", AddToEndSingleStrategy.class);
            this.toggle = toggle;
        }

        public void apply(QuizView mvpView) {
            mvpView.displayPoints(this.toggle);
        }
    }

    public class DisplayLivesCommand extends ViewCommand<QuizView> {
        public final boolean toggle;

        DisplayLivesCommand(boolean toggle) {
            super("displayLives", AddToEndSingleStrategy.class);
            this.toggle = toggle;
        }

        public void apply(QuizView mvpView) {
            mvpView.displayLives(this.toggle);
        }
    }

    public class DisplayTimerCommand extends ViewCommand<QuizView> {
        public final boolean toggle;

        DisplayTimerCommand(boolean toggle) {
            super("displayTimer", AddToEndSingleStrategy.class);
            this.toggle = toggle;
        }

        public void apply(QuizView mvpView) {
            mvpView.displayTimer(this.toggle);
        }
    }

    /**
     * The id is stored in the command but is not part of its tag, which is why commands for
     * different ids replace one another.
     */
    public class DisplayTextHintButtonCommand extends ViewCommand<QuizView> {
        public final int id;
        public final boolean toggle;

        DisplayTextHintButtonCommand(int id, boolean toggle) {
            super("displayTextHintButton", AddToEndSingleStrategy.class);
            this.id = id;
            this.toggle = toggle;
        }

        public void apply(QuizView mvpView) {
            mvpView.displayTextHintButton(this.id, this.toggle);
        }
    }

    public class DisplayReplaceQuestionButtonCommand extends ViewCommand<QuizView> {
        public final boolean toggle;

        DisplayReplaceQuestionButtonCommand(boolean toggle) {
            super("displayReplaceQuestionButton", AddToEndSingleStrategy.class);
            this.toggle = toggle;
        }

        public void apply(QuizView mvpView) {
            mvpView.displayReplaceQuestionButton(this.toggle);
        }
    }

    public class Display5050hintButtonCommand extends ViewCommand<QuizView> {
        public final boolean toggle;

        Display5050hintButtonCommand(boolean toggle) {
            super("display5050hintButton", AddToEndSingleStrategy.class);
            this.toggle = toggle;
        }

        public void apply(QuizView mvpView) {
            mvpView.display5050hintButton(this.toggle);
        }
    }

    public class GoToMainMenuCommand extends ViewCommand<QuizView> {
        GoToMainMenuCommand() {
            super("goToMainMenu", OneExecutionStateStrategy.class);
        }

        public void apply(QuizView mvpView) {
            mvpView.goToMainMenu();
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<QuizView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            super("showErrorMessage", SkipStrategy.class);
            this.message = message;
        }

        public void apply(QuizView mvpView) {
            mvpView.showErrorMessage(this.message);
        }
    }

    public class OpenBigImagePopupCommand extends ViewCommand<QuizView> {
        public final String image;

        OpenBigImagePopupCommand(String image) {
            super("openBigImagePopup", OneExecutionStateStrategy.class);
            this.image = image;
        }

        public void apply(QuizView mvpView) {
            mvpView.openBigImagePopup(this.image);
        }
    }

    public class UpdateLivesCountCommand extends ViewCommand<QuizView> {
        public final int lives;

        UpdateLivesCountCommand(int lives) {
            super("updateLivesCount", AddToEndSingleStrategy.class);
            this.lives = lives;
        }

        public void apply(QuizView mvpView) {
            mvpView.updateLivesCount(this.lives);
        }
    }

    /**
     * Holds the same List object the caller passed in.
     */
    public class SetAnswerOptionsCommand extends ViewCommand<QuizView> {
        public final List<String> options;

        SetAnswerOptionsCommand(List<String> options) {
            super("setAnswerOptions", AddToEndSingleStrategy.class);
            this.options = options;
        }

        public void apply(QuizView mvpView) {
            mvpView.setAnswerOptions(this.options);
        }
    }

    /**
     * The seconds value is a long and the percentage an int; both are replayed exactly as given.
     */
    public class UpdateTimerCommand extends ViewCommand<QuizView> {
        public final long secondsLeft;
        public final int percentLeft;

        UpdateTimerCommand(long secondsLeft, int percentLeft) {
            super("updateTimer", AddToEndSingleStrategy.class);
            this.secondsLeft = secondsLeft;
            this.percentLeft = percentLeft;
        }

        public void apply(QuizView mvpView) {
            mvpView.updateTimer(this.secondsLeft, this.percentLeft);
        }
    }

    /**
     * The Score reference lives only until afterApply removes this one-execution command.
     */
    public class ShowResultsCommand extends ViewCommand<QuizView> {
        public final Score score;

        ShowResultsCommand(Score score) {
            super("showResults", OneExecutionStateStrategy.class);
            this.score = score;
        }

        public void apply(QuizView mvpView) {
            mvpView.showResults(this.score);
        }
    }

    public class HighlightCorrectAnswerCommand extends ViewCommand<QuizView> {
        public final String correctAnswer;

        HighlightCorrectAnswerCommand(String correctAnswer) {
            super("highlightCorrectAnswer", AddToEndSingleStrategy.class);
            this.correctAnswer = correctAnswer;
        }

        public void apply(QuizView mvpView) {
            mvpView.highlightCorrectAnswer(this.correctAnswer);
        }
    }

    /**
     * Holds the Question reference that displayQuestion received. A replay passes that same object
     * again.
     */
    public class DisplayQuestionCommand extends ViewCommand<QuizView> {
        public final Question question;

        DisplayQuestionCommand(Question question) {
            super("displayQuestion", AddToEndSingleStrategy.class);
            this.question = question;
        }

        public void apply(QuizView mvpView) {
            mvpView.displayQuestion(this.question);
        }
    }
}

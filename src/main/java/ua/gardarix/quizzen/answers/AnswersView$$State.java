/*
 * Records every call made on the answers screen as a command object and forwards it to each
 * attached AnswersView, using the Moxy view-state base class. Each interface method builds its
 * matching inner command and hands it to mViewCommands.beforeApply, so the command's strategy can
 * queue it. It then delivers the call to every view in mViews and finally calls afterApply. When
 * no view is attached the method returns before afterApply, so the queued command waits and is
 * replayed through its apply method once a view attaches.
 */
package ua.gardarix.quizzen.answers;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

import java.util.List;

import ua.gardarix.quizzen.quiz.Question;
import ua.gardarix.quizzen.quiz.Score;

/**
 * Presenters talk to this object as their AnswersView; real views receive calls only through the
 * loops below or through replayed commands.
 */
public class AnswersView$$State extends MvpViewState<ua.gardarix.quizzen.answers.AnswersView> implements ua.gardarix.quizzen.answers.AnswersView {

    @Override
    public void showAnswers(List<Question> list, Score score) {
        // The command is built and registered before the check for views, so a call made while the
        // screen is detached is still remembered for later replay.
        ShowAnswersCommand command = new ShowAnswersCommand(list, score);
        mViewCommands.beforeApply(command);

        // With no attached views, skipping afterApply leaves the command in the queue; for a
        // one-shot command this is what lets it reach the next view that attaches.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ua.gardarix.quizzen.answers.AnswersView view : mViews) {
            view.showAnswers(list, score);
        }

        // afterApply lets the strategy tidy the queue after delivery; commands built with
        // OneExecutionStateStrategy are removed here so they are not replayed again.
        mViewCommands.afterApply(command);
    }

    @Override
    public void openBigImagePopup(String imageSrc) {
        OpenBigImagePopupCommand command = new OpenBigImagePopupCommand(imageSrc);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ua.gardarix.quizzen.answers.AnswersView view : mViews) {
            view.openBigImagePopup(imageSrc);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void closePopup() {
        ClosePopupCommand command = new ClosePopupCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ua.gardarix.quizzen.answers.AnswersView view : mViews) {
            view.closePopup();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void displayProgressBar(int position, boolean show) {
        // AddToEndStrategy keeps every call, so displayProgressBar(3, true) followed by
        // displayProgressBar(3, false) is replayed in that order and leaves the bar at position 3
        // hidden on a newly attached view.
        DisplayProgressBarCommand command = new DisplayProgressBarCommand(position, show);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ua.gardarix.quizzen.answers.AnswersView view : mViews) {
            view.displayProgressBar(position, show);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showErrorMessage(String error) {
        // The error message is one-shot: once an attached view has shown it, it is not shown again
        // when a view reattaches.
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(error);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ua.gardarix.quizzen.answers.AnswersView view : mViews) {
            view.showErrorMessage(error);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showExtraInfo(int position, int id, String text) {
        ShowExtraInfoCommand command = new ShowExtraInfoCommand(position, id, text);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ua.gardarix.quizzen.answers.AnswersView view : mViews) {
            view.showExtraInfo(position, id, text);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showError() {
        ShowErrorCommand command = new ShowErrorCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ua.gardarix.quizzen.answers.AnswersView view : mViews) {
            view.showError();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void displayMoreInfoButton(int position, boolean isDisplayed) {
        // Like the progress bar, each visibility change is appended, so a new view replays the
        // full sequence and ends in the last state set for each position.
        DisplayMoreInfoButtonCommand command = new DisplayMoreInfoButtonCommand(position, isDisplayed);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ua.gardarix.quizzen.answers.AnswersView view : mViews) {
            view.displayMoreInfoButton(position, isDisplayed);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showMistakeReported() {
        // Uses AddToEndStrategy, so the confirmation is replayed to every view that attaches
        // later, not only to the one attached now.
        ShowMistakeReportedCommand command = new ShowMistakeReportedCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ua.gardarix.quizzen.answers.AnswersView view : mViews) {
            view.showMistakeReported();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Holds the arguments of one showAnswers call so the same list and score can be passed again
     * on replay; the list reference is stored as given.
     */
    public class ShowAnswersCommand extends ViewCommand<ua.gardarix.quizzen.answers.AnswersView> {
        public final List<Question> questionList;
        public final Score score;

        ShowAnswersCommand(List<Question> questionList, Score score) {
            // The tag names the view method; with AddToEndStrategy every showAnswers call adds
            // another command rather than replacing an earlier one.
            super("showAnswers", AddToEndStrategy.class);
            this.questionList = questionList;
            this.score = score;
        }

        @Override
        public void apply(ua.gardarix.quizzen.answers.AnswersView view) {
            view.showAnswers(questionList, score);
        }
    }


    public class OpenBigImagePopupCommand extends ViewCommand<ua.gardarix.quizzen.answers.AnswersView> {
        public final String imageSource;

        OpenBigImagePopupCommand(String imageSource) {
            // OneExecutionStateStrategy means the popup opens once per request and is not reopened
            // when a view attaches later.
            super("openBigImagePopup", OneExecutionStateStrategy.class);
            this.imageSource = imageSource;
        }

        @Override
        public void apply(ua.gardarix.quizzen.answers.AnswersView view) {
            view.openBigImagePopup(imageSource);
        }
    }


    public class ClosePopupCommand extends ViewCommand<ua.gardarix.quizzen.answers.AnswersView> {
        ClosePopupCommand() {
            super("closePopup", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ua.gardarix.quizzen.answers.AnswersView view) {
            view.closePopup();
        }
    }


    public class DisplayProgressBarCommand extends ViewCommand<ua.gardarix.quizzen.answers.AnswersView> {
        public final int position;
        public final boolean show;

        DisplayProgressBarCommand(int position, boolean show) {
            super("displayProgressBar", AddToEndStrategy.class);
            this.position = position;
            this.show = show;
        }

        @Override
        public void apply(ua.gardarix.quizzen.answers.AnswersView view) {
            view.displayProgressBar(position, show);
        }
    }


    public class ShowErrorMessageCommand extends ViewCommand<ua.gardarix.quizzen.answers.AnswersView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ua.gardarix.quizzen.answers.AnswersView view) {
            view.showErrorMessage(message);
        }
    }


    /**
     * Stores position, id and text exactly as passed; the interface parameter named text is kept
     * in the field info.
     */
    public class ShowExtraInfoCommand extends ViewCommand<ua.gardarix.quizzen.answers.AnswersView> {
        public final int position;
        public final int id;
        public final String info;

        ShowExtraInfoCommand(int position, int id, String info) {
            super("showExtraInfo", AddToEndStrategy.class);
            this.position = position;
            this.id = id;
            this.info = info;
        }

        @Override
        public void apply(ua.gardarix.quizzen.answers.AnswersView view) {
            view.showExtraInfo(position, id, info);
        }
    }


    /**
     * Carries no arguments; being one-shot, the generic error is delivered once and then dropped
     * from the queue.
     */
    public class ShowErrorCommand extends ViewCommand<ua.gardarix.quizzen.answers.AnswersView> {
        ShowErrorCommand() {
            super("showError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ua.gardarix.quizzen.answers.AnswersView view) {
            view.showError();
        }
    }


    public class DisplayMoreInfoButtonCommand extends ViewCommand<ua.gardarix.quizzen.answers.AnswersView> {
        public final int position;
        public final boolean show;

        DisplayMoreInfoButtonCommand(int position, boolean show) {
            super("displayMoreInfoButton", AddToEndStrategy.class);
            this.position = position;
            this.show = show;
        }

        @Override
        public void apply(ua.gardarix.quizzen.answers.AnswersView view) {
            view.displayMoreInfoButton(position, show);
        }
    }


    public class ShowMistakeReportedCommand extends ViewCommand<ua.gardarix.quizzen.answers.AnswersView> {
        ShowMistakeReportedCommand() {
            super("showMistakeReported", AddToEndStrategy.class);
        }

        @Override
        public void apply(ua.gardarix.quizzen.answers.AnswersView view) {
            view.showMistakeReported();
        }
    }

}

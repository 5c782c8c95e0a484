/*
 * Dialog shown after a question is answered, showing the question text, the correct answer and
 * extra explanatory content, styled by whether the answer was correct. getInstance stores the
 * Question and the correctness flag in the arguments, and onCreateView reads them, sets the
 * background, greeting and text colors, then starts three renders that turn HTML into views off
 * the main thread and place them into their frames on it. The extra-info content uses this
 * fragment as its click listener, so tapped images with a URL tag open in an ImagePopupDialog. The
 * fragment is retained across configuration changes, its subscriptions live in disposables until
 * onDestroy, and dismissal notifies the target QuizFragment.
 */
package ua.gardarix.quizzen.quiz.view;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import ua.gardarix.quizzen.QuizzenApplication;
import ua.gardarix.quizzen.R;
import ua.gardarix.quizzen.model.ExtraInfoLoader;
import ua.gardarix.quizzen.quiz.Question;
import ua.gardarix.quizzen.util.HtmlToNativeParser;

public class ExtraInfoDialogFragment extends DialogFragment implements View.OnClickListener {

    public static final String TAG_QUESTION = "question";
    public static final String TAG = "ExtraInfoDialogFragment";
    public static final String TAG_ISCORRECT = "isCorrect";
    @Inject ExtraInfoLoader extraInfoLoader;
      @BindView(R.id.extra_info_popup_layout) LinearLayout extraInfoPopupLayout;
    @BindView(R.id.question_layout) FrameLayout questionLayout;
    @BindView(R.id.correct_answer_layout) FrameLayout correctAnswerLayout;
    @BindView(R.id.extra_info_layout) FrameLayout extraInfoLayout;
    @BindView(R.id.continue_test_button) Button continueTestButton;
    @BindView(R.id.greeting_textview) TextView greetingTv;
    @BindViews({R.id.question_tv, R.id.answer_tv, R.id.info_tv}) List<TextView> textViews;
    private Question question;
    /**
     * Setter for ButterKnife.apply that sets the text color to the value passed in; the index is
     * ignored.
     */
    static final ButterKnife.Setter<TextView, Integer> SET_COLOR =
            (view, color, index) -> view.setTextColor(color);
    private boolean isCorrect;
    /**
     * Holds the render subscriptions; it is disposed only in onDestroy, which a retained fragment
     * does not reach on rotation.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public static ExtraInfoDialogFragment getInstance(Question question, boolean isCorrect){
        Bundle args = new Bundle();
        args.putParcelable(TAG_QUESTION, question);
        args.putBoolean(TAG_ISCORRECT, isCorrect);

        ExtraInfoDialogFragment dialogFragment = new ExtraInfoDialogFragment();
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        QuizzenApplication.getAppComponent().inject(this);
        // Retaining keeps this instance, its disposables and any running renders alive across
        // configuration changes.
        setRetainInstance(true);

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialogfragment_extra_info, container, false);
        ButterKnife.bind(this, view);
        Bundle args = getArguments();
        // Without arguments, question stays null and getQuestionText below throws, so instances
        // must come from getInstance.
        if (args != null) {
            question = args.getParcelable(TAG_QUESTION);
            isCorrect = args.getBoolean(TAG_ISCORRECT);
        }

        // A correct answer keeps the layout's own background; only a wrong answer replaces it.
        if (!isCorrect) {
            extraInfoPopupLayout.setBackgroundResource(R.drawable.extra_info_popup_background_wrong);
        }

        setGreeting(isCorrect);

        // Each render returns at once, and the frames fill in later on the main thread in whatever
        // order the renders finish.
        renderQuestionLayout(question.getQuestionText());
        renderAnswerLayout(question.getCorrectAnswer());
        renderExtraInfoLayout(question);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        continueTestButton.setBackgroundResource(isCorrect ?
                R.drawable.extra_info_popup_background_correct : R.drawable.extra_info_popup_background_wrong);
        continueTestButton.setTextColor(isCorrect ?
                getResources().getColor(R.color.correct_answer) : getResources().getColor(R.color.wrong_answer));
        // Colors all three bound text views: question, answer and info.
        ButterKnife.apply(textViews, SET_COLOR, getResources().getColor(isCorrect ?
                R.color.correct_answer : R.color.wrong_answer));

        return view;
    }

    @Override public void onDestroyView() {
        // A retained dialog's view is torn down on configuration change; clearing the dismiss
        // message keeps that teardown from dismissing the fragment.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    private void setGreeting(boolean isCorrect) {
        String[] array = getResources().getStringArray(isCorrect ? R.array.correct : R.array.wrong);
        // nextInt(length) yields 0 to length - 1, so an array of 4 greetings gives an index from 0
        // to 3; an empty array would throw.
        int random = new Random().nextInt(array.length);
        String greeting = array[random];
        greetingTv.setText(greeting);
        greetingTv.setTextColor(getResources().getColor(isCorrect ? R.color.correct_answer :
                R.color.wrong_answer));
    }

    private void renderExtraInfoLayout(Question question) {
        // This fragment is the parser's click listener here, while the other two renders pass
        // null, so only extra-info content reaches onClick.
        HtmlToNativeParser parser = new HtmlToNativeParser(getActivity(), this);
        parser.setTextOrientation(Gravity.START);
        parser.setImagesMaxWidth(150);

        disposables.add(
                extraInfoLoader.loadExtraText(question)
                        .map(parser::renderToView)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(view -> {
                            // Clearing first leaves only the latest rendered view in the frame.
                            extraInfoLayout.removeAllViews();
                            extraInfoLayout.addView(view);
                        }));
    }

    private void renderAnswerLayout(String correctAnswer) {
        HtmlToNativeParser parser = new HtmlToNativeParser(getActivity(), null);
        parser.setTextOrientation(Gravity.START);

        disposables.add(
                Single.fromCallable(() -> parser.renderToView(correctAnswer))
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(view -> {
                            correctAnswerLayout.removeAllViews();
                            correctAnswerLayout.addView(view);
                        }));
    }

    private void renderQuestionLayout(String questionText) {
        HtmlToNativeParser parser = new HtmlToNativeParser(getActivity(), null);
        parser.setTextOrientation(Gravity.START);

        disposables.add(
                Single.fromCallable(() -> parser.renderToView(questionText))
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(view -> {
                            questionLayout.removeAllViews();
                            questionLayout.addView(view);
                        }));
    }

    @OnClick(R.id.continue_test_button)
    void onContinueTestClick() {
        dismiss();
    }

    @Override public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // The target must be a QuizFragment or this cast throws; with no target set, no one is
        // notified.
        QuizFragment targetFragment = (QuizFragment) getTargetFragment();
        if (targetFragment != null) targetFragment.onDismissExtraInfoDialog();
    }

    @Override public void onClick(View view) {
        // Only a view carrying a URL under this tag key opens a popup; any other click is ignored.
        String url = (String) view.getTag(R.string.tag_url_clicked);
        if (url != null) {
            showImagePopup(url);
        }
    }

    private void showImagePopup(String src) {
        ImagePopupDialog dialog = new ImagePopupDialog(getActivity());
        dialog.setImageSrc(src);
        dialog.setImmersiveFullscreen(getActivity());
        dialog.setWidth(500, 500);

        // The popup is built in every case but shown only while this fragment is visible.
        if (this.isVisible()) {
            dialog.show();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Disposing cancels any render still in progress so it cannot add views afterwards.
        disposables.dispose();
    }
}

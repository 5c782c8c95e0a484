/*
 * Feeds the answers list. Each card shows a question and its correct answer, both turned into
 * views by HtmlToNativeParser off the main thread, and an icon for whether the recorded answer in
 * Score was correct. Clicks on the more-info and report buttons go to the listener passed in, with
 * question id, position and text stored as view tags. setExtraInfo attaches a loaded view to a
 * position, which switches that card from its buttons to the extra-info container and gives it its
 * own view type. Render subscriptions gather in one CompositeDisposable that is disposed when the
 * adapter leaves its RecyclerView.
 */
package ua.gardarix.quizzen.answers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import ua.gardarix.quizzen.QuizzenApplication;
import ua.gardarix.quizzen.R;
import ua.gardarix.quizzen.quiz.Question;
import ua.gardarix.quizzen.quiz.Score;
import ua.gardarix.quizzen.util.HtmlToNativeParser;

/**
 * Adapter for answers RecyclerView
 */

public class AnswersAdapter extends RecyclerView.Adapter<AnswersAdapter.ViewHolder> {
    /**
     * View type for positions that have an extra-info view; it differs from the default type 0, so
     * such holders are pooled apart from ordinary cards.
     */
    final static int TYPE_NONRECYCLABLE = 1;
    @Inject
    FirebaseAnalytics firebaseAnalytics;
    private List<Question> questions;
    /**
     * Extra-info view per adapter position, filled by setExtraInfo; keyed by position, not by
     * question id.
     */
    private SparseArray<View> extraInfoViewMap = new SparseArray<>();
    /**
     * Question ids whose mistake was reported; get returns false for ids never put, so the report
     * button is visible by default.
     */
    private SparseBooleanArray mistakeReportedMap = new SparseBooleanArray();
    private CompositeDisposable disposables = new CompositeDisposable();
    private Score score;
    private Context context;
    private View.OnClickListener listener;
    private FragmentManager fragmentManager;

    private AnswersAdapter(Context context, List<Question> questionList, Score score) {
        questions = questionList;
        this.context = context;
        this.score = score;
        // Stable ids come from getItemId, which returns the question id.
        setHasStableIds(true);
        // Fills the injected firebaseAnalytics field.
        QuizzenApplication.getAppComponent().inject(this);
    }

    AnswersAdapter(Context context, List<Question> questionList, Score score, View.OnClickListener listener, FragmentManager fragmentManager) {
        this(context,questionList,score);
        this.listener = listener;
        this.fragmentManager = fragmentManager;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View questionCard = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.answers_card, parent, false);

        return new ViewHolder(questionCard);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        Question question = questions.get(position);
        // One parser per bind, shared by the question and answer renderings below and given the
        // same click listener.
        HtmlToNativeParser parser = new HtmlToNativeParser(context, listener);
        parser.setTextColor(R.color.text_color_light);
        parser.setTextOrientation(Gravity.START);

        // Rendering runs on the computation scheduler; the result replaces whatever the layout
        // held, so a recycled holder does not keep an earlier card's question.
        disposables.add(Single.fromCallable(() -> {
            String questionText = question.getQuestionText();
            return parser.renderToView(questionText);
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(questionView -> {
                    holder.questionCardLayout.removeAllViews();
                    holder.questionCardLayout.addView(questionView);
                })
        );

        disposables.add(Single.fromCallable(() -> {
            String answer = question.getCorrectAnswer();
            return parser.renderToView(answer);
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answerView -> {
                    holder.answerLayout.removeAllViewsInLayout();
                    holder.answerLayout.addView(answerView);
                })
        );

        // Without an extra-info view the card shows its buttons and hides the container; with one,
        // the container is shown instead.
        if (extraInfoViewMap == null || extraInfoViewMap.get(position) == null) {
            holder.buttons.setVisibility(View.VISIBLE);
            holder.moreInfoContainer.setVisibility(View.GONE);
        } else {
            holder.buttons.setVisibility(View.GONE);
            holder.moreInfoContainer.setVisibility(View.VISIBLE);

            // A View can have only one parent and addView throws otherwise, so the stored view is
            // detached from any earlier card before being inserted at index 1 of the container.
            if(extraInfoViewMap.get(position).getParent() != null) {
                ((ViewGroup) extraInfoViewMap.get(position).getParent()).removeView(extraInfoViewMap.get(position));
            }
            holder.moreInfoContainer.addView(extraInfoViewMap.get(position), 1);
            holder.buttons.setVisibility(View.GONE);
            holder.moreInfoContainer.setVisibility(View.VISIBLE);
        }

        // Green check if the answer recorded in score under this question's id was correct,
        // prohibition sign otherwise.
        int resource = score.getAnswers().get(question.getId()).isCorrect() ?
                R.drawable.ic_check_green :
                R.drawable.ic_prohibition_sign;

        holder.correctIcon.setImageResource(resource);

        // The question id and position ride on the button as tags, since the shared listener
        // receives only the clicked view.
        holder.moreInfoButton.setTag(R.string.tag_id, question.getId());
        holder.moreInfoButton.setTag(R.string.tag_position, position);
        holder.moreInfoButton.setOnClickListener(listener);

        // Hide the report button for questions already reported, so a rebound card does not offer
        // a second report.
        holder.reportMistakeButton.setVisibility(mistakeReportedMap.get(question.getId())
                ? View.GONE
                : View.VISIBLE);

        // Opens the report dialog; only when it calls back with text is the button hidden, the id
        // recorded, the id and text tagged onto the button, and the listener notified with that
        // button.
        holder.reportMistakeButton.setOnClickListener((View view) -> {
            ReportMistakeDialog dialog = new ReportMistakeDialog();
            dialog.setCallback(mistakeText -> {
                view.setVisibility(View.GONE);
                holder.reportMistakeButton.setTag(R.string.tag_id, question.getId());
                holder.reportMistakeButton.setTag(R.string.tag_text, mistakeText);
                mistakeReportedMap.put(question.getId(), true);
                listener.onClick(holder.reportMistakeButton);
            });

            dialog.show(fragmentManager, ReportMistakeDialog.TAG);
        });
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public long getItemId(int position) {
        // Stable ids required by setHasStableIds are the question ids, so RecyclerView tracks
        // items by question rather than position.
        return questions.get(position).getId();
    }

    void setExtraInfo(int position, View view) {
        // The view appears only when this position is bound again, since onBindViewHolder and
        // getItemViewType read the map then.
        extraInfoViewMap.put(position, view);
    }

    @Override
    public int getItemViewType(int position) {
        // A position with extra info gets TYPE_NONRECYCLABLE; every other position keeps the
        // default type.
        if (extraInfoViewMap != null && extraInfoViewMap.get(position) != null) {
            return TYPE_NONRECYCLABLE;
        }

        return super.getItemViewType(position);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Stops pending renders from touching holders; once disposed, the CompositeDisposable
        // disposes any later add at once.
        disposables.dispose();
    }

    /**
     * Views of one answers card; ButterKnife assigns the annotated fields in the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.question_layout)
        RelativeLayout questionCardLayout;

        @BindView(R.id.answer_layout)
        FrameLayout answerLayout;

        @BindView(R.id.correct_icon)
        ImageView correctIcon;

        @BindView(R.id.more_info_button)
        Button moreInfoButton;

        @BindView(R.id.progressBar)
        ProgressBar progressBar;

        @BindView(R.id.more_info_container)
        LinearLayout moreInfoContainer;

        @BindView(R.id.buttons)
        LinearLayout buttons;

        @BindView(R.id.report_mistake_button)
        Button reportMistakeButton;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

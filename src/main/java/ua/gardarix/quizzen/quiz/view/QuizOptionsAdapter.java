/*
 * Shows a quiz question's answer options as a grid of equal tiles whose height is shared out of
 * the available height, and passes the first tapped option to a listener. Once
 * highlightCorrectAnswer runs, binding colours three kinds of tile differently: the correct one,
 * the tapped wrong one and the rest. Each option's text is rendered into native views off the main
 * thread, then put into its tile on the main thread. One CompositeDisposable tracks the pending
 * renders and is cleared on detach. The holder's click handler writes the adapter's clickable flag
 * and selectedAnswer, which binding then reads.
 */
package ua.gardarix.quizzen.quiz.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import ua.gardarix.quizzen.QuizzenApplication;
import ua.gardarix.quizzen.R;
import ua.gardarix.quizzen.util.HtmlToNativeParser;

public class QuizOptionsAdapter extends RecyclerView.Adapter<QuizOptionsAdapter.ViewHolder> {

    private List<String> options;
    /**
     * All holders share this flag, so the first accepted click turns off taps on every tile.
     */
    private boolean clickable = true;

    private OnOptionClickListener onOptionClickListener;

    private Context context;
    /**
     * Empty means no answer has been revealed yet. highlightCorrectAnswer must be given a non-null
     * value, because binding calls isEmpty on it.
     */
    private String correctAnswer = "";
    private String selectedAnswer;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Pixel margin on each side of every tile; calculateTileHeight takes it off twice per row.
     */
    private int tileMargin = 8;
    private int tileHeight;
    private int availableHeight;
    private int minTileHeight = 10;
    private int columnsCount = 2;

    QuizOptionsAdapter(List<String> options, Context context, int availableHeight,
                       OnOptionClickListener onOptionClickListener, int columnsCount) {
        this.options = options;
        this.onOptionClickListener = onOptionClickListener;
        // Holding the application context keeps the adapter from referencing the activity it was
        // given.
        this.context = context.getApplicationContext();
        this.availableHeight = availableHeight;
        this.columnsCount = columnsCount;

        // Worked out once here, from the options and height given at construction.
        tileHeight = calculateTileHeight();
    }

    /**
     * Rows are the option count divided by the columns, rounded up. The available height is split
     * evenly between rows, and then both margins come off. Example: 5 options in 2 columns give 3
     * rows; with availableHeight 600 each row gets 200, so the tile is 200 - 16 = 184. The result
     * never drops below minTileHeight.
     */
    private int calculateTileHeight() {
        int rows = (int) Math.ceil((double) options.size() / (double) columnsCount);
        int calculatedTileHeight = (availableHeight / rows) - tileMargin * 2;
        return Math.max(minTileHeight, calculatedTileHeight);
    }

    /**
     * Stores the answer that binding compares against, then rebinds every tile so the colours
     * change.
     */
    void highlightCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
        notifyDataSetChanged();
    }


    /**
     * One tile. Its click handler reads the option text from the card tag set in onBindViewHolder.
     * Its render field holds the pending text render for that tile.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.option_card)
        FrameLayout optionCard;

        @BindView(R.id.option_content_layout)
        RelativeLayout optionLayout;

        Disposable render;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.option_card)
        void onClick(View view) {
            // Only the first tap is passed on. The tile turns grey at once, before the correct
            // answer is known.
            if (clickable) {
                clickable = false;
                view.setBackgroundColor(Color.LTGRAY);
                // The tag holds the raw option string stored by onBindViewHolder, not the rendered
                // views.
                selectedAnswer = view.getTag(R.string.tag_text).toString();
                onOptionClickListener.onOptionClick(selectedAnswer);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout view = (FrameLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.option_card, parent, false);
        // Blocking descendant focus keeps focus on the card rather than on the rendered views
        // inside it.
        view.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // The cast assumes the RecyclerView is laid out by a GridLayoutManager.
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        lp.setMargins(tileMargin, tileMargin, tileMargin, tileMargin);
        // Every tile gets the same fixed height so that the rows fill availableHeight.
        lp.height = tileHeight;
        view.setLayoutParams(lp);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String option = options.get(position);
        holder.optionCard.setTag(R.string.tag_text, option);
        // A new parser for each bind; the branches below set its text colour before it renders.
        HtmlToNativeParser parser = new HtmlToNativeParser(context, null);
        // Until an answer is revealed, every tile uses the default look. After that, the correct
        // option is marked correct, the tapped option is marked wrong if it differs, and all
        // others stay default. Matching uses exact string equality, so duplicate option strings
        // would all get the same look.
        if (!correctAnswer.isEmpty()) {
            if (option.equals(correctAnswer)) {
                holder.optionCard.setBackgroundResource(R.drawable.option_card_background_correct);
                parser.setTextColor(R.color.quiz_options_text_color_correct);
            } else if (option.equals(selectedAnswer)) {
                holder.optionCard.setBackgroundResource(R.drawable.option_card_background_wrong);
                parser.setTextColor(R.color.quiz_options_text_color_wrong);
            } else {
                holder.optionCard.setBackgroundResource(R.drawable.option_card_background);
                parser.setTextColor(R.color.quiz_options_text_color_default);
            }
        } else {
            holder.optionCard.setBackgroundResource(R.drawable.option_card_background);
            parser.setTextColor(R.color.quiz_options_text_color_default);
        }

        // Rendering runs on the computation scheduler. The resulting layout fills the content
        // area, is centered, and has 5 px margins. A render still pending for this holder's
        // earlier option is cancelled, so it cannot finish last; remove() also disposes it.
        if (holder.render != null) {
            disposables.remove(holder.render);
        }
        holder.render = Single.fromCallable(() -> {
            LinearLayout layout = parser.renderToView(option);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            params.setMargins(5, 5, 5, 5);
            layout.setLayoutParams(params);
            return layout;
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(result -> {
                    // Clearing first removes whatever an earlier bind put into this recycled tile.
                    holder.optionLayout.removeAllViews();
                    holder.optionLayout.addView(result);
                }, throwable -> Log.e(QuizzenApplication.APP_TAG, "Error while parsing option text into native views.", throwable));
        disposables.add(holder.render);
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Detaching cancels every render that is still pending.
        disposables.clear();
    }

    public interface OnOptionClickListener {
        void onOptionClick(String option);
    }
}

/*
 * Shows an about screen. It fills in an app version suffix at once and a question count later,
 * when it arrives. The constructor injects the DAO, and onCreateView binds the views before either
 * display method runs. The count subscription is kept so that onDestroy can dispose it.
 */
package ua.gardarix.quizzen.menus;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import ua.gardarix.quizzen.QuizzenApplication;
import ua.gardarix.quizzen.R;
import ua.gardarix.quizzen.model.QuestionsDao;

public class AboutAppFragment extends BaseMenuFragment {

    /**
     * Factory with no arguments, so the fragment is created without an arguments bundle.
     */
    public static AboutAppFragment getInstance() {
        return new AboutAppFragment();
    }

    @BindView(R.id.questions_count_textview) TextView questionsCountTv;
    @BindView(R.id.app_version_textview) TextView appVersionTv;

    @Inject QuestionsDao questionsDao;
    private Disposable disposable;

    /**
     * Injecting in the constructor sets questionsDao before onCreateView can query it.
     */
    public AboutAppFragment() {
        QuizzenApplication.getAppComponent().inject(this);
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        // Binding has to come before both display calls, because they use the bound TextViews.
        ButterKnife.bind(this, view);
        displayAppVersion();
        displayQuestionsCount();
        return view;
    }

    private void displayQuestionsCount() {
        // The count query is subscribed on the io scheduler and observed on the main thread, so
        // the TextView update runs on the UI thread. The count view becomes visible only after a
        // value arrives.
        disposable = questionsDao.getQuestionsCount().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(integer -> {
                    questionsCountTv.setVisibility(View.VISIBLE);
                    questionsCountTv.setText(getString(R.string.questions_count, integer));
                });

    }

    private void displayAppVersion() {
        // append keeps the text already set in the layout and adds the version after it.
        appVersionTv.append(" v." + "1.5.1");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onCreateView ran, when no subscription
        // exists yet.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}

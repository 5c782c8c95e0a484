/*
 * Shows the end-of-quiz screen: the points just earned with a correctly pluralised label, the new
 * running total, and an animated level ring with rank name, icon and stars. The fragment reads the
 * score and the previous total from its arguments and hands them to a ResultsPresenter in
 * onActivityCreated. The presenter then calls back the ResultsView methods. Button taps also go
 * through the presenter, which calls back goToMainMenu, playAgain or showAnswers.
 * showLevelProgress calls itself again from its animation listener each time a level fills. A
 * large score therefore steps through several levels, with a sound for each.
 */
package ua.gardarix.quizzen.results;

import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import at.grabner.circleprogress.AnimationState;
import at.grabner.circleprogress.AnimationStateChangedListener;
import at.grabner.circleprogress.CircleProgressView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import ua.gardarix.quizzen.QuizzenActivity;
import ua.gardarix.quizzen.QuizzenApplication;
import ua.gardarix.quizzen.R;
import ua.gardarix.quizzen.Ranks;
import ua.gardarix.quizzen.answers.AnswersFragment;
import ua.gardarix.quizzen.quiz.QuizSettings;
import ua.gardarix.quizzen.quiz.Score;

public class ResultsFragment extends Fragment implements ResultsView {

    /**
     * Argument key for the total points held before this quiz.
     */
    public static final String TOTAL_POINTS_TAG = "total_points";

    @BindView(R.id.points_textview)
    protected TextView pointsTv;

    @BindView(R.id.points_text)
    protected TextView pointsTextTv;

    @BindView(R.id.total_points_text)
    protected TextView totalPointsTv;

    @BindView(R.id.level_progressbar)
    CircleProgressView levelCircularBar;

    @BindView(R.id.level_text)
    TextSwitcher rankTv;

    @BindView(R.id.rank_icon)
    ImageView rankIcon;

    @BindView(R.id.level_stars_bar)
    StarBar starBar;

    private Score score;
    private int totalPoints;

    private ResultsPresenter presenter;

    /**
     * Puts the arguments in a Bundle so they are restored with the fragment; onCreate reads them
     * back.
     */
    public static ResultsFragment getInstance(Score score, int totalPoints) {
        Bundle args = new Bundle();
        args.putParcelable(Score.TAG, score);
        args.putInt(TOTAL_POINTS_TAG, totalPoints);
        ResultsFragment fragment = new ResultsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps score, totalPoints and the presenter across configuration
        // changes. onActivityCreated still runs for each new view, so the presenter redraws
        // everything each time.
        setRetainInstance(true);
        score = getArguments().getParcelable(Score.TAG);
        // A missing total defaults to 0.
        totalPoints = getArguments().getInt(TOTAL_POINTS_TAG, 0);
        presenter = new ResultsPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_results, container, false);
        ButterKnife.bind(this, view);

        // The factory supplies the text views that the switcher swaps between when setText is
        // called.
        rankTv.setFactory(() -> LayoutInflater.from(getActivity()).inflate(R.layout.rank_textview, container, false));

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter fills the views here, after onCreateView has bound them.
        presenter.onCreate(this, totalPoints, score);
    }

    @OnClick(R.id.main_menu_button)
    void onMainMenuClick() {
        presenter.mainMenuClick();
    }

    @OnClick(R.id.play_again_button)
    void onPlayAgainClicked() {
        presenter.playAgainClick();
    }

    @OnClick(R.id.view_answers_button)
    void onViewAnswersClick() {
        presenter.viewAnswersClick();
    }

    @Override
    public void showPoints(int points) {
        pointsTv.setText(String.valueOf(points));
        String pointsTextVal;
        // Russian and Ukrainian use three plural forms. With this code, 1 and 21 give ochko, 11
        // to 14 give ochkov, 2 and 22 give ochka, and 0 and 5 give ochkov.
        String lang = Locale.getDefault().getISO3Language();
        // getISO3Language gives three-letter codes. Only these two codes use the plural rules
        // below; every other language uses the single points string.
        if (lang.equals("rus") || lang.equals("ukr")) {
            int mod10 = points % 10;
            int mod100 = points % 100;
            // Example: 101 has mod10 1 and mod100 1, so it takes the first branch. 111 has mod100
            // 11 and mod10 1, so it falls through to the last.
            if (mod10 == 1 && mod100 != 11) {
                pointsTextVal = getString(R.string.ochko);
            } else if ((mod100 < 12 || mod100 > 14) && (mod10 == 2 || mod10 == 3 || mod10 == 4)) {
                pointsTextVal = getString(R.string.ochka);
            } else {
                pointsTextVal = getString(R.string.ochkov);
            }
        } else {
            pointsTextVal = getString(R.string.points);
        }
        pointsTextTv.setText(pointsTextVal);
    }

    @Override
    public void showLevelProgress(int totalPoints, int pointsNow) {
        int[] levelPoints = Ranks.getInstance().getLevelPoints(getActivity());
        int currentLevel = Ranks.getInstance().getCurrentLevel(getActivity(), totalPoints);
        int currentLevelPoints = levelPoints[currentLevel - 1]; // Base point for current Level
        int nextLevelPoints = levelPoints[currentLevel]; // Base point for next Level

        rankTv.setText(Ranks.getInstance().getRankName(getActivity(), totalPoints));
        rankIcon.setImageResource(Ranks.getInstance().getRankIconResource(getActivity(), totalPoints));
        starBar.setStars(currentLevel);

        levelCircularBar.setMaxValue(nextLevelPoints - currentLevelPoints);
        // Easing out is used only when the final total stops inside this level; a ring that will
        // fill runs at constant speed.
        if (pointsNow < nextLevelPoints) {
            levelCircularBar.setValueInterpolator(new DecelerateInterpolator());
        } else {
            levelCircularBar.setValueInterpolator(new LinearInterpolator());
        }

        levelCircularBar.setOnAnimationStateChangedListener(new AnimationStateChangedListener() {

            // Makes sure IDLE is acted on only after an animation has really run, not on the idle
            // state reported before it starts.
            boolean animationStarted = false;

            @Override
            public void onAnimationStateChanged(AnimationState animationState) {
                switch (animationState) {
                    case IDLE:
                        if (animationStarted) {
                            animationStarted = false;
                            // Both conditions are needed: the ring is full and the final total
                            // reaches this level's top. Then a level-up sound plays and the next
                            // level is drawn from its base point.
                            if ((levelCircularBar.getCurrentValue() >= levelCircularBar.getMaxValue()) &&
                                    (pointsNow - currentLevelPoints >= levelCircularBar.getMaxValue())) {
                                playSound("ding.mp3");
                                showLevelProgress(nextLevelPoints, pointsNow);
                            }
                        }
                        break;
                    case ANIMATING:
                        animationStarted = true;
                        break;
                    default:
                        break;
                }
            }
        });
        levelCircularBar.setValueAnimated(totalPoints - currentLevelPoints,
                Math.min(pointsNow - currentLevelPoints, nextLevelPoints - currentLevelPoints), 1500);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the animation and removing the listener stops the repeated level steps from
        // touching the views after the fragment stops.
        levelCircularBar.clearAnimation();
        levelCircularBar.setOnAnimationStateChangedListener(null);
    }

    @Override
    public void showTotalPoints(int totalPoints) {
        totalPointsTv.setText(getString(R.string.total_points, totalPoints));
    }

    @Override
    public void goToMainMenu() {
        // getActivity is null once the fragment is detached, so the navigation is skipped then.
        if (getActivity() != null) {
            ((QuizzenActivity) getActivity()).showMainMenu(true);
        }
    }

    @Override
    public void playAgain() {
        // Replaying needs the cached settings from the last quiz; without them the tap does
        // nothing.
        final QuizSettings settings = QuizzenActivity.getQuizSettingsCache();
        if (settings != null && getActivity() != null) {
            ((QuizzenActivity) getActivity()).launchQuizFragment(settings, true);
        }
    }

    @Override
    public void showAnswers(Score score) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_up);
        AnswersFragment fragment = AnswersFragment.Companion.getInstance(score);
        // replace takes this fragment out of the content container and puts the answers screen
        // there.
        transaction.replace(R.id.content, fragment).commit();
    }

    @Override
    public void showInterstitialAd() {
        // The presenter calls this after a delay, so the ad is shown only if this fragment is
        // still visible by then.
        if (isVisible() && getActivity() != null) {
            ((QuizzenActivity) getActivity()).showInterstitialAd();
        }
    }

    @Override
    public void showInterestingFact(String interestingFact) {
    }

    /**
     * Plays a file from the sounds asset folder, but only if the sound preference is on; it is off
     * by default. The descriptor is closed once the player has its data. The player releases
     * itself when playback completes. Errors from opening or preparing are only printed.
     */
    private void playSound(String fileName) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        boolean sound = sharedPref.getBoolean(QuizzenApplication.PREF_SOUND, false);
        if (sound) {
            try {
                AssetFileDescriptor descriptor = getActivity().getAssets().openFd("sounds" + File.separator + fileName);
                MediaPlayer mp = new MediaPlayer();
                mp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                descriptor.close();
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.prepare();
                mp.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the presenter's pending ad timer.
        presenter.cleanup();
    }
}

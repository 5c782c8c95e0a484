/*
 * Shows one quiz session on screen and passes user actions to QuizPresenter, which calls back
 * through the QuizView methods to draw questions, options, timer, lives, points, hints and popups.
 * onCreate reads the QuizSettings that getInstance stored in the arguments, rewires dialogs left
 * in the fragment manager, starts loading a rewarded video, and then hands the settings to the
 * presenter. Question text is parsed into views on a background thread. Answer options go into a
 * grid RecyclerView whose adapter needs the measured height of the options area, which is cached
 * as a view tag after the first layout pass. Popups, dialogs, the sound pool, the pending render
 * and the ad are released or dismissed in onDestroy.
 */
package ua.gardarix.quizzen.quiz.view;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.PresenterType;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import ua.gardarix.quizzen.QuizzenActivity;
import ua.gardarix.quizzen.QuizzenApplication;
import ua.gardarix.quizzen.R;
import ua.gardarix.quizzen.quiz.Question;
import ua.gardarix.quizzen.quiz.QuizPresenter;
import ua.gardarix.quizzen.quiz.QuizSettings;
import ua.gardarix.quizzen.quiz.RewardedVideoListener;
import ua.gardarix.quizzen.quiz.Score;
import ua.gardarix.quizzen.util.HtmlToNativeParser;
import ua.gardarix.quizzen.util.Utils;

public class QuizFragment extends MvpAppCompatFragment implements QuizView, QuizOptionsAdapter.OnOptionClickListener,
		View.OnClickListener, MenuDialogListener, RewardedVideoListener.Callback {

	/**
	 * Tag for this fragment itself, separate from the tag the presenter is stored under.
	 */
	public static final String TAG = "quizfragment";

	/**
	 * WEAK presenter under a fixed tag; the binder's QuizPresenterField must declare the same tag
	 * and type, and it creates the presenter in providePresenter.
	 */
	@InjectPresenter(tag = QuizPresenter.TAG, type = PresenterType.WEAK)
	QuizPresenter presenter;

	@BindView(R.id.options_layout) RelativeLayout optionsLayout;
	@BindView(R.id.time_remaining_progressbar) AnimatedProgressBar timeRemainingProgressBar;
	@BindView(R.id.time_remaining_text) TextView timerText;
	@BindView(R.id.lives_remaining_tickerview) TickerView livesRemainingTv;
	@BindView(R.id.lives_remaining_layout) LinearLayout livesRemainingLayout;
	@BindView(R.id.points_tickerview) TickerView pointsTicker;
	@BindView(R.id.question_counter_textview) TextView questionsCounterTv;
	@BindView(R.id.question_card) LinearLayout questionCard;
	@BindView(R.id.options_recyclerview) RecyclerView optionsRv;
	@BindView(R.id.hint_5050_button) Button button5050;
	@BindView(R.id.hints_layout) LinearLayout hintsPanel;
	@BindView(R.id.points_layout) LinearLayout pointsLayout;
	@BindView(R.id.timer_layout) LinearLayout timerLayout;
	@BindView(R.id.hint1_button) Button hint1Button;
	@BindView(R.id.hint2_button) Button hint2Button;
	@BindView(R.id.tab1) ImageView tab1;
	@BindView(R.id.tab2) ImageView tab2;
	@BindView(R.id.tab3) ImageView tab3;
	@BindView(R.id.tabs_layout) RelativeLayout tabsLayout;
	@BindView(R.id.hint_replace_button) ImageButton replaceQuestionButton;
	@BindView(R.id.more_hints_button) Button getExtraHintsButton;

	/**
	 * Returned by ButterKnife.bind in onCreateView and used in onDestroyView, after which the
	 * bound view fields are null.
	 */
	private Unbinder unbinder;
	private ImagePopupDialog popupBigImage;
	/**
	 * Holds the one animation popup currently on screen; each new popup dismisses the previous
	 * one, and onPause and dismissPopups close it.
	 */
	private PopupWindow popupAnimation;
	private BonusInfoDialogFragment bonusInfoDialog;
	private SoundPool soundPool;
	/**
	 * Pending background render of the current question's text; it is replaced for each new
	 * question and disposed in onDestroy.
	 */
	private Disposable disposable;
	private RewardedVideoAd rewardedVideoAd;
	private MenuDialogFragment menuDialogFragment;
	/**
	 * Number of load requests since the last successful load; it is reset in onRewardVideoLoaded
	 * and checked in onRewardVideoFailed.
	 */
	private int rewardVideoLoadingAttempts;
	/**
	 * Last value passed to displayGetExtraHintsButton, kept so the button state can be applied
	 * again when a video finishes loading.
	 */
	private boolean isExtraHintButtonActive;

	/**
	 * Settings travel in the arguments Bundle so they survive the system recreating the fragment;
	 * onCreate reads them back under the same key.
	 */
	public static QuizFragment getInstance(QuizSettings quizSettings) {
		QuizFragment fragment = new QuizFragment();
		Bundle args = new Bundle();
		args.putParcelable("quiz_settings", quizSettings);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		QuizSettings quizSettings;
		// Without settings there is no quiz to run, so creation fails with an Error.
		if (getArguments() != null && getArguments().containsKey("quiz_settings")) {
			quizSettings = getArguments().getParcelable("quiz_settings");
		}
		else {
			throw new Error("Quiz settings are not set.");
		}

		// Dialogs that the fragment manager restored are found by tag and wired back to this
		// instance and its presenter.
		setupMenuDialogListener();
		setupBonusDialogListener();

		// Ad events come back through RewardedVideoListener to the Callback methods at the end of
		// this class.
		rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
		rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoListener(this));
		loadRewardVideo();

		// The presenter is called only after the dialog listeners and the ad request are in place.
		presenter.onCreate(quizSettings);
	}

	private void loadRewardVideo() {
		// The count goes up before each request, so onRewardVideoFailed sees how many loads have
		// been tried.
		rewardVideoLoadingAttempts++;

		Bundle extras = new Bundle();
		// A network extra for the AdMob adapter that limits the content rating of the ads it
		// serves.
		extras.putString("max_ad_content_rating", "G");
		AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class,
				extras).build();


		String rewardedVideoUnitId = getString(R.string.reward_video_ad_unit_id);


		rewardedVideoAd.loadAd(rewardedVideoUnitId, adRequest);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view itself.
		View view = inflater.inflate(R.layout.fragment_quiz, viewGroup, false);
		unbinder = ButterKnife.bind(this, view);

		LayoutAnimationController gridLayoutAnimation =
				AnimationUtils.loadLayoutAnimation(getActivity(),
						R.anim.grid_layout_animation_from_bottom);
		// This animation plays when scheduleLayoutAnimation runs after setAnswerOptions sets a new
		// adapter.
		optionsRv.setLayoutAnimation(gridLayoutAnimation);

		// The ticker views animate only through characters in this list, which fits the numeric
		// text set by updateLivesCount and setPoints.
		livesRemainingTv.setCharacterList(TickerUtils.getDefaultNumberList());

		pointsTicker.setCharacterList(TickerUtils.getDefaultNumberList());

		return view;
	}

	/**
	 * Brings the question card forward and then the clicked tab in front of it, and tints every
	 * tab except the clicked one. showHint also calls this to select a tab.
	 */
	@OnClick({R.id.tab1, R.id.tab2, R.id.tab3}) public void onTabsClick(View v) {
		questionCard.bringToFront();
		v.bringToFront();
		if (v.getId() == R.id.tab1) {
			tab1.clearColorFilter();
			tab2.setColorFilter(getResources().getColor(R.color.quiz_tab_tint));
			tab3.setColorFilter(getResources().getColor(R.color.quiz_tab_tint));
		}
		else if (v.getId() == R.id.tab2) {
			tab2.clearColorFilter();
			tab1.setColorFilter(getResources().getColor(R.color.quiz_tab_tint));
			tab3.setColorFilter(getResources().getColor(R.color.quiz_tab_tint));
		}
		else if (v.getId() == R.id.tab3) {
			tab3.clearColorFilter();
			tab2.setColorFilter(getResources().getColor(R.color.quiz_tab_tint));
			tab1.setColorFilter(getResources().getColor(R.color.quiz_tab_tint));
		}
	}


	@OnClick(R.id.hint1_button) public void onHint1Click() {
		presenter.onHintClick(1);
	}

	@OnClick(R.id.hint2_button) public void onHint2Click() {
		presenter.onHintClick(2);
	}

	@Override
	public void displayQuestion(Question question) {
		// Collapses the hint tabs and resets the card margin before the new question replaces the
		// old content.
		showHintsPanel(false);
		questionCard.removeAllViews();

		// Show each child view with animation
		questionCard.getLayoutTransition().setDuration(500L);
		// With zero delay, the new question appears without waiting for the old views' removal
		// animation.
		questionCard.getLayoutTransition().setStartDelay(LayoutTransition.DISAPPEARING, 0L);
		questionCard.getLayoutTransition().setStartDelay(LayoutTransition.APPEARING, 0L);

		// The question HTML is parsed off the main thread. The result is added only if the view is
		// still bound; a newer question and onDestroy dispose the pending render.
		if (disposable != null) {
			disposable.dispose();
		}
		// This fragment is passed to the parser, and its onClick below handles taps on image views
		// tagged with an image source. The parsed view is added back on the main thread.
		disposable = Single.fromCallable(() -> {
			HtmlToNativeParser htmlParser = new HtmlToNativeParser(getActivity(), QuizFragment.this);
			htmlParser.setFontSize(16);
			return htmlParser.renderToView(question.getQuestionText());
		}).subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(view -> {
					// questionCard is null once the views have been unbound, so a result that
					// arrives late is dropped.
					if (questionCard != null) {
						questionCard.addView(view);
					}
				});

		// The options are laid out right away, while the question text may still be parsing.
		setAnswerOptions(question.getOptions());
	}

	/**
	 * Sorts the options when the first one starts with a digit and shuffles them otherwise,
	 * reordering the caller's list in place. The comparison is by characters, so 3, 10, 2 sorts to
	 * 10, 2, 3. The list must be non-empty and its first string must be non-empty.
	 */
	private void sortOptions(List<String> options) {
		if (Character.isDigit(options.get(0).charAt(0))) {
			Collections.sort(options);
		}
		else {
			Collections.shuffle(options);
		}
	}

	@Override
	public void setAnswerOptions(final List<String> options) {

		// The list is reordered in place, so the adapter receives the same reordered list.
		sortOptions(options);

		optionsRv.invalidate();

		// One column when the activity wants options in a single row. Otherwise all options share
		// one row in landscape and use two columns in portrait: four options give spanCount 4 in
		// landscape and a 2 by 2 grid in portrait.
		int spanCount;
		if (((QuizzenActivity) getActivity()).isOptionsInOneRow()) {
			spanCount = 1;
		}
		else {
			if (getResources().getConfiguration().orientation
					== Configuration.ORIENTATION_LANDSCAPE) {
				spanCount = options.size();
			}
			else {
				spanCount = 2;
			}
		}
		optionsRv.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
		// The height of the options area is measured once and cached as a tag on the layout, so
		// later questions can size their items immediately.
		if (optionsLayout.getTag(R.string.tag_height) != null) {
			int measuredHeight = (int) optionsLayout.getTag(R.string.tag_height);
			QuizOptionsAdapter adapter = new QuizOptionsAdapter(options, getActivity(),
					measuredHeight, this, spanCount);
			optionsRv.setAdapter(adapter);
			optionsRv.scheduleLayoutAnimation();
			optionsRv.invalidate();
		}
		else {
			// Before the first layout pass the height is unknown, so a one-shot global layout
			// listener measures it, caches it and then sets the adapter.
			final int finalSpanCount = spanCount;
			optionsLayout.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							// The listener removes itself first so it runs only once, even though
							// layout passes repeat.
							optionsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

							int measuredHeight = optionsLayout.getMeasuredHeight();

							optionsLayout.setTag(R.string.tag_height, measuredHeight);

							QuizOptionsAdapter adapter = new QuizOptionsAdapter(options,
									getActivity(), measuredHeight, QuizFragment.this,
									finalSpanCount);

							optionsRv.setAdapter(adapter);
						}
					});
		}
	}

	@Override
	public void highlightCorrectAnswer(String correctAnswer) {
		// The adapter is still null while the first options wait for layout, so nothing is
		// highlighted then.
		QuizOptionsAdapter adapter = (QuizOptionsAdapter) optionsRv.getAdapter();
		if (adapter != null) {
			adapter.highlightCorrectAnswer(correctAnswer);
		}
	}

	@Override
	public void showResults(Score finalScore) {
		// The fragment may be detached when the presenter reports results, so the activity is
		// checked first.
		if (getActivity() != null) {
			((QuizzenActivity) getActivity()).handleResults(finalScore);
		}
	}

	@Override
	public void updateTimer(long timeRemaining, int progress) {
		// Progress below 25 switches the bar and the text to the accent color: 24 shows the accent
		// color and 25 shows the normal colors.
		if (progress < 25) {
			timeRemainingProgressBar.setProgressColor(
					getResources().getColor(R.color.colorAccent));
			timerText.setTextColor(getResources().getColor(R.color.colorAccent));
		}
		else {
			timeRemainingProgressBar.setProgressColor(
					getResources().getColor(R.color.time_progressbar));
			timerText.setTextColor(getResources().getColor(R.color.text_quiz_ui));
		}
		timeRemainingProgressBar.setProgress(progress);
		// timeRemaining is narrowed to an int number of seconds before formatting.
		timerText.setText(Utils.convertSecondsIntoTimeString((int) timeRemaining));
	}


	@Override
	public void updateLivesCount(int lives) {
		livesRemainingTv.setText(String.valueOf(lives));
	}

	@Override
	public void openBigImagePopup(String src) {
		// Both cancel and dismiss notify the presenter, so it hears that the popup closed
		// whichever way it was closed.
		popupBigImage = new ImagePopupDialog(getActivity());
		popupBigImage.setImageSrc(src);
		popupBigImage.setOnCancelListener(dialog -> presenter.onDismissPopup());
		popupBigImage.setOnDismissListener(dialog -> presenter.onDismissPopup());
		popupBigImage.setImmersiveFullscreen(getActivity());
		// The dialog is built even when the fragment is hidden, but it is shown only while the
		// fragment is visible.
		if (isVisible()) {
			popupBigImage.show();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// A real stop, as opposed to a configuration change, goes through the same handler as the
		// menu button.
		if (!getActivity().isChangingConfigurations()) {
			onMenuButtonClick();
		}
	}

	@Override
	public void showMenuDialog() {
		// Does nothing while the tracked menu dialog is visible. Otherwise it reuses a dialog the
		// fragment manager holds under the tag or creates a new one, then sets its listener and
		// shows it. The local variable shadows the field until it is copied into it.
		if (menuDialogFragment == null || !menuDialogFragment.getUserVisibleHint()) {
			MenuDialogFragment menuDialogFragment = (MenuDialogFragment) getActivity().getSupportFragmentManager()
					.findFragmentByTag(MenuDialogFragment.FRAGMENT_TAG);
			if (menuDialogFragment != null) {
				this.menuDialogFragment = menuDialogFragment;
			}
			else {
				this.menuDialogFragment = new MenuDialogFragment();
			}
			this.menuDialogFragment.setMenuDialogListener(this);
			this.menuDialogFragment.show(getActivity().getSupportFragmentManager(),
					MenuDialogFragment.FRAGMENT_TAG);
		}
	}

	private void setupMenuDialogListener() {
		// Finds a menu dialog left from an earlier instance; the field stays null when there is
		// none.
		menuDialogFragment = (MenuDialogFragment) getActivity().getSupportFragmentManager()
				.findFragmentByTag(MenuDialogFragment.FRAGMENT_TAG);
		if (menuDialogFragment != null) {
			menuDialogFragment.setMenuDialogListener(this);
		}
	}

	private void setupBonusDialogListener() {
		// Same lookup for the bonus info dialog, whose submit and cancel are forwarded to the
		// presenter.
		bonusInfoDialog = (BonusInfoDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag(
				BonusInfoDialogFragment.FRAGMENT_TAG);
		if (bonusInfoDialog != null) {
			bonusInfoDialog.setListener(new BonusInfoDialogFragment.Listener() {
				@Override
				public void onSubmit() {
					presenter.bonusDialogSubmit();
				}

				@Override
				public void onCancel() {
					presenter.bonusDialogCancel();
				}
			});
		}
	}

	@Override
	public void showErrorMessage(String message) {
		String displayMessage = message;
		// Two known presenter messages are replaced with localized strings, and any other message
		// is shown as given. The log receives the text unchanged.
		switch (message) {
			case "Quiz is null":
				displayMessage = getString(R.string.error_quiz_is_null);
				break;
			case "No questions found":
				displayMessage = getString(R.string.error_no_questions_found);
				break;
		}
		Utils.toastError(getActivity(), displayMessage, Toast.LENGTH_SHORT);
		Log.e(QuizzenApplication.APP_TAG, message);
	}

	@Override
	public void goToMainMenu() {
		if (getActivity() != null) {
			((QuizzenActivity) getActivity()).showMainMenu(false);
		}
		getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
	}

	@Override
	public void display5050hintButton(boolean show) {
		// GONE rather than INVISIBLE, so a hidden button leaves no gap in its layout; the other
		// display methods below work the same way.
		button5050.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public void displayReplaceQuestionButton(boolean show) {
		replaceQuestionButton.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public void displayTextHintButton(int numberOfHint, boolean show) {
		// Only hint numbers 1 and 2 have buttons, and other numbers are ignored.
		switch (numberOfHint) {
			case 1:
				hint1Button.setVisibility(show ? View.VISIBLE : View.GONE);
				break;
			case 2:
				hint2Button.setVisibility(show ? View.VISIBLE : View.GONE);
				break;
		}
	}

	@Override
	public void displayTimer(boolean show) {
		timerLayout.setVisibility(show ? View.VISIBLE : View.GONE);
	}


	@Override
	public void displayLives(boolean show) {
		if (show) {
			livesRemainingLayout.setVisibility(View.VISIBLE);
		}
		else {
			livesRemainingLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void displayPoints(boolean show) {
		if (show) {
			pointsLayout.setVisibility(View.VISIBLE);
		}
		else {
			pointsLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void displayExtraInfoDialog(Question question, boolean isAnswerCorrect) {
		ExtraInfoDialogFragment extraInfoDialogFragment =
				ExtraInfoDialogFragment.getInstance(question, isAnswerCorrect);
		// Setting this fragment as the target lets the dialog reach it through getTargetFragment.
		extraInfoDialogFragment.setTargetFragment(QuizFragment.this, 0);
		extraInfoDialogFragment.show(getActivity().getSupportFragmentManager(),
				ExtraInfoDialogFragment.TAG);
	}

	/**
	 * Asks the presenter for the next question.
	 */
	public void onDismissExtraInfoDialog() {
		presenter.showNextQuestion();
	}

	@Override
	public void displayGetExtraHintsButton(boolean show) {
		// Showing the button hides the hint panel, but the button appears only if a video has
		// already loaded. With show true and no video yet, neither the panel nor the button is
		// visible until onRewardVideoLoaded calls this again with the saved flag.
		if (show) {
			hintsPanel.setVisibility(View.GONE);
			if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
				getExtraHintsButton.setVisibility(View.VISIBLE);
			}
		}
		else {
			hintsPanel.setVisibility(View.VISIBLE);
			getExtraHintsButton.setVisibility(View.GONE);
		}
		isExtraHintButtonActive = show;
	}

	@Override
	public void showCorrectPlusMegaBonusPopup() {
		showPopupAnimation(R.raw.mega_bonus, R.color.correct_answer);
	}

	@Override
	public void setQuestionNumber(int currentQuestion, int questionsCount) {
		// The counter text comes from a string resource with two arguments, the current number and
		// the total.
		String number = getString(R.string.question_count, currentQuestion, questionsCount);
		questionsCounterTv.setText(number);
	}

	@Override
	public void showCorrectAnswerPopup() {
		showPopupAnimation(R.raw.correct, R.color.correct_answer);
	}

	@Override
	public void showWrongAnswerPopup() {
		showPopupAnimation(R.raw.wrong, R.color.wrong_answer);
	}

	@Override
	public void showCorrectPlusBonusPopup() {
		showPopupAnimation(R.raw.bonus, R.color.correct_answer);
	}

	@Override
	public void showTimeIsUpPopup() {
		// No color is passed, so the clock animation keeps its own colors, because
		// showPopupAnimation tints only for a positive resource id.
		showPopupAnimation(R.raw.clock);
	}


	@Override
	public void playSound(String soundFileName) {
		// Sound stays off unless the preference has been set to true.
		if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(QuizzenApplication.PREF_SOUND,
				false)) {
			try {
				AssetFileDescriptor descriptor =
						getActivity().getAssets().openFd("sounds" + File.separator + soundFileName);
				// The pool is created on the first sound and shared by later calls, with up to
				// five streams. Each sample plays as soon as it finishes loading, at full volume
				// on both channels, with no loop and at normal rate.
				if (soundPool == null) {
					soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
					soundPool.setOnLoadCompleteListener((SoundPool loadedPool, int sampleId, int status) -> loadedPool.play(sampleId,
							1, 1, 1, 0, 1f));
				}
				// Each call loads the file again as a new sample in the shared pool.
				soundPool.load(descriptor, 1);
				descriptor.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void setPoints(int points) {
		pointsTicker.setText(String.valueOf(points));
	}

	@Override
	public void showHintsPanel(boolean show) {
		// Translate the question up or down
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) questionCard.getLayoutParams();
		// While hints are shown the card gets a negative top margin of 20 dp, converted to pixels
		// for the screen density, so a density of 2.0 gives -40 px. When hints are hidden the
		// margin returns to zero.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -20,
				getResources().getDisplayMetrics());
		mlp.topMargin = show ? px : 0;
		questionCard.setLayoutParams(mlp);

		tabsLayout.requestLayout();
		questionCard.requestLayout();
		tab1.setVisibility(show ? View.VISIBLE : View.GONE);
		// Hiding also brings the card back in front and hides tab2 and tab3; showing leaves those
		// two tabs to showHint.
		if (!show) {
			questionCard.bringToFront();
			tab2.setVisibility(View.GONE);
			tab3.setVisibility(View.GONE);
		}
	}

	@Override
	public void showHint(int hintNumber) {
		// Each hint reveals tab1 and its own tab, then selects its own tab through onTabsClick so
		// that tab is drawn in front and untinted.
		switch (hintNumber) {
			case 1:
				tab1.setVisibility(View.VISIBLE);
				tab2.setVisibility(View.VISIBLE);
				onTabsClick(tab2);
				break;
			case 2:
				tab1.setVisibility(View.VISIBLE);
				tab3.setVisibility(View.VISIBLE);
				onTabsClick(tab3);
				break;
		}
	}

	@Override
	public void onDestroy() {
		// Allow 1.5 seconds for some sounds to finish playing
		new Handler().postDelayed(() -> {
			if (soundPool != null) {
				soundPool.release();
			}
		}, 1500);
		// Dialogs are dismissed allowing state loss because onDestroy can run after the state has
		// been saved.
		dismissPopups();
		if (disposable != null) {
			disposable.dispose();
		}
		// The ad was created with the activity in onCreate and is released here with that
		// activity.
		if (rewardedVideoAd != null) {
			rewardedVideoAd.destroy(getActivity());
		}
		super.onDestroy();
	}

	@Override
	public void dismissPopups() {
		// Only menuDialogFragment is cleared, so showMenuDialog looks up or builds a new one next
		// time; the other references are only dismissed.
		if (popupAnimation != null) {
			popupAnimation.dismiss();
		}
		if (popupBigImage != null) {
			popupBigImage.dismiss();
		}
		if (bonusInfoDialog != null) {
			bonusInfoDialog.dismissAllowingStateLoss();
		}
		if (menuDialogFragment != null) {
			menuDialogFragment.dismissAllowingStateLoss();
			menuDialogFragment = null;
		}
	}

	@Override
	public void onDestroyView() {
		unbinder.unbind();
		super.onDestroyView();
	}

	// Listeners

	@Override
	public void onOptionClick(String answer) {
		// Option taps arrive here because this fragment is passed to each adapter built in
		// setAnswerOptions.
		presenter.onAnswerClick(answer);
	}

	@OnClick(R.id.hint_5050_button) void on5050Click() {
		presenter.on5050Click();
	}

	@OnClick(R.id.menu_button) public void onMenuButtonClick() {
		presenter.onMenuButtonClick();
	}

	@OnClick(R.id.more_hints_button) public void onGetExtraHintsClick() {
		// If the user chose not to see the bonus info dialog again, the tap goes straight to the
		// submit path; otherwise the presenter handles the click.
		if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(
				BonusInfoDialogFragment.PREF_DONT_SHOW_BONUS_INFO_DIALOG, false)) {
			presenter.bonusDialogSubmit();
		}
		else {
			presenter.onGetExtraHintsClick();
		}
	}

	private void setupBonusInfoDialog() {
		// Keeps the tracked dialog while it is visible. Otherwise it takes one from the fragment
		// manager or creates one, and sets a new listener in either case.
		if (bonusInfoDialog == null || !bonusInfoDialog.isVisible()) {
			BonusInfoDialogFragment bonusInfoDialog = (BonusInfoDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag(
					BonusInfoDialogFragment.FRAGMENT_TAG);
			if (bonusInfoDialog != null) {
				this.bonusInfoDialog = bonusInfoDialog;
			}
			else {
				this.bonusInfoDialog = new BonusInfoDialogFragment();
			}
			this.bonusInfoDialog.setListener(new BonusInfoDialogFragment.Listener() {
				@Override
				public void onSubmit() {
					presenter.bonusDialogSubmit();
				}

				@Override
				public void onCancel() {
					presenter.bonusDialogCancel();
				}
			});
		}
	}

	@Override
	public void showExtraHintsInfoDialog() {
		setupBonusInfoDialog();
		bonusInfoDialog.show(getActivity().getSupportFragmentManager(),
				BonusInfoDialogFragment.FRAGMENT_TAG);
	}

	@Override
	public void showBonusRewardVideo() {
		// Does nothing if no video has loaded yet.
		if (rewardedVideoAd.isLoaded()) {
			rewardedVideoAd.show();
		}
	}

	private void showPopupAnimation(int animation) {
		showPopupAnimation(animation, 0);
	}

	/**
	 * Inflates a Lottie popup, optionally tints it, replaces any previous popup, and plays it only
	 * while the fragment is visible. When playback ends, the presenter is told the popup is done.
	 */
	@SuppressLint("RestrictedApi")
	private void showPopupAnimation(int animation, int colorRes) {
		View popup = LayoutInflater.from(getActivity()).inflate(R.layout.popup, null);
		LottieAnimationView lottie = popup.findViewById(R.id.lottie_animation);
		lottie.setAnimation(animation);
		// colorRes 0 means no tint, which is what the one-argument overload passes.
		if (colorRes > 0) {
			PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(getResources().getColor(colorRes),
					PorterDuff.Mode.SRC_IN);
			// The ** in the key path matches shapes named Fill 1 or Stroke 1 at any depth, so all
			// such fills and strokes are drawn in the given color.
			lottie.addValueCallback(
					new KeyPath("**", "Fill 1"), LottieProperty.COLOR_FILTER,
					new LottieValueCallback<>(colorFilter)
			);
			lottie.addValueCallback(
					new KeyPath("**", "Stroke 1"), LottieProperty.COLOR_FILTER,
					new LottieValueCallback<>(colorFilter)
			);
		}

		if (popupAnimation != null) {
			popupAnimation.dismiss();
		}
		popupAnimation = new PopupWindow(popup, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// PopupWindow elevation is available only from Lollipop on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			popupAnimation.setElevation(5.0f);
		}
		if (isVisible()) {
			popupAnimation.showAtLocation(getView(), Gravity.CENTER, 0, 0);
			lottie.addAnimatorListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					// When the animation ends, the presenter is notified; the window itself stays
					// until the next popup, onPause or dismissPopups closes it.
					lottie.cancelAnimation();
					presenter.onDismissPopup();
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}
			});
			lottie.playAnimation();
		}
	}


	@Override
	public void onClick(View v) {
		// Only image views that carry an image source tag open the big image, and other clicks are
		// ignored.
		if (v instanceof ImageView) {
			if (v.getTag(R.string.tag_image_source) != null) {
				String src = (String) v.getTag(R.string.tag_image_source);
				presenter.onImageClick(src);
			}
		}

	}


	@Override
	public void onResumeGameClicked() {
		presenter.onResumeGameClick();
	}

	@Override
	public void onResume() {
		// The rewarded ad is resumed and paused along with the fragment's lifecycle.
		if (rewardedVideoAd != null) {
			rewardedVideoAd.resume(getActivity());
		}

		super.onResume();
	}

	@Override
	public void onPause() {
		// The animation popup is closed on pause so it does not stay over the screen.
		if (popupAnimation != null) {
			popupAnimation.dismiss();
		}

		if (rewardedVideoAd != null) {
			rewardedVideoAd.pause(getActivity());
		}
		super.onPause();
	}

	@Override
	public void onMainMenuClicked() {
		presenter.onMainMenuButtonClick();
	}

	@Override
	public void onSoundButtonClicked() {
		// The presenter receives the opposite of the stored setting; the preference itself is
		// written only when the presenter calls setSoundPreference.
		boolean turnOn = !PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(QuizzenApplication.PREF_SOUND,
				false);
		presenter.onSoundToggleClick(turnOn);
	}

	@Override
	public void setSoundPreference(boolean soundOn) {
		PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean(QuizzenApplication.PREF_SOUND,
				soundOn).apply();
		// The menu's toggle image is refreshed only when that dialog is tracked and visible.
		if (menuDialogFragment != null && menuDialogFragment.getUserVisibleHint()) {
			menuDialogFragment.setSoundToggleButtonImage();
		}
	}

	@Override
	public void onRewardVideoLoaded() {
		// A successful load resets the retry count and applies the saved button state again, so
		// the extra hints button may only now become visible.
		rewardVideoLoadingAttempts = 0;
		displayGetExtraHintsButton(isExtraHintButtonActive);
	}

	@Override
	public void onRewarded() {
		presenter.rewardVideoCompleted();
	}

	@Override
	public void onRewardVideoFailed() {
		Log.e(QuizzenApplication.APP_TAG, "Reward video loading failed.");
		// The initial load sets the count to 1, failures retry at counts 1 and 2, and the failure
		// at count 3 stops the retries, for at most three loads per streak.
		if (rewardVideoLoadingAttempts < 3) {
			loadRewardVideo();
		}
	}

	@Override
	public void onRewardVideoClosed() {
		presenter.rewardVideoClosed();
	}

	@OnClick(R.id.hint_replace_button)
	public void onReplaceQuestionClicked() {
		presenter.onReplaceQuestionClicked();
	}
}

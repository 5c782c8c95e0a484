/*
 * Shows the game-mode screen and starts a quiz when one of its two mode buttons is pressed. When
 * the view is created, it reads the saved filter string from the default shared preferences and
 * turns it into a tag array, prefixing each non-empty entry with "!". Each button handler then
 * builds a fixed QuizSettings that includes that array and hands it to the hosting MainActivity.
 * The array is rebuilt on every onCreateView.
 */
package ua.gardarix.floristxquiz.menu;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import ua.gardarix.floristxquiz.MainActivity;
import ua.gardarix.floristxquiz.R;
import ua.gardarix.quizzen.menus.BaseMenuFragment;
import ua.gardarix.quizzen.menus.FilterDialogFragment;
import ua.gardarix.quizzen.quiz.QuizSettings;

public class GameModeMenuFragment extends BaseMenuFragment {

    /**
     * Null when no filter is saved; otherwise holds one entry per ';'-separated piece of the saved
     * string. It is set in onCreateView and read by both click handlers.
     */
    private String[] filteredTags;

    public static GameModeMenuFragment getInstance() {
        return new GameModeMenuFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_mode, container, false);
        // Wires onHomeButtonClick and onGardenButtonClick to their buttons through the generated
        // binding. The inflated layout must contain both IDs, or binding throws.
        ButterKnife.bind(this, view);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String savedFilterTags = sharedPref.getString(FilterDialogFragment.PREFERENCE_FILTER_TAGS, "");
        if (!savedFilterTags.isEmpty()) {
            // Example: "a;;b" splits into ["a", "", "b"], and empty pieces are kept unprefixed,
            // giving ["!a", "", "!b"]. String.split drops trailing empty pieces, so "a;" gives
            // just ["!a"].
            filteredTags = savedFilterTags.split(";");
            for (int i = 0; i < filteredTags.length; i++) {
                if (!filteredTags[i].isEmpty())
                    filteredTags[i] = "!" + filteredTags[i];
            }
        } else {
            filteredTags = null;
        }
        return view;
    }

    @OnClick(R.id.home_button)
    void onHomeButtonClick() {
        QuizSettings quizSettings = new QuizSettings.QuizSettingsBuilder()
                .totalQuestionsCount(10)
                .livesPerQuiz(3)
                .show5050hint(true)
                .showTextHints(false)
                .trainingMode(false)
                .tags(filteredTags)
                .correctAnswersForBonus(3)
                .secondsPerQuestion(30)
                .giveOneFreeHint(false)
                .tags(new String[]{"home"})
                .build();
        // getActivity is null while the fragment is detached, so a late click does nothing. The
        // cast requires the host to be MainActivity.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).launchQuizFragment(quizSettings, true);
        }
    }

    @OnClick(R.id.garden_button)
    void onGardenButtonClick() {
        QuizSettings quizSettings = new QuizSettings.QuizSettingsBuilder()
                .totalQuestionsCount(10)
                .livesPerQuiz(3)
                .show5050hint(true)
                .showTextHints(false)
                .trainingMode(false)
                .tags(filteredTags)
                .correctAnswersForBonus(3)
                .tags(new String[]{"garden"})
                .secondsPerQuestion(30)
                .giveOneFreeHint(false)
                .build();
        if (getActivity() != null) {
            ((MainActivity) getActivity()).launchQuizFragment(quizSettings, true);
        }
    }
}

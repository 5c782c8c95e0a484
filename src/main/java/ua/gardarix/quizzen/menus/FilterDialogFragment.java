/*
 * Lets the user pick question categories in a multiple-choice list and stores the picks in default
 * shared preferences as one semicolon-joined string. onCreateView loads the tag array, which lines
 * up by index with the label array shown in the list. It then checks the rows for tags already
 * saved. Save maps checked positions back to tags, writes them and dismisses; clear only unchecks
 * rows and writes nothing.
 */
package ua.gardarix.quizzen.menus;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jsoup.helper.StringUtil;

import ua.gardarix.quizzen.R;

public class FilterDialogFragment extends DialogFragment {
    public static final String TAG = "Filter dialogFragment";
    /**
     * Preference key for the stored tags, for example "a;b" when tags a and b are chosen.
     */
    public static final String PREFERENCE_FILTER_TAGS = "pref_filter_tags";

    @BindView(R.id.options_list) ListView list;

    /**
     * Tag values in list order. List position i stands for filterTags.get(i), so the tag and label
     * arrays must have the same order and length.
     */
    private List<String> filterTags;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.questions_filter, container);
        ButterKnife.bind(this, view);
        filterTags = Arrays.asList(getResources().getStringArray(R.array.filter_tags));

        String[] filterTagsLabels = getResources().getStringArray(R.array.filter_tags_labels);
        ArrayAdapter<String> listAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_multiple_choice, filterTagsLabels);
        list.setAdapter(listAdapter);

        // check already preselected categories
        List<String> checkedTags = Arrays.asList(
                PreferenceManager.getDefaultSharedPreferences(getActivity())
                        .getString(PREFERENCE_FILTER_TAGS, "")
                        .split(";"));

        // Saved values that are not in the current tag array are skipped, so they check no row.
        for (int i = 0; i < checkedTags.size(); i++) {
            String tag = checkedTags.get(i);

            if (filterTags.contains(tag)) {
                list.setItemChecked(filterTags.indexOf(tag), true);
            }
        }
        return view;
    }

    @OnClick(R.id.save_button)
    void onSaveButtonClick() {
        // The array can hold positions that were checked and then unchecked, stored as false. That
        // is why valueAt is tested as well as keyAt.
        SparseBooleanArray checkedItemPositions = list.getCheckedItemPositions();
        ArrayList<String> selectedCategories = new ArrayList<>();

        for (int i = 0; i < checkedItemPositions.size(); i++) {
            int selectedPosition = checkedItemPositions.keyAt(i);
            if (checkedItemPositions.valueAt(i)) {
                selectedCategories.add(filterTags.get(selectedPosition));
            }
        }
        // With nothing checked the joined string is empty, and on reload no row is checked.
        String tagsSeparatedBySemicolon = StringUtil.join(selectedCategories, ";");
        // apply writes in the background, and the dialog dismisses without waiting for it.
        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .edit()
                .putString(PREFERENCE_FILTER_TAGS, tagsSeparatedBySemicolon)
                .apply();
        dismiss();
    }

    @OnClick(R.id.clear_button)
    void onClearButtonClick() {
        // clearChoices resets the check state without redrawing the rows; requestLayout makes the
        // list show them unchecked. Nothing is stored until save is pressed.
        list.clearChoices();
        list.requestLayout();
    }
}

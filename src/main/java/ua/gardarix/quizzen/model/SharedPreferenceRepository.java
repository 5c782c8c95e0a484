/*
 * Reads and writes app settings in the default SharedPreferences of the given context, the same
 * file FilterDialogFragment writes its filter tags to.
 */
package ua.gardarix.quizzen.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ua.gardarix.quizzen.QuizzenApplication;

public class SharedPreferenceRepository implements PreferenceRepository {

    private SharedPreferences sharedPref;

    public SharedPreferenceRepository(Context context) {
        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public boolean isShowExtraInfoAfterAnswer() {
        // Defaults to true, so extra info is shown until the setting is turned off.
        return sharedPref.getBoolean(QuizzenApplication.PREF_SHOW_ANSWERS, true);
    }

    @Override
    public void setShowExtraInfoAfterAnswer(boolean isShowExtraInfoAfterAnswer) {
        // apply saves in the background; a read right after still sees the new value, because it
        // is updated in memory first.
        sharedPref.edit()
                .putBoolean(QuizzenApplication.PREF_SHOW_ANSWERS, isShowExtraInfoAfterAnswer)
                .apply();
    }

    @Override
    public int getTotalPoints() {
        // Returns 0 when nothing is stored under the key. This class only reads the value and
        // never writes it.
        return sharedPref.getInt("total_points", 0);
    }

}

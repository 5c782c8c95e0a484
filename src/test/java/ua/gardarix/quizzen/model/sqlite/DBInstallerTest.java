/*
 * Checks when DBInstaller reports that the question database needs installing: before the first
 * updateDatabase, not right after one, and again once the stored language or DB_version preference
 * no longer matches what it wrote.
 */
package ua.gardarix.quizzen.model.sqlite;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBInstallerTest {

    @Test
    public void updateIsNeededUntilInstalledAndAgainOnANewLanguageOrVersion() {
        Context context = RuntimeEnvironment.getApplication();
        DBInstaller installer = new DBInstaller(context);
        // A one-element array is used because the lambda can only capture an effectively final
        // local; the check right after updateDatabase shows the listener has run by the time it
        // returns.
        boolean[] completed = {false};
        installer.setOnDBUpdateCompletedListener(() -> completed[0] = true);
        assertTrue(installer.isUpdateNeeded());

        installer.updateDatabase();
        assertTrue(completed[0]);
        assertFalse(installer.isUpdateNeeded());

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putString(DBInstaller.PREF_TAG_DB_LANGUAGE, "xx").commit();
        assertTrue(installer.isUpdateNeeded());
        installer.updateDatabase();
        preferences.edit().putInt("DB_version", 0).commit();
        assertTrue(installer.isUpdateNeeded());
    }
}

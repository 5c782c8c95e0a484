/*
 * Keeps the questions database in step with the question set bundled in the app and with the
 * device language. isUpdateNeeded compares the version and language saved in default shared
 * preferences against the resource version and the current locale, and checks that the questions
 * database file exists. updateDatabase copies the bundled raw database next to it and replaces
 * every Question row with the bundled rows through an ATTACH. It then records the version and
 * language, deletes the copy and notifies a one-shot listener, all on the calling thread.
 */
package ua.gardarix.quizzen.model.sqlite;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import ua.gardarix.quizzen.QuizzenApplication;
import ua.gardarix.quizzen.R;
import ua.gardarix.quizzen.model.QuestionsUpdater;

public class DBInstaller implements QuestionsUpdater {

    public static final String PREF_TAG_DB_LANGUAGE = "DB_language";
    private static final String PREF_TAG_DB_VERSION = "DB_version";
    /**
     * File name of the temporary copy of the bundled database; it sits in the same folder as the
     * questions database, so getDatabasePath and deleteDatabase find it by this name.
     */
    private final String SUPPLIED_DB_NAME = "appdb";
    private Context context;
    private boolean updateInProgress;
    /**
     * Called at most once per update and then cleared, so a caller waiting on a later update must
     * register again.
     */
    private OnDBUpdateCompletedListener onDBUpdateCompletedListener;

    public DBInstaller(Context context) {
        this.context = context;
    }

    /**
     * Checks if the database needs to be created or updated:
     * if language is changed, database version is changed or requested database is not create yet
     * @return true if update is needed
     */
    @Override
    public boolean isUpdateNeeded() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int dbVersion = preferences.getInt(PREF_TAG_DB_VERSION, 0);
        String dbLanguage = preferences.getString(PREF_TAG_DB_LANGUAGE, "");
        String currentLanguage = Locale.getDefault().getLanguage();
        int resDbVersion = context.getResources().getInteger(R.integer.qizzen_database_version);

        // Missing preferences read as 0 and "", so a first run reports an update through the
        // language test alone. Stored version 2 against resource version 3 also returns true, even
        // when the language matches.
        return (!currentLanguage.equals(dbLanguage))
                || (dbVersion < resDbVersion)
                || !context.getDatabasePath("questions").exists();
    }

    /**
     * Performs updating questions database
     */
    @Override
    public void updateDatabase() {
        updateInProgress = true;
        // The target folder is the parent of the questions database path, which is where
        // getDatabasePath(SUPPLIED_DB_NAME) later resolves for the ATTACH and deleteDatabase.
        copyDatabaseFromAssets(context.getDatabasePath("questions").getParent() + File.separator, SUPPLIED_DB_NAME);
        updateQuestionsFromAppdb();
        // Preferences are written only after the import finishes; if the copy throws, nothing is
        // saved and isUpdateNeeded keeps returning true.
        saveDbVersionToPreferences();
        context.deleteDatabase(SUPPLIED_DB_NAME);
        updateInProgress = false;
        if (onDBUpdateCompletedListener != null) {
            onDBUpdateCompletedListener.onDBUpdateCompleted();
            Log.d(QuizzenApplication.APP_TAG, "Database update completed.");
            onDBUpdateCompletedListener = null;
        }
    }

    @Override
    public boolean isUpdateInProgress() {
        return updateInProgress;
    }

    @Override
    public void setOnDBUpdateCompletedListener(OnDBUpdateCompletedListener listener) {
        onDBUpdateCompletedListener = listener;
    }

    /**
     * Builds the questions and userdata databases and opens the questions database for reading
     */
    private SupportSQLiteDatabase initializeQuestionsDB() {
        // Only the questions instance is opened here; opening a new file makes Room create its
        // tables, so Question exists before the delete that follows.
        QuestionDatabase questionDatabase = Room.databaseBuilder(context, QuestionDatabase.class, "questions").build();
        Room.databaseBuilder(context, QuestionDatabase.class, "userdata").build();
        return questionDatabase.getOpenHelper().getReadableDatabase();
    }


    /**
     * Copies database from raw resources to the application data folder
     *
     * @param outputFolder is output folder
     * @param outputName   is output database name
     */
    private void copyDatabaseFromAssets(String outputFolder, String outputName) {
        File f = new File(outputFolder);
        if (!f.exists()) {
            f.mkdirs();
        }

        String outputFile = outputFolder + outputName;

        // The source is the raw resource R.raw.appdb, and FileOutputStream truncates any file
        // already at the target.
        try (InputStream inputStream = context.getResources().openRawResource(R.raw.appdb);
             OutputStream outputStream = new FileOutputStream(outputFile)) {

            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The Error leaves updateDatabase early, so updateInProgress stays true and the
            // listener is not called.
            throw new Error("Error copying database");
        }
    }

    /**
     * Updates main questions database with questions supplied with the app
     */
    private void updateQuestionsFromAppdb() {
        SupportSQLiteDatabase questionDB = initializeQuestionsDB();
        // Clearing first means questions no longer in the bundled set are removed, and the insert
        // below starts from an empty table.
        questionDB.delete("Question", null, null);
        // The copy is attached on the same connection under the alias appdb, so one INSERT ...
        // SELECT moves every row; language is not in the column list and stays NULL.
        questionDB.execSQL("ATTACH DATABASE '" + context.getDatabasePath(SUPPLIED_DB_NAME).getPath() + "' AS appdb");
        questionDB.execSQL("INSERT OR IGNORE INTO main.Question (id, questionText, options, correctAnswer, tags, extraInfo) SELECT id, questionText, options, correctAnswer, tags, extraInfo FROM appdb.Question");
        try {
            questionDB.close();
        } catch (IOException e) {
            Log.e(QuizzenApplication.APP_TAG, "Error closing database", e);
        }
        Log.d(QuizzenApplication.APP_TAG, "Database updated successfully.");
    }

    /**
     * Saving this update questions database version and language
     * into app shared preferences. This allows updating questions database only when needed
     */
    private void saveDbVersionToPreferences() {
        String locale = Locale.getDefault().getLanguage();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences
                .edit()
                .putInt(PREF_TAG_DB_VERSION, context.getResources().getInteger(R.integer.qizzen_database_version))
                .apply();
        preferences
                .edit()
                .putString(PREF_TAG_DB_LANGUAGE, locale)
                .apply();
    }

}

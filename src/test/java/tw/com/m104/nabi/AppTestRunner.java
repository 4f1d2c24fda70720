/*
 * Extends Robolectric's runner so that the app's databases folder is wiped before the application
 * is created and again after each test. It also gives tests static helpers that read or change the
 * setting table in m104nabi.db. That database file exists only after MainApp has started inside
 * the test.
 */
package tw.com.m104.nabi;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Runs each test on a fresh install: the app's data folder exists (tests run as root) and its
 * databases folder is empty when MainApp starts, and is left empty afterwards.
 */
public class AppTestRunner extends RobolectricTestRunner {
    /**
     * This is the app package's data folder. MainAppTest looks for copied databases here, and the
     * setting helpers open m104nabi.db from it.
     */
    public static final File DATABASES = new File("/data/data/com.m104giver/databases");

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    private static SQLiteDatabase openSettings() {
        // Opened without the create flag, so the call fails if the app has not copied the database
        // yet.
        return SQLiteDatabase.openDatabase(new File(DATABASES, "m104nabi.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    /** Reads a column of the app's one setting row. */
    public static String setting(String column) {
        SQLiteDatabase db = openSettings();
        try {
            // The column name is pasted into the SQL, so it must be a real column. stringForQuery
            // returns the first column of the first row and throws if the table has no rows.
            return DatabaseUtils.stringForQuery(db, "select " + column + " from setting", null);
        } finally {
            db.close();
        }
    }

    /**
     * Updates every row of setting. The value is bound as a parameter, so passing null stores SQL
     * NULL.
     */
    public static void setSetting(String column, String value) {
        SQLiteDatabase db = openSettings();
        db.execSQL("update setting set " + column + " = ?", new Object[]{value});
        db.close();
    }

    private static void clearDatabases() {
        // Making the parent folder gives the app a data folder even on the first test.
        DATABASES.getParentFile().mkdirs();
        // listFiles returns null while the folder doesn't exist yet, and the null check covers
        // that case.
        File[] files = DATABASES.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // The order matters: super.beforeTest sets up the application, and with it MainApp's
        // database copy, so the folder must be empty before that.
        clearDatabases();
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected void finallyAfterTest(FrameworkMethod method) {
        // Cleared again after Robolectric's teardown so that no database outlives the test.
        super.finallyAfterTest(method);
        clearDatabases();
    }
}

/*
 * Abstract base that holds an SQLite helper and a database handle; subclasses must supply the
 * corruption callback.
 */
package app.db;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

public abstract class DatabaseAccess implements DatabaseErrorHandler {
    public SQLiteDatabase database;
    public QuizDbHelper helper;

    public DatabaseAccess(QuizDbHelper helper) {
        this.helper = helper;
    }
}

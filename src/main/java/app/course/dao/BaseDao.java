/*
 * Abstract base for table DAOs that pairs a DatabaseManager with a table name and id column;
 * subclasses supply the ContentValues and Cursor mappings and an update.
 */
package app.course.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import app.database.DatabaseManager;

public abstract class BaseDao<T> {

    /**
     * Log tag that the course record DAOs also use when an update fails.
     */
    public static final String DEFAULT_TAG = "a";
    public final DatabaseManager dbManager;
    public final String tableName;
    public final String idColumn;

    public BaseDao(SQLiteOpenHelper dbHelper, String tableName, String idColumn) {
        this.dbManager = DatabaseManager.getInstance(dbHelper);
        this.tableName = tableName;
        this.idColumn = idColumn;
    }

    public abstract ContentValues toContentValues(Object object);

    public abstract Object fromCursor(Cursor cursor);

    public abstract void update(Object object);
}

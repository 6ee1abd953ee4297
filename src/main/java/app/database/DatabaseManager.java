/*
 * Shares one SQLiteDatabase through a reference count. The first open call obtains the database
 * from the stored helper, later calls reuse it, and release closes it when the count returns to
 * zero. For example, open, open, release, release takes the count through 1, 2, 1, 0 and closes on
 * the last step.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {
    public AtomicInteger openCount = new AtomicInteger();
    public SQLiteDatabase database = null;
    public static SQLiteOpenHelper helper = null;

    /**
     * 单例模式: 静态内部类持有实例
     */
    public static class InstanceHolder {
        public static DatabaseManager instance = new DatabaseManager();
    }

    public static synchronized DatabaseManager getInstance(SQLiteOpenHelper openHelper) {
        if (DatabaseManager.helper == null) {
            DatabaseManager.helper = openHelper;
        }
        return InstanceHolder.instance;
    }

    // 引用计数归零时关闭数据库
    public synchronized void release() {
        if (openCount.decrementAndGet() == 0) {
            database.close();
        }
    }

    public synchronized SQLiteDatabase openReadableDatabase() {
        if (openCount.incrementAndGet() == 1) {
            database = helper.getReadableDatabase();
        }
        return database;
    }

    /**
     * While the count is above zero, this returns whatever the first open produced, readable or
     * writable.
     */
    public synchronized SQLiteDatabase openWritableDatabase() {
        if (openCount.incrementAndGet() == 1) {
            database = helper.getWritableDatabase();
        }
        return database;
    }
}

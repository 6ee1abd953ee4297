package app.helper;

import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.List;

/**
 * Small helpers for request parameters, SQL scripts and lists.
 */
public class ParamHelper {

    /**
     * A new parameter map holding one entry.
     */
    public static <V> HashMap<String, V> createMap(String key, V value) {
        HashMap<String, V> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * Runs the statements in order.
     */
    public static void execAll(SQLiteDatabase db, String... statements) {
        for (String sql : statements) {
            db.execSQL(sql);
        }
    }

    /**
     * The n-th element counted from the end (1 = last).
     */
    public static Object getFromEnd(List<?> list, int n) {
        return list.get(list.size() - n);
    }
}

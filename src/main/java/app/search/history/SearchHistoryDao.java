/*
 * Stores recent search strings in a local SQLite table, keeps at most nine, and moves a repeated
 * search to a new row. saveHistory reads the current list, evicts an entry when needed, then
 * inserts; deleteHistory and exists support it, and getHistory reads every row. getInstance holds
 * one shared object and rebuilds it when called with a context of another class.
 */
package app.search.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDao {

	public Context context;
	public static SearchHistoryDao instance;
	public SearchHistoryDbHelper dbHelper;

	public SearchHistoryDao(Context context) {
		this.dbHelper = new SearchHistoryDbHelper(context, "Record.db", null, 1);
		this.context = context;
	}

	public static SearchHistoryDao getInstance(Context context) {
		if (instance == null) {
			instance = new SearchHistoryDao(context);
		} else {
			// A context of a different class replaces the cached instance, so the stored context
			// and database helper follow the latest caller's class.
			if (!context.getClass().equals(instance.context.getClass())) {
				instance = new SearchHistoryDao(context);
			}
		}
		return instance;
	}

	/**
	 * 删除记录
	 */
	public void deleteHistory(String history) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (exists(history)) {
			db.delete("searchHistory", "name = ?", new String[]{history});
		}
	}

	/**
	 * 记录是否存在
	 */
	public boolean exists(String strSearch) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from searchHistory where name = ?", new String[]{strSearch});
		if (cursor.moveToFirst()) {
			cursor.close();
			return true;
		}
		cursor.close();
		return false;
	}

	/**
	 * 最多只保存9条数据
	 */
	public void saveHistory(String history) {
		List<String> list = getHistory();
		if (list.size() > 0) {
			// At nine or more rows, a new entry first evicts the first row the query returned. A
			// repeated entry evicts nothing because it only replaces its own row.
			if (list.size() >= 9 && (!exists(history))) {
				deleteHistory(list.get(0));
			}
		}
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (!exists(history)) {
            ContentValues values = new ContentValues();
            values.put("name", history);
            db.insert("searchHistory", null, values);
        }else{
            // A repeated search is deleted and saved again through a recursive call. That call
            // finds it absent and inserts it as a new row with a fresh autoincrement id.
            deleteHistory(history);
            saveHistory(history);
        }
	}

	/**
	 * 获取记录
	 */
	public List<String> getHistory() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		List<String> list = new ArrayList<>();
		Cursor cursor = db.query("searchHistory", null, null, null, null, null, null);
		if (cursor.moveToFirst()) {
			do {
				String history = cursor.getString(cursor.getColumnIndex("name"));
				list.add(history);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	public class SearchHistoryDbHelper extends SQLiteOpenHelper {

		public SearchHistoryDbHelper(Context context, String name,
					SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, null, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("create table searchHistory (" +
					"id integer primary key autoincrement, " +
					"name text)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

	}

}

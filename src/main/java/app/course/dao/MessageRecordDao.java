/*
 * Stores MessageBean objects as rows of the messageRecord table. toContentValues maps the eight
 * bean fields to columns, and insert writes them, opening the database through dbManager and
 * releasing it in a finally block. fromCursor maps a row back into a bean.
 */
package app.course.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;
import app.database.DatabaseManager;

import com.dravovo.common.data.bean.MessageBean;

public class MessageRecordDao {
    public static final String TAG = "f";
    public DatabaseManager dbManager;

    public MessageRecordDao(DatabaseHelper helper) {
        this.dbManager = DatabaseManager.getInstance(helper);
    }

    /**
     * The bean's create value goes into the createTime column, the only field whose column name
     * differs from its accessor.
     */
    public final ContentValues toContentValues(MessageBean bean) {
        ContentValues values = new ContentValues();
        values.put("ID", bean.getId());
        values.put("userID", bean.getUserId());
        values.put("eventCode", bean.getEventCode());
        values.put("title", bean.getTitle());
        values.put("body", bean.getBody());
        values.put("massType", bean.getMassType());
        values.put("massIdx", bean.getMassIdx());
        values.put("createTime", bean.getCreate());
        return values;
    }

    /**
     * Reads the row the cursor is on, so the caller must position the cursor and close it.
     */
    public final MessageBean fromCursor(Cursor cursor) {
        MessageBean bean = new MessageBean();
        bean.setId(cursor.getString(cursor.getColumnIndex("ID")));
        bean.setUserId(cursor.getString(cursor.getColumnIndex("userID")));
        bean.setEventCode(cursor.getInt(cursor.getColumnIndex("eventCode")));
        bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        bean.setBody(cursor.getString(cursor.getColumnIndex("body")));
        bean.setMassType(cursor.getString(cursor.getColumnIndex("massType")));
        bean.setMassIdx(cursor.getInt(cursor.getColumnIndex("massIdx")));
        bean.setCreate(cursor.getLong(cursor.getColumnIndex("createTime")));
        return bean;
    }

    /**
     * Returns the new row ID, or -1 when SQLiteDatabase.insert reports failure. If the insert
     * throws, the exception is dropped and the initial 0 is returned.
     */
    public long insert(MessageBean bean) {
        long id = 0;
        SQLiteDatabase db = dbManager.openWritableDatabase();
        try {
            ContentValues values = toContentValues(bean);
            id = db.insert("messageRecord", null, values);
        } catch (Exception e) {
            e.getMessage();
        } finally {
            dbManager.release();
        }
        return id;
    }

}

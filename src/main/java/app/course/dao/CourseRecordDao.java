/*
 * Stores and reads CourseRecordInfo rows in the guanCourseRecord table. toContentValues and
 * fromCursor map the same seventeen columns by name in both directions; the lookups go through
 * fromCursor and insert through toContentValues. Each lookup, insert and update opens the database
 * via the DatabaseManager and calls release in its finally block, so every open is matched by a
 * release even when the SQL fails. Failures never reach the caller: lookups return null, insert
 * returns 0 or -1, update only logs.
 */
package app.course.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.database.DatabaseHelper;
import app.database.DatabaseManager;

import com.dravovo.common.data.bean.CourseRecordInfo;

public class CourseRecordDao {
    /**
     * Taken from DatabaseManager.getInstance with the helper passed in; methods open and release
     * the database through it per call instead of keeping one open.
     */
    public DatabaseManager dbManager;

    public CourseRecordDao(DatabaseHelper dbHelper) {
        dbManager = DatabaseManager.getInstance(dbHelper);
    }


    /**
     * Column names must match those read in fromCursor and the table schema; ID is the record's
     * own string id, not the SQLite row id that insert returns.
     */
    public final ContentValues toContentValues(CourseRecordInfo info) {
        ContentValues values = new ContentValues();
        values.put("deviceCode", info.getDeviceCode());
        values.put("maxStr", info.getMaxStr());
        values.put("courseTreatmentId", info.getCourseTreatmentId());
        values.put("createTime", info.getCreateTime());
        values.put("massTime", info.getMassTime());
        values.put("dayOfPeriod", info.getDayOfPeriod());
        values.put("strength", info.getStrength());
        values.put("ID", info.getID());
        values.put("message", info.getMessage());
        values.put("userID", info.getUserID());
        values.put("updateTime", info.getUpdateTime());
        values.put("planIdx", info.getPlanIdx());
        values.put("planTime", info.getPlanTime());
        values.put("deviceID", info.getDeviceID());
        values.put("deviceVersion", info.getDeviceVersion());
        values.put("status", info.getStatus());
        values.put("version", info.getVersion());
        return values;
    }

    /**
     * The cursor must already sit on a row; columns are found by name, so the select * queries
     * below do not depend on column order.
     */
    public final CourseRecordInfo fromCursor(Cursor cursor) {
        CourseRecordInfo info = new CourseRecordInfo();
        info.setDeviceCode(cursor.getString(cursor.getColumnIndex("deviceCode")));
        info.setMaxStr(cursor.getInt(cursor.getColumnIndex("maxStr")));
        info.setCourseTreatmentId(cursor.getString(cursor.getColumnIndex("courseTreatmentId")));
        info.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
        info.setMassTime(cursor.getInt(cursor.getColumnIndex("massTime")));
        info.setDayOfPeriod(cursor.getInt(cursor.getColumnIndex("dayOfPeriod")));
        info.setStrength(cursor.getInt(cursor.getColumnIndex("strength")));
        info.setID(cursor.getString(cursor.getColumnIndex("ID")));
        info.setMessage(cursor.getString(cursor.getColumnIndex("message")));
        info.setUserID(cursor.getString(cursor.getColumnIndex("userID")));
        info.setUpdateTime(cursor.getLong(cursor.getColumnIndex("updateTime")));
        info.setDeviceID(cursor.getString(cursor.getColumnIndex("deviceID")));
        info.setDeviceVersion(cursor.getString(cursor.getColumnIndex("deviceVersion")));
        info.setPlanIdx(cursor.getInt(cursor.getColumnIndex("planIdx")));
        info.setPlanTime(cursor.getInt(cursor.getColumnIndex("planTime")));
        info.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        info.setVersion(cursor.getLong(cursor.getColumnIndex("version")));
        return info;
    }

    //查询指定用户创建时间最新的记录
    public CourseRecordInfo findLatestByUserId(String userId) {
        // Rows come newest createTime first and only the first is read: for one user with rows at
        // createTime 100 and 200, the 200 row is returned. Null if the user has no rows or the
        // query throws.
        SQLiteDatabase db = dbManager.openReadableDatabase();
        Cursor cursor = null;
        CourseRecordInfo info = null;
        try {
            cursor = db.rawQuery("select * from guanCourseRecord where userID = ? order by createTime desc ",
                    new String[]{userId});
            if (cursor.moveToFirst()) {
                info = fromCursor(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Runs even when rawQuery throws, keeping opens and releases balanced.
            dbManager.release();
        }
        return info;
    }

    //查询指定用户指定ID的最新记录
    public CourseRecordInfo findByUserIdAndId(String userId, String ID) {
        // When several rows share this ID for the user, the one with the highest createTime is
        // returned; null when none match.
        SQLiteDatabase db = dbManager.openReadableDatabase();
        Cursor cursor = null;
        CourseRecordInfo info = null;
        try {
            cursor = db.rawQuery("select * from guanCourseRecord where userID = ? and ID = ? order by createTime desc ",
                    new String[]{userId, ID});
            if (cursor.moveToFirst()) {
                info = fromCursor(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            dbManager.release();
        }
        return info;
    }

    // 添加方法
    public long insert(CourseRecordInfo info) {
        // Stays 0 if an exception is thrown; SQLiteDatabase.insert itself returns -1 when the row
        // cannot be added, so callers get 0 or -1 on failure and the new row id otherwise.
        long id = 0L;
        SQLiteDatabase db = dbManager.openWritableDatabase();
        try {
            id = db.insert("guanCourseRecord", null, toContentValues(info));
        } catch (Exception e) {
            String error = e.getMessage();
        } finally {
            dbManager.release();
        }
        return id;
    }

    // 更新方法
    public void update(String id, String userId, CourseRecordInfo info) {
        SQLiteDatabase db = dbManager.openWritableDatabase();
        try {
            // Only deviceCode, strength, status and massTime are written; other fields of info are
            // ignored. The id argument is matched against the ID column, and every row with that
            // ID and userID is changed.
            db.execSQL("update guanCourseRecord set deviceCode = ?,strength = ?,status = ?,massTime =? where ID =? and userID=?",
                    new Object[]{info.getDeviceCode(), info.getStrength(), info.getStatus(), info.getMassTime(), id, userId});

        } catch (Exception e) {
            // The exception is logged and swallowed, so the caller gets no sign that no row was
            // changed.
            Log.e(BaseDao.DEFAULT_TAG, "update [guanCourseRecord] error." + e.getMessage());
        } finally {
            dbManager.release();
        }
    }

}

/*
 * Reads and writes course records in the SQLite table ruCourseRecord, converting between
 * CourseRecordInfo objects and rows. toContentValues and fromCursor hold the column mapping, and
 * the two finders, insert and updateCourseRecord use them. Each of those four methods opens the
 * database through dbManager and calls release in a finally block, so every open is matched by one
 * release even when the SQL throws. Errors stay inside each method: the finders return null,
 * insert returns 0 or the insert result, and the update logs.
 */
package app.course.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.database.DatabaseHelper;
import app.database.DatabaseManager;

import com.dravovo.common.data.bean.CourseRecordInfo;

public class RuCourseRecordDao {

    /**
     * Supplies the database handle to each method, and each method releases it after use.
     */
    public DatabaseManager dbManager;

    public RuCourseRecordDao(DatabaseHelper helper) {
        this.dbManager = DatabaseManager.getInstance(helper);
    }

    /**
     * Puts all seventeen fields under columns of the same names. insert hands this map straight to
     * SQLiteDatabase.insert, so a table column left out here keeps its default value.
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
     * Maps the cursor's current row, so the caller must first move it onto a row and later close
     * it. createTime, updateTime and version are read as long, and the remaining numeric fields as
     * int.
     */
    public final CourseRecordInfo fromCursor(Cursor cursor) {
        CourseRecordInfo info = new CourseRecordInfo();
        info.setDeviceCode(cursor.getString(cursor.getColumnIndex("deviceCode")));
        info.setMaxStr(cursor.getInt(cursor.getColumnIndex("maxStr")));
        info.setCourseTreatmentId(cursor.getString(cursor.getColumnIndex("courseTreatmentId")));
        info.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
        info.setMassTime(cursor.getInt((cursor.getColumnIndex("massTime"))));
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

    /**
     * Returns the user's most recent record by sorting on createTime descending and mapping only
     * the first row. With rows created at 100 and 200, the row at 200 is returned. Returns null
     * for a user with no rows or when the query throws.
     */
    public CourseRecordInfo findLatestByUserId(String userId) {
        SQLiteDatabase db = dbManager.openReadableDatabase();
        CourseRecordInfo info = null;
        Cursor cursor = null;
        try {
            String sql = "select * from ruCourseRecord where userID = ? order by createTime desc ";
            String[] args = {userId};
            cursor = db.rawQuery(sql, args);
            // An empty result makes moveToFirst false, so info stays null.
            if (cursor.moveToFirst()) {
                info = fromCursor(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Runs after an exception as well, keeping the pairing with openReadableDatabase.
            dbManager.release();
        }
        return info;
    }

    /**
     * Matches on both userID and ID. When several rows match, the sort makes the one with the
     * latest createTime the result. Returns null if nothing matches or the query throws.
     */
    public CourseRecordInfo findByUserAndId(String userId, String id) {
        SQLiteDatabase db = dbManager.openReadableDatabase();
        CourseRecordInfo info = null;
        Cursor cursor = null;
        try {
            String sql = "select * from ruCourseRecord where userID = ? and ID = ? order by createTime desc ";
            String[] args = {userId, id};
            cursor = db.rawQuery(sql, args);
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


    /**
     * Returns the row ID from SQLiteDatabase.insert, which is -1 when the insert fails without
     * throwing. An exception leaves id at 0, so 0 and -1 both mean no row was written.
     */
    public long insert(CourseRecordInfo info) {
        long id = 0;
        SQLiteDatabase db = dbManager.openWritableDatabase();
        try {
            ContentValues values = toContentValues(info);
            id = db.insert("ruCourseRecord", null, values);
        } catch (Exception e) {
            e.getMessage();
        } finally {
            dbManager.release();
        }
        return id;
    }

    /**
     * Sets only deviceCode, strength, status and massTime on rows matching both ID and userID. The
     * rest of info is ignored, and nothing changes when no row matches.
     */
    public void updateCourseRecord(String id, String userId, CourseRecordInfo info) {
        SQLiteDatabase db = dbManager.openWritableDatabase();
        try {
            String sql = "update ruCourseRecord set deviceCode = ?,strength = ?,status = ?,massTime =? where ID =? and userID=?";
            // The array order must match the placeholders: the four new values, then id and userId
            // for the where clause.
            db.execSQL(sql, new Object[]{info.getDeviceCode(), info.getStrength(), info.getStatus(), info.getMassTime(), id, userId});
        } catch (Exception e) {
            // The failure is only logged, and the caller receives no sign of it.
            Log.e(BaseDao.DEFAULT_TAG, "update [ruCourseRecord] error." + e.getMessage());
        } finally {
            dbManager.release();
        }
    }


}

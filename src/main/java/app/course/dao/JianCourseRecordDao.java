/*
 * Keeps CourseRecordInfo rows in the jianCourseRecord table, with the same columns and methods as
 * the guanCourseRecord DAO. toContentValues and fromCursor translate seventeen named columns to
 * and from the bean; lookups build beans with fromCursor, insert writes with toContentValues.
 * Every database access opens through the DatabaseManager and releases in a finally block, keeping
 * each open paired with one release on success or failure. No exception escapes: lookups give
 * null, insert gives 0 or -1, update writes a log line.
 */
package app.course.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.database.DatabaseHelper;
import app.database.DatabaseManager;

import com.dravovo.common.data.bean.CourseRecordInfo;

public class JianCourseRecordDao {
    /**
     * Obtained via DatabaseManager.getInstance from the given helper; each method opens and
     * releases through it rather than holding a database.
     */
    public DatabaseManager dbManager;

    public JianCourseRecordDao(DatabaseHelper dbHelper) {
        dbManager = DatabaseManager.getInstance(dbHelper);
    }


    /**
     * Keys here must equal the names read back in fromCursor and the jianCourseRecord schema; ID
     * is the string record id, distinct from the row id insert returns.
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
     * Call only with the cursor positioned on a row; name-based column lookup lets select * work
     * in any column order.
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
        // Sorting by createTime descending and reading just the first row yields the newest
        // record: rows at createTime 300 and 50 return the 300 one. Returns null for a user with
        // no rows or when the query throws.
        SQLiteDatabase db = dbManager.openReadableDatabase();
        Cursor cursor = null;
        CourseRecordInfo info = null;
        try {
            cursor = db.rawQuery("select * from jianCourseRecord where userID = ? order by createTime desc ",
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
            // Executed on both normal and exceptional exit so the open above is always released.
            dbManager.release();
        }
        return info;
    }

    //查询指定用户指定ID的最新记录
    public CourseRecordInfo findByUserIdAndId(String userId, String ID) {
        // If the user has more than one row with this ID, only the one with the largest createTime
        // is returned; null when nothing matches.
        SQLiteDatabase db = dbManager.openReadableDatabase();
        Cursor cursor = null;
        CourseRecordInfo info = null;
        try {
            cursor = db.rawQuery("select * from jianCourseRecord where userID = ? and ID = ? order by createTime desc ",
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
        // Left at 0 when an exception is thrown; SQLiteDatabase.insert returns -1 for a row it
        // could not add, so 0 and -1 both mean failure and anything else is the new row id.
        long id = 0L;
        SQLiteDatabase db = dbManager.openWritableDatabase();
        try {
            id = db.insert("jianCourseRecord", null, toContentValues(info));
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
            // Writes just deviceCode, strength, status and massTime, leaving the remaining fields
            // untouched; id is compared to the ID column and all rows with that ID and userID are
            // updated.
            db.execSQL("update jianCourseRecord set deviceCode = ?,strength = ?,status = ?,massTime =? where ID =? and userID=?",
                    new Object[]{info.getDeviceCode(), info.getStrength(), info.getStatus(), info.getMassTime(), id, userId});

        } catch (Exception e) {
            // Failures end here with a log entry only; the caller cannot tell whether the update
            // applied.
            Log.e(BaseDao.DEFAULT_TAG, "update [jianCourseRecord] error." + e.getMessage());
        } finally {
            dbManager.release();
        }
    }

}

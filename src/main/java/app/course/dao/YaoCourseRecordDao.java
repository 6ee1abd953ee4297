/*
 * Reads and writes course records in the yaoCourseRecord table as CourseRecordInfo objects.
 * toContentValues and fromCursor map the same seventeen columns by name. insert writes a full row,
 * update rewrites four columns, and both finders return the first row of a newest-first query.
 * Each method opens the shared database through DatabaseManager. Once that open succeeds, the
 * method releases it in a finally block, which keeps the shared open count balanced.
 */
package app.course.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.database.DatabaseHelper;
import app.database.DatabaseManager;

import com.dravovo.common.data.bean.CourseRecordInfo;

public class YaoCourseRecordDao {
    /**
     * This is the same singleton for every caller of DatabaseManager, so opens and releases made
     * here share one count with all of them.
     */
    public DatabaseManager dbManager;

    /**
     * getInstance keeps only the first helper it ever receives, so a helper passed here later is
     * ignored.
     */
    public YaoCourseRecordDao(DatabaseHelper helper) {
        //初始化数据库管理类
        dbManager = DatabaseManager.getInstance(helper);
    }

    /**
     * ID is included in the row, so inserting a second record with the same ID conflicts with the
     * table's primary key.
     */
    public final ContentValues toContentValues(CourseRecordInfo course) {
        ContentValues values = new ContentValues();
        values.put("deviceCode", course.getDeviceCode());
        values.put("maxStr", course.getMaxStr());
        values.put("courseTreatmentId", course.getCourseTreatmentId());
        values.put("createTime", course.getCreateTime());
        values.put("massTime", course.getMassTime());
        values.put("dayOfPeriod", course.getDayOfPeriod());
        values.put("strength", course.getStrength());
        values.put("ID", course.getID());
        values.put("message", course.getMessage());
        values.put("userID", course.getUserID());
        values.put("updateTime", course.getUpdateTime());
        values.put("planIdx", course.getPlanIdx());
        values.put("planTime", course.getPlanTime());
        values.put("deviceID", course.getDeviceID());
        values.put("deviceVersion", course.getDeviceVersion());
        values.put("status", course.getStatus());
        values.put("version", course.getVersion());
        return values;
    }

    /**
     * Reads the cursor's current row, so the caller must already have moved the cursor onto a row.
     * Every column named here must be in the result, which select * provides.
     */
    public final CourseRecordInfo fromCursor(Cursor cursor) {
        CourseRecordInfo course = new CourseRecordInfo();
        course.setDeviceCode(cursor.getString(cursor.getColumnIndex("deviceCode")));
        course.setMaxStr(cursor.getInt(cursor.getColumnIndex("maxStr")));
        course.setCourseTreatmentId(cursor.getString(cursor.getColumnIndex("courseTreatmentId")));
        course.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
        course.setMassTime(cursor.getInt(cursor.getColumnIndex("massTime")));
        course.setDayOfPeriod(cursor.getInt(cursor.getColumnIndex("dayOfPeriod")));
        course.setStrength(cursor.getInt(cursor.getColumnIndex("strength")));
        course.setID(cursor.getString(cursor.getColumnIndex("ID")));
        course.setMessage(cursor.getString(cursor.getColumnIndex("message")));
        course.setUserID(cursor.getString(cursor.getColumnIndex("userID")));
        course.setUpdateTime(cursor.getLong(cursor.getColumnIndex("updateTime")));
        course.setDeviceID(cursor.getString(cursor.getColumnIndex("deviceID")));
        course.setDeviceVersion(cursor.getString(cursor.getColumnIndex("deviceVersion")));
        course.setPlanIdx(cursor.getInt(cursor.getColumnIndex("planIdx")));
        course.setPlanTime(cursor.getInt(cursor.getColumnIndex("planTime")));
        course.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        course.setVersion(cursor.getLong(cursor.getColumnIndex("version")));
        return course;
    }

    /**
     * Returns the user's record with the largest createTime, or null when the user has none or the
     * query throws.
     */
    public CourseRecordInfo findLatestByUser(String userId) {
        SQLiteDatabase db = dbManager.openReadableDatabase();
        String sql = "select * from yaoCourseRecord where userID = ? order by createTime desc ";
        Cursor cursor = null;
        CourseRecordInfo course = null;
        try {
            cursor = db.rawQuery(sql, new String[]{userId});
            // 填充字段
            if (cursor.moveToFirst()) {
                course = fromCursor(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // The cursor is closed before this runs, so the last release never closes the database
            // under an open cursor.
            dbManager.release();
        }

        return course;
    }

    /**
     * ID is the table's primary key, so at most one row matches and the ordering has no effect on
     * the result.
     */
    public CourseRecordInfo findByUserAndId(String userId, String id) {
        SQLiteDatabase db = dbManager.openReadableDatabase();
        String sql = "select * from yaoCourseRecord where userID = ? and ID = ? order by createTime desc ";
        Cursor cursor = null;
        CourseRecordInfo course = null;
        try {
            cursor = db.rawQuery(sql, new String[]{userId, id});
            // 填充字段
            if (cursor.moveToFirst()) {
                course = fromCursor(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            dbManager.release();
        }

        return course;
    }

    /**
     * SQLiteDatabase.insert returns the new rowid, or -1 when the row is rejected, as on a
     * duplicate ID. The result is 0 only when insert throws.
     */
    public long insert(CourseRecordInfo course) {
        SQLiteDatabase db = dbManager.openWritableDatabase();
        long result = 0;
        try {
            result = db.insert("yaoCourseRecord", null, toContentValues(course));
        } catch (Exception e) {
            e.getMessage();
        } finally {
            dbManager.release();
        }

        return result;
    }

    /**
     * Only deviceCode, strength, status and massTime change, in the row matching both id and
     * userId. A non-matching pair changes nothing, and errors are logged rather than thrown.
     */
    public void update(String id, String userId, CourseRecordInfo course) {
        SQLiteDatabase db = dbManager.openWritableDatabase();

        try {
            String sql = "update yaoCourseRecord set deviceCode = ?," +
                    "strength = ?,status = ?,massTime =? where ID =? and userID=?";
            db.execSQL(sql, new Object[]{
                    course.getDeviceCode(),
                    course.getStrength(),
                    course.getStatus(),
                    course.getMassTime(),
                    id,
                    userId
            });
        } catch (Exception e) {
            Log.e(BaseDao.DEFAULT_TAG, "update [yaoCourseRecord] error." + e.getMessage());
        } finally {
            dbManager.release();
        }

    }
}

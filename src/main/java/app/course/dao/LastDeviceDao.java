/*
 * Maps LastDevice objects to and from database rows as a BaseDao subclass and adds an update keyed
 * on user ID. The table name and primary key are passed to the superclass through the constructor,
 * while update writes to the lastDevice table named in its own SQL. The update opens the database
 * through dbManager and releases it in a finally block.
 */
package app.course.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dravovo.common.data.bean.LastDevice;

public class LastDeviceDao extends BaseDao<LastDevice> {

    public LastDeviceDao(SQLiteOpenHelper sqLiteOpenHelper, String tableName, String primaryKey) {
        super(sqLiteOpenHelper, tableName, primaryKey);
    }

    /**
     * Casts its argument, so any object that is not a LastDevice throws ClassCastException. Puts
     * all eight fields, userID included, under columns of the same names.
     */
    @Override
    public ContentValues toContentValues(Object object) {
        LastDevice record = (LastDevice) object;
        ContentValues values = new ContentValues();
        values.put("userID", record.getUserID());
        values.put("deviceName", record.getDeviceName());
        values.put("bleAddress", record.getBleAddress());
        values.put("productName", record.getProductName());
        values.put("startMassTime", record.getStartMassTime());
        values.put("treatmentTime", record.getTreatmentTime());
        values.put("planIdx", record.getPlanIdx());
        values.put("massPlan", record.getMassPlan());
        return values;
    }

    /**
     * Reads the row the cursor is on, so the caller positions the cursor and keeps ownership of
     * it. startMassTime is read as long, and treatmentTime and planIdx as int.
     */
    @Override
    public Object fromCursor(Cursor cursor) {
        LastDevice record = new LastDevice();
        record.setUserID(cursor.getString(cursor.getColumnIndex("userID")));
        record.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
        record.setBleAddress(cursor.getString(cursor.getColumnIndex("bleAddress")));
        record.setProductName(cursor.getString(cursor.getColumnIndex("productName")));
        record.setStartMassTime(cursor.getLong(cursor.getColumnIndex("startMassTime")));
        record.setTreatmentTime(cursor.getInt(cursor.getColumnIndex("treatmentTime")));
        record.setPlanIdx(cursor.getInt(cursor.getColumnIndex("planIdx")));
        record.setMassPlan(cursor.getString(cursor.getColumnIndex("massPlan")));
        return record;
    }

    @Override
    public void update(Object object) {
        LastDevice device = (LastDevice) object;
        SQLiteDatabase database = dbManager.openWritableDatabase();
        try {
            String sql = "update lastDevice set " +
                    "deviceName = ?," +
                    "bleAddress = ?," +
                    "productName = ?," +
                    "startMassTime = ?," +
                    "treatmentTime = ?," +
                    "planIdx = ?," +
                    "massPlan = ? " +
                    " where userID = ?";
            // Values are bound in placeholder order, with userID last for the where clause.
            database.execSQL(sql, new Object[]{
                    device.getDeviceName(),
                    device.getBleAddress(),
                    device.getProductName(),
                    device.getStartMassTime(),
                    device.getTreatmentTime(),
                    device.getPlanIdx(),
                    device.getMassPlan(),
                    device.getUserID()
            });
        } catch (Exception e) {
            // Only the message is logged and the exception is swallowed, so the caller cannot tell
            // whether any row changed.
            Log.e(BaseDao.DEFAULT_TAG, "update [lastDevice] error." + e.getMessage());
        } finally {
            dbManager.release();
        }
    }
}

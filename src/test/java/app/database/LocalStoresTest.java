/*
 * Checks, under Robolectric, that three local stores keep what the app writes to them.
 * PreferenceStore writes to the shared-preferences file "setting", and clearPreservingState(false)
 * drops the token but keeps the phone number. MessageRecordDao puts a row into massage.db's
 * messageRecord table. SearchHistoryDao moves a repeated keyword to the end and drops the oldest
 * one. A second test builds a version-5 massage.db by hand and opens it through DatabaseHelper, so
 * the upgrade must add the newer course tables and columns.
 */
package app.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.course.dao.MessageRecordDao;
import app.prefs.PreferenceStore;
import app.search.history.SearchHistoryDao;

import com.dravovo.common.data.bean.MessageBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** D3: the preferences file "setting", massage.db and the search history in Record.db. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoresTest {

    @Test
    public void storesKeepWhatTheAppWrites() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore prefs = PreferenceStore.getInstance(context);
        prefs.putStringSetting("USER_TOKEN", "t");
        prefs.putStringSetting("USER_PHONE_NUMBER", "13800000001");
        // The store's value is read back through the platform API, which proves the store writes
        // to the file named "setting".
        assertEquals("t", context.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("USER_TOKEN", ""));
        // After the clear, the token reads as "" while the phone number survives.
        prefs.clearPreservingState(false);
        assertEquals("", prefs.getUserToken());
        assertEquals("13800000001", prefs.getUserPhoneNumber());

        MessageBean message = new MessageBean();
        message.setId("m1");
        message.setEventCode(100);
        new MessageRecordDao(new DatabaseHelper(context)).insert(message);
        // The row is read with raw SQL from the database file itself, not through the DAO.
        try (Cursor cursor = context.openOrCreateDatabase("massage.db", 0, null)
                .rawQuery("select eventCode from messageRecord where ID = ?", new String[]{"m1"})) {
            // If the insert left no row, moveToFirst fails and getInt throws, so the test fails.
            cursor.moveToFirst();
            assertEquals(100, cursor.getInt(0));
        }

        SearchHistoryDao history = SearchHistoryDao.getInstance(context);
        for (int i = 1; i <= 10; i++) {
            history.saveHistory("k" + i);
        }
        // Ten keywords are saved, then k5 again. The expected list, oldest first, has lost k1 and
        // has k5 moved from the middle to the end.
        history.saveHistory("k5");
        assertEquals(List.of("k2", "k3", "k4", "k6", "k7", "k8", "k9", "k10", "k5"), history.getHistory());
    }

    @Test
    public void aVersionFiveDatabaseUpgrades() {
        Context context = RuntimeEnvironment.getApplication();
        // The file is deleted first so no database left from another test takes the place of the
        // hand-built one.
        context.deleteDatabase("massage.db");
        SQLiteDatabase old = context.openOrCreateDatabase("massage.db", 0, null);
        for (String product : new String[]{"jing", "yao", "guan"}) {
            // Only jingCourseRecord, yaoCourseRecord and guanCourseRecord exist, each with just an
            // ID column.
            old.execSQL("create table " + product + "CourseRecord(ID varchar(40) primary key)");
        }
        // Stamping version 5 makes DatabaseHelper treat the file as an old database and run its
        // upgrade path when it opens it.
        old.setVersion(5);
        old.close();
        // rawQuery compiles the select, so a missing jianCourseRecord or ruCourseRecord table, or
        // a missing maxStr, planTime or deviceVersion column, makes it throw.
        try (Cursor cursor = new DatabaseHelper(context).getWritableDatabase()
                .rawQuery("select j.maxStr, j.planTime, j.deviceVersion, r.maxStr, r.planTime, r.deviceVersion"
                        + " from jianCourseRecord j, ruCourseRecord r", null)) {
            // Three columns from each of the two tables gives six.
            assertEquals(6, cursor.getColumnCount());
        }
    }
}

package courserecord;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import app.api.RequestSigner;
import app.course.dao.CourseRecordDao;
import app.course.dao.YaoCourseRecordDao;
import app.course.dao.JianCourseRecordDao;
import app.course.dao.JingCourseRecordDao;
import app.course.dao.RuCourseRecordDao;
import app.database.DatabaseHelper;
import app.prefs.PreferenceStore;

import com.dravovo.common.data.bean.CourseRecordInfo;
import com.dravovo.taibang.Idle;
import com.google.gson.JsonObject;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.ApiStandIn;

/** D2: the unsynced rows of the five course-record tables go up and are marked synced. */
@RunWith(RobolectricTestRunner.class)
public class CourseRecordSyncTest {

    /**
     * Only the id and the status vary between rows; the check query treats status 2 as synced, so
     * 0 and 1 both mean the row still has to go up.
     */
    static CourseRecordInfo record(String id, int status) {
        CourseRecordInfo info = new CourseRecordInfo();
        info.setID(id);
        info.setUserID("1");
        info.setStatus(status);
        info.setMassTime(15);
        info.setDeviceID("AA:BB:CC:DD:EE:FF");
        info.setDeviceCode("TBJK0101");
        info.setDeviceVersion("01");
        info.setCreateTime(1704067200000L);
        return info;
    }

    @Test
    public void uploadsUnsyncedRowsOfEachProduct() {
        Context context = RuntimeEnvironment.getApplication();
        ApiStandIn standIn = ApiStandIn.start();
        PreferenceStore prefs = PreferenceStore.getInstance(context);
        prefs.putStringSetting("USER_ID", "1");
        prefs.putStringSetting("USER_TOKEN", standIn.login("13800000001").get("token").getAsString());
        DatabaseHelper helper = new DatabaseHelper(context);
        new JingCourseRecordDao(helper).insert(record("jing1", 1));
        // jing0 starts at status 2, so it must never reach the server, while jian1 at status 0
        // must.
        new JingCourseRecordDao(helper).insert(record("jing0", 2));
        new JianCourseRecordDao(helper).insert(record("jian1", 0));
        new YaoCourseRecordDao(helper).insert(record("yao1", 1));
        // The plain CourseRecordDao holds the row expected back under product "guan".
        new CourseRecordDao(helper).insert(record("guan1", 1));
        new RuCourseRecordDao(helper).insert(record("ru1", 1));

        new CourseRecordSync(new RequestSigner(context)).start();

        // UNION merges the IDs from all five tables, so an empty result means every row there,
        // jing0 included, is at status 2.
        String unsynced = "select ID from jingCourseRecord where status != 2 union select ID from jianCourseRecord where status != 2"
                + " union select ID from yaoCourseRecord where status != 2 union select ID from guanCourseRecord where status != 2"
                + " union select ID from ruCourseRecord where status != 2";
        // Reads through a second helper while the sync may still be running; Idle.until repeats
        // the query until it comes back empty.
        DatabaseHelper check = new DatabaseHelper(context);
        Idle.until(() -> {
            try (Cursor cursor = check.getReadableDatabase().rawQuery(unsynced, null)) {
                return cursor.getCount() == 0;
            }
        });
        // A TreeSet, so the comparison ignores upload order, though a row sent twice would
        // collapse into one entry.
        Set<String> uploaded = new TreeSet<>();
        for (JsonObject r : standIn.data.courseRecords) {
            uploaded.add(r.get("product").getAsString() + ":" + r.get("id").getAsString());
        }
        assertEquals(Set.of("jing:jing1", "jian:jian1", "yao:yao1", "guan:guan1", "ru:ru1"), uploaded);
    }
}

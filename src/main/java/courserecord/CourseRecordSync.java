/*
 * Uploads a user's course records that are not yet marked synced to the server, one request per
 * record, from five local tables. Run on its own thread, run() walks tableNames in order. For each
 * table it reads the unsynced rows for userId into a list, closes the cursor, releases the DAO's
 * database handle, and then hands each row to uploadRecord with its table's prefix. uploadRecord
 * signs and sends the record. Its success callback sets status 2 and writes the row back through a
 * newly built DAO of that type, which is also stored in the matching field.
 */
package courserecord;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dravovo.common.data.bean.CourseRecordInfo;

import app.api.RequestSigner;
import app.course.dao.CourseRecordDao;
import app.course.dao.JianCourseRecordDao;
import app.course.dao.JingCourseRecordDao;
import app.course.dao.RuCourseRecordDao;
import app.course.dao.YaoCourseRecordDao;
import app.net.api.ApiService;
import app.net.subscriber.DataResultSubscriber;
import app.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseRecordSync extends Thread{
    public static final String TAG = CourseRecordSync.class.getSimpleName();
    public final RequestSigner requestSigner;
    public final String userId;
    /**
     * Fixed order in which run() visits the tables. Each name needs a matching case in run();
     * otherwise the default branch skips that table.
     */
    public final List<String> tableNames = new ArrayList<>();

    /**
     * Each DAO field is reassigned in run() and again in every upload success callback, so it
     * holds whichever DAO of that type was built last. Within this class the fields are only
     * written, never read.
     */
    public CourseRecordDao guanDao;
    public JianCourseRecordDao jianDao;
    public YaoCourseRecordDao yaoDao;
    public JingCourseRecordDao jingDao;
    public RuCourseRecordDao ruDao;

    public CourseRecordSync(RequestSigner requestSigner){
        this.requestSigner = requestSigner;
        // userId is read once here and every query in run() filters on it, so a session change
        // after construction is not seen by this instance.
        this.userId = requestSigner.session.getUserId();
        tableNames.clear();
        tableNames.add("jingCourseRecord");
        tableNames.add("jianCourseRecord");
        tableNames.add("yaoCourseRecord");
        tableNames.add("guanCourseRecord");
        tableNames.add("ruCourseRecord");
    }

    /**
     * type is the table prefix (jing, jian, yao, guan or ru) and chooses which DAO writes the
     * synced status back. Any other value still uploads, but nothing is written locally.
     */
    public final void uploadRecord(final String type, final CourseRecordInfo info){
        // The request body carries the record's ten data fields; the local status is not sent.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", info.getID());
        map.put("userID", info.getUserID());
        map.put("createTime", info.getCreateTime());
        map.put("strength", info.getStrength());
        map.put("deviceID", info.getDeviceID());
        map.put("massTime", info.getMassTime());
        map.put("planIdx", info.getPlanIdx());
        map.put("planTime", info.getPlanTime());
        map.put("deviceCode", info.getDeviceCode());
        map.put("deviceVersion", info.getDeviceVersion());
        ApiService apiService = CommonUtils.createService(ApiService.class);
        // signParams receives the map only after every field is in it, so any new request field
        // must be put above this call.
        requestSigner.signParams(map);
        // The outcome arrives only through the subscriber below. uploadRecord returns nothing, so
        // run() gets no feedback on success or failure.
        apiService.addCourseRecord(map, type).compose(CommonUtils.applySchedulers())
                .subscribe(new DataResultSubscriber() {
                    @Override
                    public void onSuccess(Object responseData) {
                        String data = (String) responseData;
                        // 上传成功后标记为已同步
                        info.setStatus(2);
                        // Writing status 2 back is what keeps the row out of run()'s query. For
                        // example, a row with status 0 is selected, uploaded, stored with status
                        // 2, and then skipped on the next run.
                        switch (type){
                            case "jing":
                                // A fresh DAO is built on each success, because the DAO created in
                                // run() has already had its dbManager released.
                                jingDao = new JingCourseRecordDao(requestSigner.dbHelper);
                                // jing and ru rows are written with updateCourseRecord and the
                                // other three with update, each keyed by record ID and user ID.
                                jingDao.updateCourseRecord(info.getID(), info.getUserID(), info);
                                break;
                            case "jian":
                                jianDao = new JianCourseRecordDao(requestSigner.dbHelper);
                                jianDao.update(info.getID(), info.getUserID(), info);
                                break;
                            case "yao":
                                yaoDao = new YaoCourseRecordDao(requestSigner.dbHelper);
                                yaoDao.update(info.getID(), info.getUserID(), info);
                                break;
                            case "guan":
                                // guan records go through the base CourseRecordDao.
                                guanDao = new CourseRecordDao(requestSigner.dbHelper);
                                guanDao.update(info.getID(), info.getUserID(), info);
                                break;
                            case "ru":
                                ruDao = new RuCourseRecordDao(requestSigner.dbHelper);
                                ruDao.updateCourseRecord(info.getID(), info.getUserID(), info);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
    }

    @Override
    public void run() {
        // With an empty user ID nothing is queried, because every query filters on userID.
        if (TextUtils.isEmpty(userId) || null == requestSigner){
            return;
        }

        // 查询每张表中尚未同步的记录并上传
        for (String tableName : tableNames){
            // Each case repeats one pattern for its own table and DAO: read, close the cursor,
            // release the database, then upload.
            switch (tableName){
                case "jingCourseRecord": {
                    JingCourseRecordDao dao = new JingCourseRecordDao(requestSigner.dbHelper);
                    jingDao = dao;
                    List<CourseRecordInfo> unsyncedRecords = new ArrayList<>();
                    // The handle comes from the DAO's dbManager and is released in finally before
                    // any upload starts, so no database handle stays open while requests are sent.
                    SQLiteDatabase database = dao.dbManager.openReadableDatabase();
                    Cursor cursor = null;
                    try {
                        // userID and the status are bound as arguments. status != 2 selects every
                        // row the server has not confirmed, including rows whose earlier upload
                        // failed.
                        cursor = database.rawQuery("select * from jingCourseRecord where userID = ? and status != ?",
                                new String[]{userId, String.valueOf(2)});
                        // Rows are copied into a list first so the cursor can be closed before
                        // uploading begins.
                        while (cursor.moveToNext()) {
                            unsyncedRecords.add(dao.fromCursor(cursor));
                        }
                    } catch (Exception e) {
                        // A read error is only printed. Rows read before it are still uploaded,
                        // and the rest wait for a later run.
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                        // Runs even if the query throws, pairing with openReadableDatabase above.
                        dao.dbManager.release();
                    }
                    // Sends one request per row in query order, with the type string matching the
                    // table prefix.
                    for (CourseRecordInfo info : unsyncedRecords){
                        uploadRecord("jing", info);
                    }
                    break;
                }
                case "jianCourseRecord": {
                    JianCourseRecordDao dao = new JianCourseRecordDao(requestSigner.dbHelper);
                    jianDao = dao;
                    List<CourseRecordInfo> unsyncedRecords = new ArrayList<>();
                    SQLiteDatabase database = dao.dbManager.openReadableDatabase();
                    Cursor cursor = null;
                    try {
                        cursor = database.rawQuery("select * from jianCourseRecord where userID = ? and status != ?",
                                new String[]{userId, String.valueOf(2)});
                        while (cursor.moveToNext()) {
                            unsyncedRecords.add(dao.fromCursor(cursor));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                        dao.dbManager.release();
                    }
                    for (CourseRecordInfo info : unsyncedRecords){
                        uploadRecord("jian", info);
                    }
                    break;
                }
                case "yaoCourseRecord": {
                    YaoCourseRecordDao dao = new YaoCourseRecordDao(requestSigner.dbHelper);
                    yaoDao = dao;
                    List<CourseRecordInfo> unsyncedRecords = new ArrayList<>();
                    SQLiteDatabase database = dao.dbManager.openReadableDatabase();
                    Cursor cursor = null;
                    try {
                        cursor = database.rawQuery("select * from yaoCourseRecord where userID = ? and status != ?",
                                new String[]{userId, String.valueOf(2)});
                        while (cursor.moveToNext()) {
                            unsyncedRecords.add(dao.fromCursor(cursor));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                        dao.dbManager.release();
                    }
                    for (CourseRecordInfo info : unsyncedRecords){
                        uploadRecord("yao", info);
                    }
                    break;
                }
                case "guanCourseRecord": {
                    // The guan table is read through the base CourseRecordDao, the same class used
                    // later to write its status back.
                    CourseRecordDao dao = new CourseRecordDao(requestSigner.dbHelper);
                    guanDao = dao;
                    List<CourseRecordInfo> unsyncedRecords = new ArrayList<>();
                    SQLiteDatabase database = dao.dbManager.openReadableDatabase();
                    Cursor cursor = null;
                    try {
                        cursor = database.rawQuery("select * from guanCourseRecord where userID = ? and status != ?",
                                new String[]{userId, String.valueOf(2)});
                        while (cursor.moveToNext()) {
                            unsyncedRecords.add(dao.fromCursor(cursor));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                        dao.dbManager.release();
                    }
                    for (CourseRecordInfo info : unsyncedRecords){
                        uploadRecord("guan", info);
                    }
                    break;
                }
                case "ruCourseRecord": {
                    RuCourseRecordDao dao = new RuCourseRecordDao(requestSigner.dbHelper);
                    ruDao = dao;
                    List<CourseRecordInfo> unsyncedRecords = new ArrayList<>();
                    SQLiteDatabase database = dao.dbManager.openReadableDatabase();
                    Cursor cursor = null;
                    try {
                        cursor = database.rawQuery("select * from ruCourseRecord where userID = ? and status != ?",
                                new String[]{userId, String.valueOf(2)});
                        while (cursor.moveToNext()) {
                            unsyncedRecords.add(dao.fromCursor(cursor));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                        dao.dbManager.release();
                    }
                    for (CourseRecordInfo info : unsyncedRecords){
                        uploadRecord("ru", info);
                    }
                    break;
                }
                // Reached only for a name in tableNames without a case; that table is silently
                // skipped.
                default:
                    break;
            }
        }
    }
}

/*
 * Stores the JingTest record fetched for the user. On success it inserts the record into the local
 * jingTest table and sets the JING_TEST preference to true; on any error it sets the preference to
 * false.
 */
package login.presenter;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.dravovo.common.data.bean.JingTest;

import app.database.DatabaseManager;
import app.net.subscriber.DataResultSubscriber;

/**
 * 颈椎检测记录同步回调方法。
 */
public class JingTestCallback extends DataResultSubscriber {

    public final LoginPresenter presenter;

    public JingTestCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response) {
        final JingTest test = (JingTest) response;
        // 获取颈椎检测记录成功
        String msg = "获取颈椎测试记录成功： " + test;
        // A null response writes nothing and leaves JING_TEST unchanged.
        if (test != null) {
            // 将数据写入到本地的数据库
            final SQLiteDatabase database = DatabaseManager
                    .getInstance(presenter.requestSigner.dbHelper).openWritableDatabase();
            // These column names must match the jingTest table, and the ID column takes the
            // server's id.
            final ContentValues values = new ContentValues();
            values.put("ID", test.getId());
            values.put("userID", test.getUserId());
            values.put("answer", test.getAnswer());
            values.put("score", test.getScore());
            values.put("massagePlan", test.getMassagePlan());
            values.put("createTime", test.getCreateTime());
            database.insert("jingTest", null, values);
            // JING_TEST is set only after the insert call has returned.
            presenter.preferences.putBooleanSetting("JING_TEST", true);
        }
    }

    @Override
    public void onError(String errorMsg) {
        presenter.preferences.putBooleanSetting("JING_TEST", false);
    }
}

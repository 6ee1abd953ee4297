/*
 * Shows the current user's latest message records in a vertical list read from a local database.
 * initData builds the request helper, sets the title and wires the adapter to the shared messages
 * list. initListener then queries the messageRecord table, maps each row into a bean and, if any
 * came back, replaces the list contents and refreshes the adapter. initListener relies on initData
 * having run first, because it reads the dataManager and adapter set there.
 */
package com.dravovo.taibang.module.message;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dravovo.base.mvp.BaseMVPActivity;
import com.dravovo.common.data.bean.MessageBean;
import com.dravovo.taibang.R;
import com.dravovo.taibang.module.message.adapter.MessageRecordAdapter;

import app.api.RequestSigner;
import app.course.dao.MessageRecordDao;
import app.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class MessageRecordActivity extends BaseMVPActivity {

    public static final String TAG = MessageRecordActivity.class.getSimpleName();

    /**
     * Backing list shared with the adapter, so changes made here show through it; it is never
     * replaced, only cleared and refilled.
     */
    public List<MessageBean> messages = new ArrayList<>();
    public MessageRecordAdapter adapter;

    public RequestSigner dataManager;

    public PreferenceStore userConfig;

    @BindView(R.id.main_message_record_recyclerView)
    public RecyclerView mRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_record;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
        userConfig = PreferenceStore.getInstance(this);
        MessageRecordDao dao = new MessageRecordDao(dataManager.dbHelper);
        String userId = userConfig.getUserId();
        List<MessageBean> queryMessage = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Latest 20 records of the current user, newest first
            cursor = dao.dbManager.openReadableDatabase()
                    .rawQuery("select * from messageRecord where userID = ? order by createTime desc limit 20",
                            new String[]{String.valueOf(userId)});
            // Rows are walked from moveToFirst; each pass maps the current row and then advances,
            // so the loop visits exactly getCount rows.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int index = 0; index < cursor.getCount(); index++) {
                    MessageBean messageBean = dao.fromCursor(cursor);
                    // Rows whose id is empty are dropped, so three rows with one blank id yield
                    // two messages.
                    if (!TextUtils.isEmpty(messageBean.getId())) {
                        queryMessage.add(messageBean);
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Runs whether the query succeeded or threw, so the cursor and the database handle are
            // released on every path.
            dao.dbManager.release();
        }
        // An empty result leaves the previous list and display as they were rather than clearing
        // them.
        if(queryMessage.size() > 0){
            messages.clear();
            messages.addAll(queryMessage);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData() {
        dataManager = new RequestSigner(this);
        setHeadTitle(getResources().getString(R.string.main_message_record_title));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new MessageRecordAdapter(this,R.layout.activity_message_record_item, messages);
        mRecyclerView.setAdapter(adapter);
        // The callback holds this activity so the row click handling can reach its messages.
        adapter.itemClickListener = new MessageRecordCallback(this);
    }

    /**
     * The rows' click target: the row listener reads the activity's messages from it.
     */
    public static class MessageRecordCallback implements MessageRecordAdapter.ItemClickListener {
        public final MessageRecordActivity activity;

        public MessageRecordCallback(MessageRecordActivity activity) {
            this.activity = activity;
        }
    }
}

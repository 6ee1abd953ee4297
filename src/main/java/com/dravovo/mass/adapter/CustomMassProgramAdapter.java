/*
 * Backs a list of custom massage plan items for an AdapterView. getView inflates a normal or a
 * larger row layout, depending on the stored size preference, and then binds the title, icon and
 * minutes of the CustomPlanItemInfo at that position. It also attaches fresh listeners that carry
 * the adapter plus the item or position. The constructor keeps the caller's list reference, so
 * changes the caller makes to that list show after the adapter is notified.
 */
package com.dravovo.mass.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravovo.mass.R;
import com.dravovo.mass.bean.CustomPlanItemInfo;

import app.prefs.PreferenceStore;
import app.mass.listener.DecreaseMassTimeListener;
import app.mass.listener.IncreaseMassTimeListener;
import app.mass.listener.RemoveMassItemListener;

import java.util.List;

public class CustomMassProgramAdapter extends BaseAdapter {

    /**
     * Callbacks supplied by the adapter's owner: one for a removed index and one for a message to
     * show.
     */
    public interface ItemActionListener {
        void onDeleted(int index);

        void showToast(String toast);
    }

    public Context context;

    public List<CustomPlanItemInfo> items;

    public ItemActionListener listener;

    /**
     * Holds the holder of the row bound most recently; every getView call reassigns it.
     */
    public ViewHolder holder = null;

    public int maxItems = 7;

    public CustomMassProgramAdapter(Context context, List<CustomPlanItemInfo> items, ItemActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, although getItem and getView still expect a list that
        // is not null.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when an earlier item is removed.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The size preference is read only when a new row is inflated, so recycled rows keep the
        // layout they were created with.
        if (convertView == null) {
            PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
            if (preferenceStore.isLargerSize()) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_cmp_layout_larger, parent, false);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_cmp_layout, parent, false);
            }
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses the holder stored in its tag, so the views are not bound
            // again.
            holder = (ViewHolder) convertView.getTag();
        }
        CustomPlanItemInfo item = items.get(position);
        holder.tvTitle.setText(item.getmTitle());
        String title = item.getmTitle();
        if (holder.ivTitle != null) {
            // The icon is chosen by exact title text; a title that is not listed sets no image, so
            // the view keeps whatever it showed before.
            switch (title) {
                case "拿法":
                    holder.ivTitle.setImageResource(R.drawable.ic_nafa);
                    break;
                case "滚法":
                    holder.ivTitle.setImageResource(R.drawable.ic_gunfa);
                    break;
                case "颤法":
                    holder.ivTitle.setImageResource(R.drawable.ic_chanfa);
                    break;
                case "连滚":
                    holder.ivTitle.setImageResource(R.drawable.ic_liangun);
                    break;
                case "连扣":
                    holder.ivTitle.setImageResource(R.drawable.ic_liankou);
                    break;
                case "拍法":
                    holder.ivTitle.setImageResource(R.drawable.ic_pafa);
                    break;
                case "整理":
                    holder.ivTitle.setImageResource(R.drawable.ic_zhengli);
                    break;
            }
        }
        // A mass time of 5 shows as "5" followed by the minutes string.
        holder.tvTime.setText(item.getmMassTime() + context.getString(R.string.custom_mass_minutes));

        // 处理增加和减少按钮的状态
        holder.ibAdd.setEnabled(maxItems < 7);
        // Reduce is enabled only when the time is above 1, so this button cannot take the time
        // below 1.
        holder.ibReduce.setEnabled(item.getmMassTime() > 1);
        // 增加
        holder.ibAdd.setOnClickListener(new IncreaseMassTimeListener(this, item));
        // New listeners are attached on every bind, so a recycled row acts on its current item and
        // position rather than the ones it was first built for.
        holder.ibReduce.setOnClickListener(new DecreaseMassTimeListener(this, item));
        holder.ivDel.setOnClickListener(new RemoveMassItemListener(this, position));

        return convertView;
    }

    public static class ViewHolder {
        @BindView(R.id.cmp_item_iv)
        public ImageView ivTitle;
        @BindView(R.id.cmp_item_tv_title)
        public TextView tvTitle;
        @BindView(R.id.cmp_item_tv_time)
        public TextView tvTime;
        @BindView(R.id.cmp_item_ib_reduce)
        public ImageButton ibReduce;
        @BindView(R.id.cmp_item_ib_add)
        public ImageButton ibAdd;
        @BindView(R.id.cmp_item_iv_del)
        public ImageView ivDel;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}

/*
 * List adapter that shows one row per string in items and marks at most one row, the one at
 * selectedPosition, with a check icon. Rows are recycled through a ViewHolder stored as each
 * view's tag.
 */
package profession.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovo.mine.R;

public class ProfessionAdapter extends BaseAdapter {

    public final Context context;
    public String[] items;
    /**
     * -1 means no row is checked; a change shows once rows are bound again, for example after
     * notifyDataSetChanged.
     */
    public int selectedPosition = -1;

    public ProfessionAdapter(Context context, String[] items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null items array gives an empty list instead of throwing.
        return (items == null) ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the layout parameters on the row's XML root are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_profession, null);
            viewHolder.label = convertView.findViewById(R.id.tv_professiom_type);
            viewHolder.checkIcon = convertView.findViewById(R.id.tv_professiom_ok);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches are needed because a recycled row would otherwise keep the check state of
        // the row it showed before.
        if (selectedPosition == position) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkIcon.setVisibility(View.INVISIBLE);
        }
        viewHolder.label.setText(items[position]);
        return convertView;
    }

    public static class ViewHolder {
        public TextView label;
        public ImageView checkIcon;
    }
}

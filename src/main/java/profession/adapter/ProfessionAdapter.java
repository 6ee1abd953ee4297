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
     * -1 means no row is selected, so every check icon stays hidden.
     */
    public int selectedPosition = -1;

    public ProfessionAdapter(Context context, String[] items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null array shows as an empty list; getItem and getView index items directly and expect
        // position below getCount().
        return (items == null) ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (v == null) {
            viewHolder = new ViewHolder();
            // With a null parent, the root's layout_width and layout_height from the XML are not
            // applied.
            v = LayoutInflater.from(context).inflate(R.layout.item_profession, null);
            viewHolder.label = v.findViewById(R.id.tv_professiom_type);
            viewHolder.checkIcon = v.findViewById(R.id.tv_professiom_ok);
            // The holder is kept in the tag so recycled rows skip the findViewById lookups.
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }
        if (selectedPosition == i) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so labels stay aligned.
            viewHolder.checkIcon.setVisibility(View.INVISIBLE);
        }
        viewHolder.label.setText(items[i]);
        return v;
    }

    public static class ViewHolder {
        public TextView label;
        public ImageView checkIcon;
    }
}

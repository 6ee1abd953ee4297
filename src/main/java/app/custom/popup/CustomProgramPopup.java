/*
 * Full-screen popup with a transparent background that lists the names in the custommass_scheme
 * string array as checkable rows. The constructor inflates the larger or normal layout according
 * to PreferenceStore.isLargerSize, hands the add area to the caller's listener, makes the cancel
 * text dismiss the popup, and attaches a ProgramAdapter. The adapter keeps one checked flag per
 * row. Every row tap goes through ItemClickListener, which checks the limits against the shared
 * counters before it flips the flag and redraws the list.
 */
package app.custom.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.prefs.PreferenceStore;
import com.dravovo.mass.R;
import com.dravovo.mass.module.custom.CustomMassProgramActivity;
import com.dovar.dtoast.DToast;

public class CustomProgramPopup extends PopupWindow {
    public View contentView;
    public ListView listView;
    public ProgramAdapter adapter;
    public LinearLayout addedLayout;
    /**
     * Upper bound on rows the user may check in this popup; when it is zero or negative, every tap
     * only shows the unit hint and changes nothing.
     */
    public int maxCount;
    /**
     * Starts at the caller's count, so it includes items chosen elsewhere; each check here adds
     * one and each uncheck subtracts one.
     */
    public int totalCount;

    public CustomProgramPopup(final Activity context, int max, int count, View.OnClickListener listener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        PreferenceStore store = PreferenceStore.getInstance(context);
        if(store.isLargerSize()){
            contentView = inflater
                    .inflate(R.layout.custom_program_added_layout_larger, null);
        } else {
            contentView = inflater
                    .inflate(R.layout.custom_program_added_layout, null);
        }
        listView = (ListView) contentView
                .findViewById(R.id.custom_program_added_list);

        addedLayout = (LinearLayout) contentView.findViewById(R.id.program_added_layout);
        // The add area is left to the caller's listener; this class only tracks the selection.
        addedLayout.setOnClickListener(listener);
        maxCount = max;
        totalCount = count;

        // The cancel text only dismisses the popup; the flags and counters keep their values.
        contentView.findViewById(R.id.program_cancel_tv).setOnClickListener(new PopupDismissListener(this));

        this.setFocusable(true);
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);

        ColorDrawable dw = new ColorDrawable(
                ContextCompat.getColor(context, android.R.color.transparent));
        this.setBackgroundDrawable(dw);


        adapter = new ProgramAdapter(context);
        listView.setAdapter(adapter);
    }

    /**
     * Holds the scheme names and a parallel checked array of the same length, all false at the
     * start, so one position indexes both arrays.
     */
    public class ProgramAdapter extends BaseAdapter {
        public Activity activity;
        public String[] items;
        public Boolean[] checked;
        /**
         * Counts only the rows checked through this adapter and is compared with maxCount; unlike
         * totalCount, it starts at zero.
         */
        public int selectedCount = 0;

        public ProgramAdapter(Activity activity) {
            this.activity = activity;
            String[] schemes = activity.getResources().getStringArray(R.array.custommass_scheme);
            items = new String[schemes.length];
            checked = new Boolean[schemes.length];
            for (int i = 0; i < schemes.length; i++) {
                items[i] = schemes[i];
                checked[i] = false;
            }
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int i) {
            return items[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View item_view = null;
            // A fresh row is inflated, in the same size variant as the popup, only when no
            // recycled view is passed. Its holder is stored as the tag, so reuse skips the view
            // lookups.
            if (view == null) {
                ItemHolder holder = new ItemHolder();
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                PreferenceStore store = PreferenceStore.getInstance(activity);
                if(store.isLargerSize()){
                    item_view = inflater.inflate(R.layout.custom_program_added_item_layout_larger, null);
                } else {
                    item_view = inflater.inflate(R.layout.custom_program_added_item_layout, null);
                }
                holder.checkLayout = (LinearLayout) item_view.findViewById(R.id.program_item_checklayout);
                holder.checkBox = (ImageView) item_view.findViewById(R.id.program_item_checkbox);
                holder.titleView = (TextView) item_view.findViewById(R.id.program_item_title);
                item_view.setTag(holder);
            } else {
                item_view = view;
            }


            // Image, title and listener are set on every bind, because a recycled row may still
            // show another position's state.
            ItemHolder holder = (ItemHolder) item_view.getTag();
            if (checked[i]) {
                holder.checkBox.setImageResource(R.drawable.ic_custom_checkbox_p);
            } else {
                holder.checkBox.setImageResource(R.drawable.ic_custom_checkbox_n);
            }

            holder.titleView.setText(items[i]);
            holder.checkLayout.setOnClickListener(new ItemClickListener(i));

            return item_view;
        }

        public class ItemClickListener implements View.OnClickListener {
            public int position;

            public ItemClickListener(int pos) {
                position = pos;
            }

            @Override
            public void onClick(View view) {
                // Unchecking succeeds whenever maxCount is positive; checking also needs
                // selectedCount below maxCount and totalCount below 7. Example: maxCount 3 and a
                // starting count of 5 let two checks through and take totalCount to 7. The third
                // tap then shows the time hint, although selectedCount is only 2.
                if(maxCount > 0) {
                    if (checked[position]) {
                        selectedCount--;
                        totalCount--;
                        checked[position] = !checked[position];
                    } else {
                        if (selectedCount < maxCount) {
                            int defaultValue = CustomMassProgramActivity.DEFAULT_VALUE;
                            // At most 7 items may be selected in total
                            if (totalCount < 7) {
                                totalCount++;
                                selectedCount++;
                                checked[position] = !checked[position];
                            } else {
                                DToast.make(activity).setText(R.id.tv_content_default, activity.getResources().getString(R.string.custom_mass_time_hint2))
                                        .setGravity(Gravity.CENTER, 0, 0)
                                        .show();
                            }
                        } else {
                            // Reached when this popup's own quota, maxCount, is used up.
                            DToast.make(activity).setText(R.id.tv_content_default, activity.getResources().getString(R.string.custom_mass_unit_hint))
                                    .setGravity(Gravity.CENTER, 0, 0)
                                    .show();
                        }
                    }
                } else {
                    DToast.make(activity).setText(R.id.tv_content_default, activity.getResources().getString(R.string.custom_mass_unit_hint)).setGravity(Gravity.CENTER, 0, 0)
                            .show();
                }

                // Redraws all rows so the checkbox images follow the flags; it runs even when only
                // a hint was shown.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Cached child views of one row, kept as the row view's tag.
     */
    public class ItemHolder {
        public LinearLayout checkLayout;
        public ImageView checkBox;
        public TextView titleView;
    }
}

/*
 * Marks the clicked profession as selected on both the activity and its adapter, then redraws the
 * list.
 */
package app.profession;

import android.view.View;
import android.widget.AdapterView;

import com.dravovo.mine.module.profession.ModifyProfessionActivity;

import profession.adapter.ProfessionAdapter;

public final class ProfessionItemClickListener implements AdapterView.OnItemClickListener {

	public final ModifyProfessionActivity activity;

	public ProfessionItemClickListener(ModifyProfessionActivity modifyProfessionActivity) {

		this.activity = modifyProfessionActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		activity.selectedIndex = position;

		ProfessionAdapter adapter = activity.adapter;

		// The adapter is pointed at the activity's current profession list before the redraw, so
		// the highlighted position indexes that same list.
		adapter.items = activity.professions;

		adapter.selectedPosition = position;

		adapter.notifyDataSetChanged();
	}
}

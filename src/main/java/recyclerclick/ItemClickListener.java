/*
 * Forwards a row's click to the adapter's onItemClickListener with the holder's current layout
 * position, so each listener reports where its item sits at click time.
 */
package recyclerclick;

import android.view.View;

import com.dravovo.base.recyclerView.BaseRecyclerViewAdapter;
import com.dravovo.base.recyclerView.BaseViewHolder;

public class ItemClickListener implements View.OnClickListener{

    public final BaseRecyclerViewAdapter adapter;
    public final BaseViewHolder holder;

    public ItemClickListener(BaseRecyclerViewAdapter adapter, BaseViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.onItemClickListener.onItemClick(v, holder.getLayoutPosition());
    }
}

/*
 * Shows filter names in upper case in a RecyclerView and keeps exactly one row marked selected,
 * starting with position 0. A tap moves the selection by rebinding the old and new rows, then
 * passes the position to the listener set through setFilterNameClickListener. setItems swaps in
 * the list by reference and redraws all rows; it must run before the list is measured, since the
 * field starts null.
 */
package com.lormetor.livepix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormetor.livepix.R;

import java.util.ArrayList;
import java.util.List;

public class FilterNameAdapter extends RecyclerView.Adapter<FilterNameAdapter.ViewHolder> {

    private List<String> filterArrayList;
    private Context mContext;
    private OnFilterNameClickListener onFilterNameClickListener;

    private List<Integer> selectedView = new ArrayList<>();
    /**
     * Position of the highlighted row; it starts at 0, so the first filter shows as selected
     * before any tap.
     */
    private int selectedItem = 0;

    public FilterNameAdapter(Context context) {
        this.mContext = context;
    }


    public void setItems(List<String> filterArrayList) {
        this.filterArrayList = filterArrayList;
        notifyDataSetChanged();
        Log.i("TAG","setItems Call");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.r_filter_name, viewGroup, false);
        return new ViewHolder(v, mContext);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.tvFilterName.setText(filterArrayList.get(position).toUpperCase());
        // Holders are recycled, so the selected state must be set on every bind, or a reused row
        // would keep a stale highlight.
        viewHolder.tvFilterName.setSelected(selectedItem == position);
        selectedView.add(position);
        viewHolder.tvFilterName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebinding the old row clears its highlight and rebinding the new one sets it.
                // Example: row 2 selected, tap row 5; rows 2 and 5 rebind and only row 5 matches
                // selectedItem.
                notifyItemChanged(selectedItem);
                selectedItem = position;
                notifyItemChanged(selectedItem);
                if (onFilterNameClickListener != null) {
                    onFilterNameClickListener.onFilterClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return filterArrayList.size();
    }

    public void setFilterNameClickListener(OnFilterNameClickListener onFilterNameClickListener) {
        this.onFilterNameClickListener = onFilterNameClickListener;
    }

    public interface OnFilterNameClickListener {
        void onFilterClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvFilterName;

        public ViewHolder(View itemView, final Context mContext) {
            super(itemView);
            tvFilterName = (TextView) itemView.findViewById(R.id.txtFilterDark);
        }
    }
}

/*
 * Shows a list of background names in a RecyclerView, one text row per name, and reports taps by
 * list position. setItems replaces the list by reference and redraws every row. The tap listener
 * is read when a click happens, not when a row binds, so it can be set before or after the list
 * arrives.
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

import java.util.List;

public class BackgroundNameAdapter extends RecyclerView.Adapter<BackgroundNameAdapter.ViewHolder> {

    private List<String> backgroundNameList;
    private Context mContext;
    private OnBGNameClickListener onBGNameClickListener;

    public BackgroundNameAdapter(Context context) {
        this.mContext = context;
    }


    public void setItems(List<String> backgroundNameList) {
        this.backgroundNameList = backgroundNameList;
        notifyDataSetChanged();
        Log.i("TAG", "setItems Call");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.r_background, viewGroup, false);
        return new ViewHolder(v, mContext);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // The position is captured when the row binds; setItems triggers a full rebind, so
        // captured positions match the current list.
        viewHolder.tvBackgroundName.setText(backgroundNameList.get(position).toString());
        viewHolder.tvBackgroundName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBGNameClickListener != null) {
                    onBGNameClickListener.onBGClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // setItems must run before the RecyclerView asks for the count, because the list field
        // starts null.
        return backgroundNameList.size();
    }

    public void setBGNameClickListener(OnBGNameClickListener onBGNameClickListener) {
        this.onBGNameClickListener = onBGNameClickListener;
    }

    public interface OnBGNameClickListener {
        void onBGClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvBackgroundName;

        public ViewHolder(View itemView, final Context mContext) {
            super(itemView);
            tvBackgroundName = (TextView) itemView.findViewById(R.id.txtBackground);
        }
    }
}

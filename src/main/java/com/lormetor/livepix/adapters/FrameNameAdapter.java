/*
 * Shows a list of frame names in a RecyclerView, one text row per name, and forwards taps to a
 * listener as list positions. setItems swaps in a new list by reference and redraws all rows. The
 * listener is looked up at click time, so rows bound before setFrameNameClickListener still report
 * taps once it is set.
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

public class FrameNameAdapter extends RecyclerView.Adapter<FrameNameAdapter.ViewHolder> {

    private List<String> frameNameList;
    private Context mContext;
    private OnFrameNameClickListener onFrameNameClickListener;

    public FrameNameAdapter(Context context) {
        this.mContext = context;
    }


    public void setItems(List<String> frameNameList) {
        this.frameNameList = frameNameList;
        notifyDataSetChanged();
        Log.i("TAG","setItems Call");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.r_frame_name, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // The position is captured at bind time; the full rebind from setItems keeps it aligned
        // with the current list.
        viewHolder.tvFrameName.setText(frameNameList.get(position).toString());
        viewHolder.tvFrameName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFrameNameClickListener != null) {
                    onFrameNameClickListener.onFrameClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Requires setItems to have run first, because the list field starts null.
        return frameNameList.size();
    }

    public void setFrameNameClickListener(OnFrameNameClickListener onFrameNameClickListener) {
        this.onFrameNameClickListener = onFrameNameClickListener;
    }

    public interface OnFrameNameClickListener {
        void onFrameClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvFrameName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvFrameName = (TextView) itemView.findViewById(R.id.txtFrame);
        }
    }
}

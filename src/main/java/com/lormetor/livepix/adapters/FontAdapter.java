/*
 * Adapts a list of Font entries for a BaseAdapter-backed list widget, drawing each name in its own
 * typeface. A default font is loaded from the app's assets by its path and shown by that path; any
 * other font is loaded from a file path and shown by its file name up to the first dot. Row views
 * are recycled, with a holder stored in the view's tag.
 */
package com.lormetor.livepix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lormetor.livepix.R;
import com.lormetor.livepix.galleryUtils.FontHelper;
import com.lormetor.livepix.models.Font;

import java.util.List;

public class FontAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<Font> mFontNameArray;

    public FontAdapter(Context mContext, List<Font> mFontArray) {
        this.mContext = mContext;
        this.mFontNameArray = mFontArray;

        this.layoutInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        return mFontNameArray.size();
    }

    @Override
    public Object getItem(int i) {
        return mFontNameArray.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id, so ids are not stable if the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh holder is made each call; when a recycled view arrives it is replaced by the one
        // stored in that view's tag.
        ViewHolder holder = new ViewHolder();

        if (view == null) {
            view = layoutInflater.inflate(R.layout.font_list_item, null);

            holder.txtFontName = (TextView) view.findViewById(R.id.txtFontName);

            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }

        if (mFontNameArray.get(i).isDefault()) {
            holder.txtFontName.setText(mFontNameArray.get(i).getPath());
            holder.txtFontName.setTypeface(FontHelper.getTypeFaceFromAssets(mContext, mFontNameArray.get(i).getPath()));
        } else {
            // Example: a name of "Roboto.Bold.ttf" displays as "Roboto", since only the text
            // before the first dot is kept.
            holder.txtFontName.setText(mFontNameArray.get(i).getName().split("\\.")[0]);
            holder.txtFontName.setTypeface(FontHelper.getTypeFaceFromFile(mFontNameArray.get(i).getPath()));
        }

        return view;
    }

    private class ViewHolder {
        private TextView txtFontName;
    }
}

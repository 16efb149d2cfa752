// Stand-in for GPUImage's filter group: its filters are applied in the order they were added.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {

    private final List<GPUImageFilter> filters = new ArrayList<>();

    public void addFilter(GPUImageFilter filter) {
        filters.add(filter);
    }

    @Override
    Bitmap apply(Bitmap bitmap) {
        for (GPUImageFilter filter : filters) {
            bitmap = filter.apply(bitmap);
        }
        return bitmap;
    }
}

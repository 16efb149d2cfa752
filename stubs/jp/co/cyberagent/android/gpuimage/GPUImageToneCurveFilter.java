// Stand-in for GPUImage's tone curve filter: it reads the curve file and leaves the picture as it
// is.
package jp.co.cyberagent.android.gpuimage;

import java.io.IOException;
import java.io.InputStream;

public class GPUImageToneCurveFilter extends GPUImageFilter {

    public void setFromCurveFileInputStream(InputStream input) {
        try {
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

// Stand-in for Play Services Vision's face detector (not served by Maven Central): it is built
// and holds its settings, and detects nothing.
package com.google.android.gms.vision.face;

import android.content.Context;

public class FaceDetector {

    public static final int ALL_LANDMARKS = 1;
    public static final int FAST_MODE = 0;

    private FaceDetector() {
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder setTrackingEnabled(boolean trackingEnabled) {
            return this;
        }

        public Builder setLandmarkType(int landmarkType) {
            return this;
        }

        public Builder setMode(int mode) {
            return this;
        }

        public FaceDetector build() {
            return new FaceDetector();
        }
    }
}

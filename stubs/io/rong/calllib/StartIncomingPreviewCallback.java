// Stand-in for the vendor's call library (not served here).
package io.rong.calllib;

import android.view.SurfaceView;

public interface StartIncomingPreviewCallback {
    void onDone(boolean enable, SurfaceView localVideo);

    void onError(int errorCode);
}

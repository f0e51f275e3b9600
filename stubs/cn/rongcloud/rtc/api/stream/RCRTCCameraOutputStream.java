// Stand-in for the vendor's RTC engine (not served here): the local camera stream.
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;
import cn.rongcloud.rtc.core.CameraVideoCapturer;

public interface RCRTCCameraOutputStream {
    /** cameraId is an android.hardware.Camera facing, or -1 for the camera in use; success tells whether it is the front one. */
    void startCamera(int cameraId, boolean isPreviewMirror, IRCRTCResultDataCallback<Boolean> callback);

    void stopCamera();

    boolean isFrontCamera();

    void switchCamera(CameraVideoCapturer.CameraSwitchHandler handler);
}

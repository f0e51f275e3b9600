// Stand-in for the vendor's RTC engine (not served here): a camera that only records which one is on.
package cn.rongcloud.rtc.center.stream;

import android.hardware.Camera;

import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;
import cn.rongcloud.rtc.api.stream.RCRTCCameraOutputStream;
import cn.rongcloud.rtc.base.RTCErrorCode;
import cn.rongcloud.rtc.core.CameraVideoCapturer;

public class RCCameraOutputStreamImpl implements RCRTCCameraOutputStream {
    private boolean capturing;
    private boolean frontCamera = true;

    @Override
    public void startCamera(int cameraId, boolean isPreviewMirror, IRCRTCResultDataCallback<Boolean> callback) {
        if (cameraId != -1
                && cameraId != Camera.CameraInfo.CAMERA_FACING_FRONT
                && cameraId != Camera.CameraInfo.CAMERA_FACING_BACK) {
            callback.onFailed(RTCErrorCode.CAMERA_NOT_FOUND);
            return;
        }
        if (cameraId != -1) {
            frontCamera = cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
        }
        capturing = true;
        callback.onSuccess(frontCamera);
    }

    @Override
    public void stopCamera() {
        capturing = false;
    }

    @Override
    public boolean isFrontCamera() {
        return frontCamera;
    }

    @Override
    public void switchCamera(CameraVideoCapturer.CameraSwitchHandler handler) {
        if (!capturing) {
            handler.onCameraSwitchError("camera is not capturing");
            return;
        }
        frontCamera = !frontCamera;
        handler.onCameraSwitchDone(frontCamera);
    }

    public boolean isCapturing() {
        return capturing;
    }
}

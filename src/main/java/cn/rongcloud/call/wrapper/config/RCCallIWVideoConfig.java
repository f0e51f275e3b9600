/*
 * Video settings that ConfigHolder reads: default camera, preview mirroring, capture orientation
 * and frame rate. The defaults are front camera, mirroring on, orientation unset and 15 frames per
 * second, and no setter checks its value.
 */
package cn.rongcloud.call.wrapper.config;

/** 视频配置，通话开始时读取 */
public class RCCallIWVideoConfig {
    private RCCallIWCamera defaultCamera = RCCallIWCamera.FRONT;
    private boolean enablePreviewMirror = true;
    /** 摄像头采集角度，-1 表示不设置 */
    private int cameraOrientation = -1;
    /**
     * ConfigHolder.getRTCVideoConfig passes this straight to RCRTCVideoStreamConfig; the engine
     * test sets 30 and reads 30 back from the call client.
     */
    private int frameRate = 15;

    public RCCallIWCamera getDefaultCamera() {
        return defaultCamera;
    }

    public void setDefaultCamera(RCCallIWCamera defaultCamera) {
        this.defaultCamera = defaultCamera;
    }

    public boolean isEnablePreviewMirror() {
        return enablePreviewMirror;
    }

    public void setEnablePreviewMirror(boolean enablePreviewMirror) {
        this.enablePreviewMirror = enablePreviewMirror;
    }

    public int getCameraOrientation() {
        return cameraOrientation;
    }

    public void setCameraOrientation(int cameraOrientation) {
        this.cameraOrientation = cameraOrientation;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    @Override
    public String toString() {
        return "RCCallIWVideoConfig{defaultCamera=" + defaultCamera
                + ", enablePreviewMirror=" + enablePreviewMirror
                + ", cameraOrientation=" + cameraOrientation
                + ", frameRate=" + frameRate + "}";
    }
}

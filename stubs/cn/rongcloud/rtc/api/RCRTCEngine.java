// Stand-in for the vendor's RTC engine (not served here). There is no room and no media: a call
// library joins a room when a call begins, which makes the default camera stream, and leaves it when the call ends.
package cn.rongcloud.rtc.api;

import cn.rongcloud.rtc.api.stream.RCRTCCameraOutputStream;
import cn.rongcloud.rtc.center.stream.RCCameraOutputStreamImpl;

public class RCRTCEngine {
    private static final RCRTCEngine INSTANCE = new RCRTCEngine();
    private RCCameraOutputStreamImpl defaultVideoStream;

    public static RCRTCEngine getInstance() {
        return INSTANCE;
    }

    /** Null while no room is joined. */
    public RCRTCCameraOutputStream getDefaultVideoStream() {
        return defaultVideoStream;
    }

    public void joinRoom() {
        if (defaultVideoStream == null) {
            defaultVideoStream = new RCCameraOutputStreamImpl();
        }
    }

    public void leaveRoom() {
        if (defaultVideoStream != null) {
            defaultVideoStream.stopCamera();
            defaultVideoStream = null;
        }
    }
}

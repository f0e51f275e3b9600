// Stand-in for the vendor's RTC engine (not served here): the video stream set-up that the call library takes.
package cn.rongcloud.rtc.api.stream;

public class RCRTCVideoStreamConfig {
    private final int frameRate;

    public RCRTCVideoStreamConfig(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getFrameRate() {
        return frameRate;
    }
}

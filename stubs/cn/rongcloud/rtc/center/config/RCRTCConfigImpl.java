// Stand-in for the vendor's RTC engine (not served here): what an RCRTCConfig.Builder builds.
package cn.rongcloud.rtc.center.config;

import cn.rongcloud.rtc.api.RCRTCConfig;

public class RCRTCConfigImpl extends RCRTCConfig {
    private final boolean microphoneEnable;
    private final boolean hardwareEncoderEnable;

    public RCRTCConfigImpl(boolean microphoneEnable, boolean hardwareEncoderEnable) {
        this.microphoneEnable = microphoneEnable;
        this.hardwareEncoderEnable = hardwareEncoderEnable;
    }

    public boolean isMicrophoneEnable() {
        return microphoneEnable;
    }

    public boolean isHardwareEncoderEnable() {
        return hardwareEncoderEnable;
    }
}

// Stand-in for the vendor's RTC engine (not served here): the engine set-up that the call library takes.
package cn.rongcloud.rtc.api;

import cn.rongcloud.rtc.center.config.RCRTCConfigImpl;

public abstract class RCRTCConfig {

    public static class Builder {
        private boolean microphoneEnable = true;
        private boolean hardwareEncoderEnable = true;

        public static Builder create() {
            return new Builder();
        }

        public Builder enableMicrophone(boolean enable) {
            microphoneEnable = enable;
            return this;
        }

        public Builder enableHardwareEncoder(boolean enable) {
            hardwareEncoderEnable = enable;
            return this;
        }

        public RCRTCConfig build() {
            return new RCRTCConfigImpl(microphoneEnable, hardwareEncoderEnable);
        }
    }
}

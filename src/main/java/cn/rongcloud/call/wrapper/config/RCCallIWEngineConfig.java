/*
 * One flag, hardware encoding, default true; ConvertUtils turns it into a new RCRTCConfig.Builder
 * with only that option set.
 */
package cn.rongcloud.call.wrapper.config;

/** 引擎配置，交给 RTC 引擎初始化 */
public class RCCallIWEngineConfig {
    private boolean enableHardwareEncoder = true;

    public boolean isEnableHardwareEncoder() {
        return enableHardwareEncoder;
    }

    public void setEnableHardwareEncoder(boolean enableHardwareEncoder) {
        this.enableHardwareEncoder = enableHardwareEncoder;
    }

    @Override
    public String toString() {
        return "RCCallIWEngineConfig{enableHardwareEncoder=" + enableHardwareEncoder + "}";
    }
}

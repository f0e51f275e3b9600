/*
 * Holds one flag, microphone on or off, default true; ConfigHolder passes it to
 * RCRTCConfig.Builder.enableMicrophone.
 */
package cn.rongcloud.call.wrapper.config;

/** 音频配置，通话开始时读取 */
public class RCCallIWAudioConfig {
    private boolean enableMicrophone = true;

    public boolean isEnableMicrophone() {
        return enableMicrophone;
    }

    public void setEnableMicrophone(boolean enableMicrophone) {
        this.enableMicrophone = enableMicrophone;
    }

    @Override
    public String toString() {
        return "RCCallIWAudioConfig{enableMicrophone=" + enableMicrophone + "}";
    }
}

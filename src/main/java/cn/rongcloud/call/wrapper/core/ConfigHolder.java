/*
 * Keeps the audio and video configs the app set last and turns them into call-library settings on
 * demand. The setters keep the caller's own objects, so changing a config after setting it changes
 * what the getters return. Each getter reads the current config when it is called, never a
 * snapshot.
 */
package cn.rongcloud.call.wrapper.core;

import cn.rongcloud.call.wrapper.config.RCCallIWAudioConfig;
import cn.rongcloud.call.wrapper.config.RCCallIWCamera;
import cn.rongcloud.call.wrapper.config.RCCallIWVideoConfig;
import cn.rongcloud.rtc.api.RCRTCConfig;
import cn.rongcloud.rtc.api.stream.RCRTCVideoStreamConfig;

/** 保存 APP 设置的音视频配置，发起通话时读取；未设置时使用默认配置 */
public class ConfigHolder {
    private RCCallIWAudioConfig iwAudioConfig = new RCCallIWAudioConfig();
    private RCCallIWVideoConfig iwVideoConfig = new RCCallIWVideoConfig();

    public void setIWAudioConfig(RCCallIWAudioConfig iwAudioConfig) {
        this.iwAudioConfig = iwAudioConfig;
    }

    public void setIWVideoConfig(RCCallIWVideoConfig iwVideoConfig) {
        this.iwVideoConfig = iwVideoConfig;
    }

    /** 每次返回新的 Builder */
    public RCRTCConfig.Builder getRTCConfig() {
        // Only the microphone flag goes into this builder.
        return RCRTCConfig.Builder.create().enableMicrophone(iwAudioConfig.isEnableMicrophone());
    }

    /**
     * Only the frame rate is carried over; the default config gives a 15 fps stream config.
     */
    public RCRTCVideoStreamConfig getRTCVideoConfig() {
        return new RCRTCVideoStreamConfig(iwVideoConfig.getFrameRate());
    }

    /** -1 表示未设置 */
    public int getCameraOrientation() {
        return iwVideoConfig.getCameraOrientation();
    }

    public RCCallIWCamera getIWCamera() {
        return iwVideoConfig.getDefaultCamera();
    }

    public boolean isPreviewMirror() {
        return iwVideoConfig.isEnablePreviewMirror();
    }
}

/*
 * Maps this layer's configs, enums and frames to call-library and RTC types and back. Enums
 * convert by constant name, and configs by copying their fields into a new library object. Frames
 * are rewrapped around the same byte array, and the push config and frame converters pass null
 * through as null.
 */
package cn.rongcloud.call.wrapper.utils;

import android.hardware.Camera;

import cn.rongcloud.call.wrapper.config.RCCallIWCamera;
import cn.rongcloud.call.wrapper.config.RCCallIWEngineConfig;
import cn.rongcloud.call.wrapper.config.RCCallIWMediaType;
import cn.rongcloud.call.wrapper.config.RCCallIWPushConfig;
import cn.rongcloud.call.wrapper.config.RCCallIWUserType;
import cn.rongcloud.call.wrapper.model.RCCallIWVideoFrame;
import cn.rongcloud.rtc.api.RCRTCConfig;

import io.rong.calllib.CallVideoFrame;
import io.rong.calllib.RongCallCommon;
import io.rong.imlib.model.MessagePushConfig;

import java.util.List;

/** 封装层与通话库、RTC 引擎之间的类型转换 */
public class ConvertUtils {

    /**
     * Returns a new builder on each call, with only hardware encoding set.
     */
    public static RCRTCConfig.Builder iwEngineConfigToRTCConfigBuilder(RCCallIWEngineConfig config) {
        return RCRTCConfig.Builder.create().enableHardwareEncoder(config.isEnableHardwareEncoder());
    }

    public static MessagePushConfig iwPushConfigToMessagePushConfig(RCCallIWPushConfig config) {
        if (config == null) return null;
        return new MessagePushConfig(config.getTitle(), config.getContent(), config.getData());
    }

    /** FRONT、BACK 对应 Android 的摄像头 id，NONE 为 -1 */
    public static int iwCameraToCameraId(RCCallIWCamera camera) {
        // A null camera makes the switch throw NullPointerException; NONE reaches the default
        // branch and gives -1.
        switch (camera) {
            case FRONT:
                return Camera.CameraInfo.CAMERA_FACING_FRONT;
            case BACK:
                return Camera.CameraInfo.CAMERA_FACING_BACK;
            default:
                return -1;
        }
    }

    public static RongCallCommon.CallMediaType iwMediaTypeToCallMediaType(RCCallIWMediaType mediaType) {
        // valueOf throws IllegalArgumentException if the target enum lacks a constant with the
        // same name; the same holds for the two conversions below.
        return RongCallCommon.CallMediaType.valueOf(mediaType.name());
    }

    public static RCCallIWMediaType callMediaTypeToIWMediaType(RongCallCommon.CallMediaType mediaType) {
        return RCCallIWMediaType.valueOf(mediaType.name());
    }

    public static RCCallIWUserType callUserTypeToIWUserType(RongCallCommon.CallUserType userType) {
        return RCCallIWUserType.valueOf(userType.name());
    }

    /**
     * For example, a list of "a" and "b" gives "[a, b]", and a null list gives "null".
     */
    public static String listToString(List<String> list) {
        return String.valueOf(list);
    }

    public static RCCallIWVideoFrame toVideoFrame(CallVideoFrame frame) {
        if (frame == null) return null;
        // Width and height are copied unchanged, and the data array is shared, not copied.
        return new RCCallIWVideoFrame(frame.getData(), frame.getWidth(), frame.getHeight());
    }

    public static CallVideoFrame toVideoFrame(RCCallIWVideoFrame frame) {
        if (frame == null) return null;
        return new CallVideoFrame(frame.getData(), frame.getWidth(), frame.getHeight());
    }
}

/*
 * One participant's read-only state as the session exposes it: id, normal or observer type, media
 * type, and camera and microphone flags.
 */
package cn.rongcloud.call.wrapper.model;

import cn.rongcloud.call.wrapper.config.RCCallIWMediaType;
import cn.rongcloud.call.wrapper.config.RCCallIWUserType;

/** 通话中一个用户的信息 */
public interface RCCallIWUserProfile {

    String getUserId();

    RCCallIWUserType getUserType();

    /** 用户加入通话前为 null */
    RCCallIWMediaType getMediaType();

    boolean isEnableCamera();

    boolean isEnableMicrophone();
}

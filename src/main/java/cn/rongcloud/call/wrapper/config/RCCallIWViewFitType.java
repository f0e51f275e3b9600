/*
 * Stored on each user's RCCallIWFlutterView by RCCallIWUserProfileImpl.setVideoViewParent.
 */
package cn.rongcloud.call.wrapper.config;

/** 视频画面在窗口中的拉伸模式 */
public enum RCCallIWViewFitType {
    FILL,
    COVER,
    CENTER
}

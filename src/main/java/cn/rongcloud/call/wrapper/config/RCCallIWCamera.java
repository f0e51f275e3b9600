/*
 * NONE maps to camera id -1 in ConvertUtils; FRONT and BACK map to Android facing constants.
 */
package cn.rongcloud.call.wrapper.config;

/** 摄像头 */
public enum RCCallIWCamera {
    NONE,
    FRONT,
    BACK
}

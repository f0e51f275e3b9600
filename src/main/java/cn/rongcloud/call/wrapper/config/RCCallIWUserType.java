/*
 * ConvertUtils maps these from the library's CallUserType by constant name.
 */
package cn.rongcloud.call.wrapper.config;

/** 用户类型，旁观者只观看不发布音视频 */
public enum RCCallIWUserType {
    NORMAL,
    OBSERVER
}

// Stand-in for the vendor's RTC engine (not served here).
package cn.rongcloud.rtc.base;

public enum RTCErrorCode {
    CAMERA_NOT_FOUND
}

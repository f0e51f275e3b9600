package cn.rongcloud.beauty.wrapper.config;

/**
 * 美颜滤镜，序号即 Flutter 端使用的滤镜下标
 */
public enum RCBeautyIWFilter {
    /** 无滤镜 */
    NONE,
    /**
     * Names must match RCRTCBeautyFilter exactly, because ConvertUtils maps between the two by
     * name.
     */
    ESTHETIC,
    FRESH,
    ROMANTIC
}

// Stand-in for the vendor's beauty engine (not served here): the filters it offers.
package cn.rongcloud.beauty;

public enum RCRTCBeautyFilter {
    NONE,
    ESTHETIC,
    FRESH,
    ROMANTIC
}

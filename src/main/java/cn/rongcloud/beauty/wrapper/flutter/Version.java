/*
 * Holds the wrapper SDK's version string as one public constant.
 */
package cn.rongcloud.beauty.wrapper.flutter;

public class Version {
    public static final String SDK_VERSION = "5.3.1";
}

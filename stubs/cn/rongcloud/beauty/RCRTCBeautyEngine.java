// Stand-in for the vendor's beauty engine (not served here): it renders nothing and keeps the options and filter it is set to.
package cn.rongcloud.beauty;

public class RCRTCBeautyEngine {
    private static final RCRTCBeautyEngine INSTANCE = new RCRTCBeautyEngine();
    private static final RCRTCBeautyOption DEFAULT_OPTION = new RCRTCBeautyOption(0, 0, 0, 0);

    private RCRTCBeautyOption option = DEFAULT_OPTION;
    private RCRTCBeautyFilter filter = RCRTCBeautyFilter.NONE;

    public static RCRTCBeautyEngine getInstance() {
        return INSTANCE;
    }

    /** Null options can't be applied: false, and nothing changes. */
    public boolean setBeautyOption(boolean enable, RCRTCBeautyOption option) {
        if (option == null) return false;
        this.option = option;
        return true;
    }

    public RCRTCBeautyOption getCurrentBeautyOption() {
        return option;
    }

    public boolean setBeautyFilter(RCRTCBeautyFilter filter) {
        this.filter = filter;
        return true;
    }

    public RCRTCBeautyFilter getCurrentFilter() {
        return filter;
    }

    public void reset() {
        option = DEFAULT_OPTION;
        filter = RCRTCBeautyFilter.NONE;
    }
}

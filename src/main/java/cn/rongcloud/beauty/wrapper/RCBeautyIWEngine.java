/*
 * Keeps one shared instance that logs each beauty request and forwards it to RCRTCBeautyEngine,
 * with ConvertUtils translating between the wrapper's option and filter types and the engine's
 * own. A flag holds the enable value from the last setBeautyOptions call, and setBeautyFilter
 * reaches the engine only while it is true. Filters can therefore only be applied after
 * setBeautyOptions(true, ...). resetBeauty clears the flag again until the next enabling call.
 */
package cn.rongcloud.beauty.wrapper;

import android.os.Handler;
import android.os.Looper;

import cn.rongcloud.beauty.RCRTCBeautyEngine;
import cn.rongcloud.beauty.wrapper.config.RCBeautyIWFilter;
import cn.rongcloud.beauty.wrapper.config.RCBeautyIWOptions;
import cn.rongcloud.beauty.wrapper.utils.ConvertUtils;
import cn.rongcloud.beauty.wrapper.utils.RCWrapperLog;

/**
 * 基于 APP 层二次封装的 RTC 美颜引擎
 */
public class RCBeautyIWEngine {
    private static final String TAG = "RCBeautyIWEngine";

    private Handler uiHandler;
    /**
     * Last enable value passed to setBeautyOptions, and false after construction or resetBeauty;
     * it gates setBeautyFilter.
     */
    private boolean beautyEnable;

    private RCBeautyIWEngine() {
        uiHandler = new Handler(Looper.getMainLooper());
        beautyEnable = false;
    }

    public static RCBeautyIWEngine getInstance() {
        return RCBeautyIWEngineHolder.sInstance;
    }

    /**
     * 设置美颜选项
     * @param enable                      美颜是否开启
     * @param rcBeautyIWOptions           包含各种美颜值
     * @return      true-成功 false-失败
     */
    public boolean setBeautyOptions(Boolean enable, RCBeautyIWOptions rcBeautyIWOptions) {
        // Null options are allowed; they are still converted and passed to the engine, and only
        // the log line differs.
        if (rcBeautyIWOptions != null) {
            RCWrapperLog.logT("setBeautyOptions", "enable|whitenessLevel|smoothLevel|ruddyLevel|brightLevel",
                    enable, rcBeautyIWOptions.getWhitenessLevel(),
                    rcBeautyIWOptions.getSmoothLevel(),
                    rcBeautyIWOptions.getRuddyLevel(),
                    rcBeautyIWOptions.getBrightLevel());
        } else {
            RCWrapperLog.logT("setBeautyOptions", "enable|options", enable, "null");
        }
        // The flag takes the requested value before the engine call, whatever the engine returns.
        // enable must be non-null, because it is unboxed into the primitive field.
        beautyEnable = enable;
        return RCRTCBeautyEngine.getInstance().setBeautyOption(enable, ConvertUtils.toBeautyOption(rcBeautyIWOptions));
    }

    /**
     * 获取当前的美颜选项
     *
     * @return 包含各项美颜值的 RCBeautyIWOptions
     */
    public RCBeautyIWOptions getCurrentBeautyOptions() {
        RCWrapperLog.logT("getCurrentBeautyOptions");
        return ConvertUtils.toBeautyOptions(RCRTCBeautyEngine.getInstance().getCurrentBeautyOption());
    }

    /**
     * 设置滤镜
     *
     * @param rcBeautyIWFilter 滤镜名称
     * @return 是否设置成功
     */
    public boolean setBeautyFilter(RCBeautyIWFilter rcBeautyIWFilter) {
        RCWrapperLog.logT("setBeautyFilter", "filter", rcBeautyIWFilter);
        // While beauty is disabled, the filter is never sent to the engine and the call reports
        // false.
        if (beautyEnable) {
            return RCRTCBeautyEngine.getInstance().setBeautyFilter(ConvertUtils.toBeautyFilter(rcBeautyIWFilter));
        }
        return false;
    }

    /**
     * 获取当前设置的滤镜
     *
     * @return 当前滤镜
     */
    public RCBeautyIWFilter getCurrentBeautyFilter() {
        RCWrapperLog.logT("getCurrentBeautyFilter");
        return ConvertUtils.toBeautyFilter(RCRTCBeautyEngine.getInstance().getCurrentFilter());
    }

    /**
     * 重置美颜功能
     * 将会取消滤镜并使美颜功能不可用
     */
    public void resetBeauty() {
        RCWrapperLog.logT("resetBeauty");
        // Clearing the flag makes later setBeautyFilter calls return false until setBeautyOptions
        // enables beauty again.
        beautyEnable = false;
        RCRTCBeautyEngine.getInstance().reset();
    }

    /**
     * Lazy holder: sInstance is created when this class is first initialised, on the first
     * getInstance call.
     */
    public static class RCBeautyIWEngineHolder {
        static RCBeautyIWEngine sInstance = new RCBeautyIWEngine();
    }
}

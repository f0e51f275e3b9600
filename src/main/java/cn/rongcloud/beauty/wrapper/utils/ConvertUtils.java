/*
 * Converts beauty settings between this layer's types and the engine's types. Options are
 * converted by copying the four levels in whiteness, smooth, ruddy, bright order, and filters by
 * enum constant name.
 */
package cn.rongcloud.beauty.wrapper.utils;

import cn.rongcloud.beauty.RCRTCBeautyFilter;
import cn.rongcloud.beauty.RCRTCBeautyOption;
import cn.rongcloud.beauty.wrapper.config.RCBeautyIWFilter;
import cn.rongcloud.beauty.wrapper.config.RCBeautyIWOptions;

/**
 * 封装层与美颜引擎之间的类型转换
 */
public class ConvertUtils {

    public static RCRTCBeautyOption toBeautyOption(RCBeautyIWOptions options) {
        // Null maps to null rather than to an all-zero option.
        if (options == null) return null;
        return new RCRTCBeautyOption(options.getWhitenessLevel(), options.getSmoothLevel(),
                options.getRuddyLevel(), options.getBrightLevel());
    }

    public static RCBeautyIWOptions toBeautyOptions(RCRTCBeautyOption option) {
        // Null again gives null, so both directions treat a missing value the same way.
        if (option == null) return null;
        RCBeautyIWOptions options = new RCBeautyIWOptions();
        options.setWhitenessLevel(option.getWhitenessLevel());
        options.setSmoothLevel(option.getSmoothLevel());
        options.setRuddyLevel(option.getRuddyLevel());
        options.setBrightLevel(option.getBrightLevel());
        return options;
    }

    /**
     * Both enums list the same filters, so each maps to the other by name.
     */
    public static RCRTCBeautyFilter toBeautyFilter(RCBeautyIWFilter filter) {
        // Enum.valueOf throws IllegalArgumentException when the other enum has no constant of this
        // name, and a null filter throws NullPointerException at name().
        return RCRTCBeautyFilter.valueOf(filter.name());
    }

    public static RCBeautyIWFilter toBeautyFilter(RCRTCBeautyFilter filter) {
        return RCBeautyIWFilter.valueOf(filter.name());
    }
}

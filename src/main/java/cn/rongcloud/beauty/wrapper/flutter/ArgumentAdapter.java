/*
 * Converts between the plain values carried over the Flutter method channel (string-keyed maps and
 * integer indexes) and the wrapper's options and filter types. Map keys match the option names one
 * to one.
 */
package cn.rongcloud.beauty.wrapper.flutter;

import cn.rongcloud.beauty.wrapper.config.RCBeautyIWFilter;
import cn.rongcloud.beauty.wrapper.config.RCBeautyIWOptions;

import java.util.HashMap;

public class ArgumentAdapter {
    /**
     * A null map yields null. Absent keys leave that level as a fresh RCBeautyIWOptions has it,
     * and present values must be Integer or the cast throws.
     */
    public static RCBeautyIWOptions toRCBeautyIWOptions(HashMap<String, Object> beautyMap) {
        if (beautyMap == null) return null;
        RCBeautyIWOptions options = new RCBeautyIWOptions();
        if (beautyMap.containsKey("whitenessLevel"))options.setWhitenessLevel((Integer) beautyMap.get("whitenessLevel"));
        if (beautyMap.containsKey("smoothLevel"))options.setSmoothLevel((Integer) beautyMap.get("smoothLevel"));
        if (beautyMap.containsKey("ruddyLevel"))options.setRuddyLevel((Integer) beautyMap.get("ruddyLevel"));
        if (beautyMap.containsKey("brightLevel"))options.setBrightLevel((Integer) beautyMap.get("brightLevel"));
        return options;
    }

    /**
     * The index is the enum ordinal; for example 0 gives the first declared filter, and an index
     * outside the values array throws.
     */
    public static RCBeautyIWFilter toRCBeautyIWFilter(int index) {
        return RCBeautyIWFilter.values()[index];
    }

    /**
     * A null options object yields an empty map rather than null, so the caller always has a map
     * to send.
     */
    public static HashMap<String, Object> fromRCBeautyIWOptions(RCBeautyIWOptions options) {
        HashMap<String, Object> beautyMap = new HashMap<>();
        if (options == null) return beautyMap;
        beautyMap.put("whitenessLevel", options.getWhitenessLevel());
        beautyMap.put("smoothLevel", options.getSmoothLevel());
        beautyMap.put("ruddyLevel", options.getRuddyLevel());
        beautyMap.put("brightLevel", options.getBrightLevel());
        return beautyMap;
    }
}

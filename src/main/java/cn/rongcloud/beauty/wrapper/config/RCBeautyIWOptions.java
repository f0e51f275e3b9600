/*
 * Plain mutable holder for the four beauty levels, with no range or sign checks; beauty
 * ConvertUtils copies each level one by one into and out of the engine's RCRTCBeautyOption.
 */
package cn.rongcloud.beauty.wrapper.config;

/**
 * 美颜选项：美白、磨皮、红润、亮度级别
 */
public class RCBeautyIWOptions {
    /**
     * Each level starts at 0, the int default, until its setter runs.
     */
    private int whitenessLevel;
    private int smoothLevel;
    private int ruddyLevel;
    private int brightLevel;

    public int getWhitenessLevel() {
        return whitenessLevel;
    }

    public void setWhitenessLevel(int whitenessLevel) {
        this.whitenessLevel = whitenessLevel;
    }

    public int getSmoothLevel() {
        return smoothLevel;
    }

    public void setSmoothLevel(int smoothLevel) {
        this.smoothLevel = smoothLevel;
    }

    public int getRuddyLevel() {
        return ruddyLevel;
    }

    public void setRuddyLevel(int ruddyLevel) {
        this.ruddyLevel = ruddyLevel;
    }

    public int getBrightLevel() {
        return brightLevel;
    }

    public void setBrightLevel(int brightLevel) {
        this.brightLevel = brightLevel;
    }
}

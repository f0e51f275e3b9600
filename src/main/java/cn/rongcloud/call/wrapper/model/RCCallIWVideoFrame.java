/*
 * Immutable holder of one frame's bytes, width and height; the array is kept by reference, so
 * ConvertUtils' conversions share one buffer instead of copying it.
 */
package cn.rongcloud.call.wrapper.model;

/** 视频帧 */
public class RCCallIWVideoFrame {
    private final byte[] data;
    private final int width;
    private final int height;

    public RCCallIWVideoFrame(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

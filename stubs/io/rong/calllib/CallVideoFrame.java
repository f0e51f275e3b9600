// Stand-in for the vendor's call library (not served here): one local video frame.
package io.rong.calllib;

public class CallVideoFrame {
    private final byte[] data;
    private final int width;
    private final int height;

    public CallVideoFrame(byte[] data, int width, int height) {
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

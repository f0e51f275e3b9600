// Stand-in for the vendor's call library (not served here).
package io.rong.calllib;

public interface IVideoFrameListener {
    /** The frame returned is the one the call uses. */
    CallVideoFrame processVideoFrame(CallVideoFrame videoFrame);
}

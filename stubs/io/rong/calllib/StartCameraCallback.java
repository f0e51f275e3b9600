// Stand-in for the vendor's call library (not served here).
package io.rong.calllib;

public interface StartCameraCallback {
    /** isFront tells which camera opened. */
    void onDone(boolean isFront);

    void onError(int errorCode);
}

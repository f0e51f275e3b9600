// Stand-in for the vendor's call library (not served here).
package io.rong.calllib;

public interface RongCallMissedListener {
    void onRongCallMissed(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason);
}

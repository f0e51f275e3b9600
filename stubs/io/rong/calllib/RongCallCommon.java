// Stand-in for the vendor's call library (not served here).
package io.rong.calllib;

public class RongCallCommon {
    public enum CallMediaType {
        AUDIO,
        VIDEO
    }

    public enum CallUserType {
        NORMAL,
        OBSERVER
    }

    public enum CallDisconnectedReason {
        HANGUP,
        REMOTE_HANGUP,
        NO_RESPONSE
    }
}

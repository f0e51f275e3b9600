// Stand-in for the vendor's call library (not served here): one user of a call.
package io.rong.calllib;

public class CallUserProfile {
    private final String userId;
    private final RongCallCommon.CallUserType userType;

    public CallUserProfile(String userId, RongCallCommon.CallUserType userType) {
        this.userId = userId;
        this.userType = userType;
    }

    public String getUserId() {
        return userId;
    }

    public RongCallCommon.CallUserType getUserType() {
        return userType;
    }
}

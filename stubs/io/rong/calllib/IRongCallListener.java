// Stand-in for the vendor's call library (not served here).
package io.rong.calllib;

import android.view.SurfaceView;

public interface IRongCallListener {
    void onCallConnected(RongCallSession callSession, SurfaceView localVideo);

    void onRemoteUserJoined(String userId, RongCallCommon.CallMediaType mediaType,
            RongCallCommon.CallUserType userType, SurfaceView remoteVideo);

    void onRemoteUserLeft(String userId, RongCallCommon.CallDisconnectedReason reason);

    void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason);
}

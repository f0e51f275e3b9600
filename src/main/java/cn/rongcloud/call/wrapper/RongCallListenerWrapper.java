/*
 * Receives call-library events, updates the RCCallIWCallSessionImpl on the calling thread, then
 * posts the matching event to the engine listener through RCCallIWEngine.postUI. Because the
 * session is updated before the post, an app handler already sees a joined user in the list, or a
 * departed one gone. Video is rebound into each user's existing base view, so a frame the app
 * already placed starts showing it.
 */
package cn.rongcloud.call.wrapper;

import android.view.SurfaceView;

import cn.rongcloud.call.wrapper.config.RCCallIWMediaType;
import cn.rongcloud.call.wrapper.model.RCCallIWCallSessionImpl;
import cn.rongcloud.call.wrapper.model.RCCallIWUserProfile;
import cn.rongcloud.call.wrapper.model.RCCallIWUserProfileImpl;
import cn.rongcloud.call.wrapper.utils.ConvertUtils;

import io.rong.calllib.IRongCallListener;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;

import java.util.Collections;

/**
 * 通话状态监听：使会话中的用户信息与通话库保持一致，并在主线程通知 APP
 */
public class RongCallListenerWrapper implements IRongCallListener {
    /**
     * The one session this listener edits and hands to every callback; being final, it stays the
     * same object for the listener's life.
     */
    private final RCCallIWCallSessionImpl session;

    public RongCallListenerWrapper(RCCallIWCallSessionImpl session) {
        this.session = session;
    }

    @Override
    public void onCallConnected(RongCallSession callSession, SurfaceView localVideo) {
        RCCallIWUserProfileImpl mine = (RCCallIWUserProfileImpl) session.getMine();
        // Passing the existing base view means a frame that already holds it now gets the live
        // local video; with no base view yet, setVideoView makes one.
        mine.setVideoView(RongCallClient.getInstance(), mine.getBaseView());
        RCCallIWEngine.getInstance().postUI(new Runnable() {
            @Override
            public void run() {
                RCCallIWEngine.getInstance().getEngineListener().onCallConnected(session);
            }
        });
    }

    @Override
    public void onRemoteUserJoined(
            final String userId,
            RongCallCommon.CallMediaType mediaType,
            RongCallCommon.CallUserType userType,
            SurfaceView remoteVideo) {
        RCCallIWUserProfileImpl profile = (RCCallIWUserProfileImpl) session.findUserProfileById(userId);
        // A user not yet in the list gets a new profile typed from the library's user type, so a
        // repeated join reuses the first profile.
        if (profile == null) {
            profile = new RCCallIWUserProfileImpl(userId, ConvertUtils.callUserTypeToIWUserType(userType));
            session.addUserProfiles(Collections.<RCCallIWUserProfile>singletonList(profile));
        }
        final RCCallIWMediaType iwMediaType = ConvertUtils.callMediaTypeToIWMediaType(mediaType);
        profile.setMediaType(iwMediaType);
        profile.setVideoView(RongCallClient.getInstance(), profile.getBaseView());
        // This effectively final copy lets the anonymous Runnable capture the profile, since
        // profile itself was reassigned above.
        final RCCallIWUserProfile joined = profile;
        RCCallIWEngine.getInstance().postUI(new Runnable() {
            @Override
            public void run() {
                RCCallIWEngine.getInstance().getEngineListener()
                        .onRemoteUserJoined(userId, iwMediaType, joined.getUserType());
            }
        });
    }

    @Override
    public void onRemoteUserLeft(final String userId, RongCallCommon.CallDisconnectedReason reason) {
        // An unknown id finds null, and ArrayList.remove(null) then removes nothing unless a null
        // was added.
        session.removeUserProfile(session.findUserProfileById(userId));
        RCCallIWEngine.getInstance().postUI(new Runnable() {
            @Override
            public void run() {
                RCCallIWEngine.getInstance().getEngineListener().onRemoteUserLeft(userId);
            }
        });
    }

    @Override
    public void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason) {
        // 通话结束后不再需要该监听
        RCCallIWEngine.getInstance().clearData(true);
        // The callback gets this wrapper's final session reference, so the app still receives the
        // ended call's session after clearData.
        RCCallIWEngine.getInstance().postUI(new Runnable() {
            @Override
            public void run() {
                RCCallIWEngine.getInstance().getEngineListener().onCallDisconnected(session);
            }
        });
    }
}

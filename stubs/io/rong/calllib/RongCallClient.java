// Stand-in for the vendor's call library (not served here). A call lives in memory on this device only: there
// is no server and no media, the camera is the RTC stand-in's, and each user's video is a plain SurfaceView.
// The far side is played by the methods under "Far side", which the examples and tests call.
package io.rong.calllib;

import android.view.SurfaceView;

import cn.rongcloud.rtc.api.RCRTCConfig;
import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;
import cn.rongcloud.rtc.api.stream.RCRTCVideoStreamConfig;
import cn.rongcloud.rtc.base.RTCErrorCode;
import cn.rongcloud.rtc.center.config.RCRTCConfigImpl;

import io.rong.imlib.RongCoreClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessagePushConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RongCallClient {
    private static final RongCallClient INSTANCE = new RongCallClient();
    private static RongCallMissedListener missedCallListener;
    private static IRongReceivedCallListener receivedCallListener;
    private static MessagePushConfig startCallPushConfig;
    private static MessagePushConfig hangupPushConfig;
    private static boolean checkPermissions = true;

    private IRongCallListener voIPCallListener;
    private RongCallSession callSession;
    private boolean connected;
    private final Map<String, SurfaceView> videoViews = new HashMap<>();
    private RCRTCConfig.Builder rtcConfig = RCRTCConfig.Builder.create();
    private RCRTCVideoStreamConfig videoConfig;
    private int cameraOrientation = -1;
    private boolean localAudioEnabled = true;
    private boolean speakerphoneEnabled;
    private IVideoFrameListener videoFrameListener;

    /** One device is all there is here, so there is no other platform to share calls with. */
    public static void enableMultiPlatformMode() {}

    public static String getVersion() {
        return "5.10.0";
    }

    /** Only recorded: nothing asks for permissions here. */
    public static void setCheckPermissions(boolean check) {
        checkPermissions = check;
    }

    public static boolean isCheckPermissions() {
        return checkPermissions;
    }

    public static void setMissedCallListener(RongCallMissedListener listener) {
        missedCallListener = listener;
    }

    public static void setReceivedCallListener(IRongReceivedCallListener listener) {
        receivedCallListener = listener;
    }

    public static void setPushConfig(MessagePushConfig startCallConfig, MessagePushConfig hangupConfig) {
        startCallPushConfig = startCallConfig;
        hangupPushConfig = hangupConfig;
    }

    public static MessagePushConfig getStartCallPushConfig() {
        return startCallPushConfig;
    }

    public static MessagePushConfig getHangupPushConfig() {
        return hangupPushConfig;
    }

    public static RongCallClient getInstance() {
        return INSTANCE;
    }

    public void setVoIPCallListener(IRongCallListener listener) {
        voIPCallListener = listener;
    }

    public void setRTCConfig(RCRTCConfig.Builder builder) {
        rtcConfig = builder;
    }

    public RCRTCConfig.Builder getRTCConfig() {
        return rtcConfig;
    }

    public void setVideoConfig(RCRTCVideoStreamConfig config) {
        videoConfig = config;
    }

    public RCRTCVideoStreamConfig getVideoConfig() {
        return videoConfig;
    }

    /**
     * frameOrientation is ignored in this stub, unlike the call library, which also sets the
     * orientation of the frames from it.
     */
    public void setCameraFrameOrientation(int cameraOrientation, int frameOrientation) {
        this.cameraOrientation = cameraOrientation;
    }

    public int getCameraOrientation() {
        return cameraOrientation;
    }

    /** The call going on, null when there is none. */
    public RongCallSession getCallSession() {
        return callSession;
    }

    /** Returns the new call's id, or null when a call is going on, nobody is signed in or nobody is called. */
    public String startCall(int cameraId, boolean isPreviewMirror, Conversation.ConversationType conversationType,
            String targetId, List<String> userIds, List<String> observerUserIds,
            RongCallCommon.CallMediaType mediaType, String extra, StartCameraCallback callback) {
        String selfId = RongCoreClient.getInstance().getCurrentUserId();
        if (callSession != null || selfId == null || userIds == null || userIds.isEmpty()) return null;
        List<CallUserProfile> users = new ArrayList<>();
        users.add(new CallUserProfile(selfId, RongCallCommon.CallUserType.NORMAL));
        addUsers(users, userIds, RongCallCommon.CallUserType.NORMAL);
        addUsers(users, observerUserIds, RongCallCommon.CallUserType.OBSERVER);
        begin(new RongCallSession(UUID.randomUUID().toString(), conversationType, targetId, mediaType, selfId,
                selfId, extra, users));
        if (mediaType == RongCallCommon.CallMediaType.VIDEO) {
            startCamera(cameraId, isPreviewMirror, callback);
        }
        return callSession.getCallId();
    }

    /** Answers the ringing call: it connects, and the caller, already in it, joins. */
    public void acceptCall(String callId, int cameraId, boolean isPreviewMirror, StartCameraCallback callback) {
        if (callSession == null || connected || !callSession.getCallId().equals(callId)) return;
        if (callSession.getMediaType() == RongCallCommon.CallMediaType.VIDEO) {
            startCamera(cameraId, isPreviewMirror, callback);
        }
        remoteUserJoin(callSession.getCallerUserId());
    }

    /** Starts the camera for a ringing video call and hands over the own video. */
    public void startIncomingPreview(final StartIncomingPreviewCallback callback) {
        if (callSession == null || callSession.getMediaType() != RongCallCommon.CallMediaType.VIDEO) {
            callback.onError(-1);
            return;
        }
        final SurfaceView localVideo = videoViews.get(callSession.getSelfUserId());
        startCamera(-1, false, new StartCameraCallback() {
            @Override
            public void onDone(boolean isFront) {
                callback.onDone(true, localVideo);
            }

            @Override
            public void onError(int errorCode) {
                callback.onError(errorCode);
            }
        });
    }

    public void hangUpCall(String callId) {
        if (callSession != null && callSession.getCallId().equals(callId)) {
            end(RongCallCommon.CallDisconnectedReason.HANGUP);
        }
    }

    public void setEnableLocalAudio(boolean enable) {
        localAudioEnabled = enable;
    }

    public boolean isLocalAudioEnabled() {
        return localAudioEnabled;
    }

    public void setEnableSpeakerphone(boolean enable) {
        speakerphoneEnabled = enable;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphoneEnabled;
    }

    /** Going to audio stops the camera; going to video leaves turning it on to the app. */
    public void changeCallMediaType(RongCallCommon.CallMediaType mediaType) {
        if (callSession == null) return;
        callSession.setMediaType(mediaType);
        if (mediaType == RongCallCommon.CallMediaType.AUDIO) {
            RCRTCEngine.getInstance().getDefaultVideoStream().stopCamera();
        }
    }

    /** The invited become participants of the call; each joins when the far side lets it. */
    public void addParticipants(String callId, ArrayList<String> userIds, ArrayList<String> observerUserIds) {
        if (callSession == null || !callSession.getCallId().equals(callId)) return;
        addUsers(callSession.getParticipantProfileList(), userIds, RongCallCommon.CallUserType.NORMAL);
        addUsers(callSession.getParticipantProfileList(), observerUserIds, RongCallCommon.CallUserType.OBSERVER);
    }

    public void registerVideoFrameListener(IVideoFrameListener listener) {
        videoFrameListener = listener;
    }

    /** A user's video while the user is in the call, else null. */
    public SurfaceView getVideoView(String userId) {
        return videoViews.get(userId);
    }

    // Far side

    /** A call from callerId rings on this device. */
    public void ringIncomingCall(String callerId, RongCallCommon.CallMediaType mediaType) {
        begin(incomingSession(callerId, mediaType));
        receivedCallListener.onReceivedCall(callSession);
    }

    /** A call from callerId rang out unanswered. */
    public void missCall(String callerId, RongCallCommon.CallMediaType mediaType) {
        missedCallListener.onRongCallMissed(incomingSession(callerId, mediaType),
                RongCallCommon.CallDisconnectedReason.NO_RESPONSE);
    }

    /** A participant joins with its video; the first one to join connects the call. */
    public void remoteUserJoin(String userId) {
        if (callSession == null || videoViews.containsKey(userId)) return;
        RongCallCommon.CallUserType userType = null;
        for (CallUserProfile profile : callSession.getParticipantProfileList()) {
            if (profile.getUserId().equals(userId)) userType = profile.getUserType();
        }
        if (userType == null) return;
        SurfaceView remoteVideo = new SurfaceView(RongCoreClient.getInstance().getContext());
        videoViews.put(userId, remoteVideo);
        boolean connecting = !connected;
        connected = true;
        if (voIPCallListener == null) return;
        if (connecting) {
            voIPCallListener.onCallConnected(callSession, videoViews.get(callSession.getSelfUserId()));
        }
        voIPCallListener.onRemoteUserJoined(userId, callSession.getMediaType(), userType, remoteVideo);
    }

    public void remoteUserLeave(String userId) {
        if (callSession == null || userId.equals(callSession.getSelfUserId()) || videoViews.remove(userId) == null) {
            return;
        }
        if (voIPCallListener != null) {
            voIPCallListener.onRemoteUserLeft(userId, RongCallCommon.CallDisconnectedReason.REMOTE_HANGUP);
        }
    }

    /** A local frame goes through the registered hook; what it returns is the frame the call sends. */
    public CallVideoFrame processLocalVideoFrame(CallVideoFrame frame) {
        return videoFrameListener == null ? frame : videoFrameListener.processVideoFrame(frame);
    }

    private RongCallSession incomingSession(String callerId, RongCallCommon.CallMediaType mediaType) {
        String selfId = RongCoreClient.getInstance().getCurrentUserId();
        List<CallUserProfile> users = new ArrayList<>();
        users.add(new CallUserProfile(callerId, RongCallCommon.CallUserType.NORMAL));
        users.add(new CallUserProfile(selfId, RongCallCommon.CallUserType.NORMAL));
        return new RongCallSession(UUID.randomUUID().toString(), Conversation.ConversationType.PRIVATE, callerId,
                mediaType, callerId, selfId, "", users);
    }

    private static void addUsers(List<CallUserProfile> users, List<String> userIds,
            RongCallCommon.CallUserType userType) {
        if (userIds == null) return;
        for (String userId : userIds) {
            users.add(new CallUserProfile(userId, userType));
        }
    }

    /** The call joins the RTC room with the microphone as the RTC config set it, and shows the own video. */
    private void begin(RongCallSession session) {
        callSession = session;
        localAudioEnabled = ((RCRTCConfigImpl) rtcConfig.build()).isMicrophoneEnable();
        RCRTCEngine.getInstance().joinRoom();
        videoViews.put(session.getSelfUserId(), new SurfaceView(RongCoreClient.getInstance().getContext()));
    }

    private void end(RongCallCommon.CallDisconnectedReason reason) {
        RongCallSession ended = callSession;
        callSession = null;
        connected = false;
        videoViews.clear();
        RCRTCEngine.getInstance().leaveRoom();
        if (voIPCallListener != null) {
            voIPCallListener.onCallDisconnected(ended, reason);
        }
    }

    private void startCamera(int cameraId, boolean isPreviewMirror, final StartCameraCallback callback) {
        RCRTCEngine.getInstance().getDefaultVideoStream().startCamera(cameraId, isPreviewMirror,
                new IRCRTCResultDataCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean isFront) {
                        callback.onDone(isFront);
                    }

                    @Override
                    public void onFailed(RTCErrorCode errorCode) {
                        callback.onError(errorCode.ordinal());
                    }
                });
    }
}

/*
 * Wraps the RongCall client as one app-facing engine for one-to-one and group audio and video
 * calls. The only instance is built lazily through the holder class. Its constructor installs
 * missed-call and incoming-call listeners on the call client, so incoming calls reach the engine
 * listener without further setup. Outgoing calls go through onStartCall, which applies the
 * settings kept in configHolder, builds the local and remote profiles and a session wrapper, and
 * stores it in callSession; accept, inviteUsers and setVideoView then act on that stored session.
 * Camera, microphone and speaker controls go straight to the call client or the default RTC video
 * stream, and results come back through the engine listener, or through a logging proxy when none
 * is set.
 */
package cn.rongcloud.call.wrapper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import cn.rongcloud.call.wrapper.config.RCCallIWAudioConfig;
import cn.rongcloud.call.wrapper.config.RCCallIWCamera;
import cn.rongcloud.call.wrapper.config.RCCallIWEngineConfig;
import cn.rongcloud.call.wrapper.config.RCCallIWMediaType;
import cn.rongcloud.call.wrapper.config.RCCallIWPushConfig;
import cn.rongcloud.call.wrapper.config.RCCallIWUserType;
import cn.rongcloud.call.wrapper.config.RCCallIWVideoConfig;
import cn.rongcloud.call.wrapper.config.RCCallIWViewFitType;
import cn.rongcloud.call.wrapper.core.ConfigHolder;
import cn.rongcloud.call.wrapper.listener.IRCCallIWEngineListener;
import cn.rongcloud.call.wrapper.listener.RCCallIWEngineListener;
import cn.rongcloud.call.wrapper.listener.RCCallIWOnWritableVideoFrameListener;
import cn.rongcloud.call.wrapper.model.RCCallIWCallSession;
import cn.rongcloud.call.wrapper.model.RCCallIWCallSessionImpl;
import cn.rongcloud.call.wrapper.model.RCCallIWUserProfile;
import cn.rongcloud.call.wrapper.model.RCCallIWUserProfileImpl;
import cn.rongcloud.call.wrapper.platform.flutter.RCCallIWFlutterView;
import cn.rongcloud.call.wrapper.utils.ConvertUtils;
import cn.rongcloud.rtc.api.RCRTCConfig;
import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;
import cn.rongcloud.rtc.api.stream.RCRTCCameraOutputStream;
import cn.rongcloud.rtc.base.RTCErrorCode;
import cn.rongcloud.rtc.center.config.RCRTCConfigImpl;
import cn.rongcloud.rtc.center.stream.RCCameraOutputStreamImpl;
import cn.rongcloud.rtc.core.CameraVideoCapturer;
import cn.rongcloud.rtc.utils.FinLog;

import io.rong.calllib.CallVideoFrame;
import io.rong.calllib.IRongReceivedCallListener;
import io.rong.calllib.IVideoFrameListener;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallMissedListener;
import io.rong.calllib.RongCallSession;
import io.rong.calllib.StartCameraCallback;
import io.rong.calllib.StartIncomingPreviewCallback;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.model.Conversation;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 音视频Engine管理类
 *
 * <p>APP层通过该类进行音视频通话的发起、接听、挂断，设置视频画面，配置摄像头、麦克风、扬声器，设置监听等操作。
 * 单例，通过 {@link #getInstance()} 获取。
 */
public class RCCallIWEngine {

    private static final String TAG = "RCCallIWEngine";
    /**
     * Read only once, in the constructor. It must therefore be set before the first getInstance
     * call to have any effect.
     */
    public static boolean enableMultiPlatform = false;
    /**
     * Session wrapper the engine tracks. Each incoming call and each successfully started outgoing
     * call replaces it, and accept, setVideoView and inviteUsers read it. Nothing in hangup or
     * clearData resets it.
     */
    private RCCallIWCallSessionImpl callSession;
    /**
     * Bound to the main looper at construction, so postUI hands work to the UI thread whichever
     * thread calls it.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Null until setEngineListener is called. Callers reach it through getEngineListener, which
     * substitutes listenerProxy while it is null.
     */
    private IRCCallIWEngineListener listener; // 引擎监听回调
    /**
     * Holds the audio, video and camera settings from setAudioConfig and setVideoConfig. They take
     * effect only when onStartCall, accept or enableCamera read them.
     */
    private final ConfigHolder configHolder = new ConfigHolder();

    // 未设置监听时使用的空实现，只打印日志
    private final IRCCallIWEngineListener listenerProxy =
            (IRCCallIWEngineListener)
                    Proxy.newProxyInstance(
                            getClass().getClassLoader(),
                            new Class[] {IRCCallIWEngineListener.class},
                            new InvocationHandler() {
                                // Every interface method lands here, logs its name and returns
                                // null. Callbacks fired before a listener is set are therefore
                                // only logged and go nowhere else.
                                @Override
                                public Object invoke(Object proxy, Method method, Object[] args)
                                        throws Throwable {
                                    FinLog.e(
                                            TAG,
                                            "IRCCallIWEngineListener is null method: "
                                                    + method.getName());
                                    return null;
                                }
                            });

    /** 私有化构造函数，单例模式 */
    private RCCallIWEngine() {
        // Switches the call client into multi-platform mode only when the static flag was already
        // true at construction time.
        if (enableMultiPlatform) {
            RongCallClient.enableMultiPlatformMode();
        }
        // Versions are compared part by part as numbers, so "5.10.0" ranks above "5.4.4".
        if (compareVersion(RongCallClient.getVersion(), "5.4.4") >= 0) {
            // The method is looked up on RongCallClient and invoked with a null target, so it is
            // called as a static method. Any failure, such as the method being absent, is printed
            // and construction continues. For example, "5.4" against "5.4.4" compares 0 with 4 in
            // the third part and yields -1, so this block is skipped.
            try {
                Method method =
                        RongCallClient.class.getMethod("setCheckPermissions", boolean.class);
                method.setAccessible(true);
                method.invoke(null, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each missed call gets a fresh session wrapper that is passed to onCallMissed and is not
        // stored in callSession. The disconnect reason is not forwarded.
        RongCallClient.setMissedCallListener(
                new RongCallMissedListener() {
                    @Override
                    public void onRongCallMissed(
                            RongCallSession rongCallSession,
                            RongCallCommon.CallDisconnectedReason callDisconnectedReason) {
                        getEngineListener()
                                .onCallMissed(new RCCallIWCallSessionImpl(rongCallSession));
                    }
                });

        RongCallClient.setReceivedCallListener(
                new IRongReceivedCallListener() {
                    @Override
                    public void onReceivedCall(final RongCallSession session) {
                        // The incoming session replaces callSession before the listener is
                        // notified, so an accept call made from inside onCallReceived finds it.
                        callSession = new RCCallIWCallSessionImpl(session);
                        // Call events for this session are routed through a wrapper bound to the
                        // new session, replacing any wrapper set for an earlier call.
                        getCallClient()
                                .setVoIPCallListener(
                                        new RongCallListenerWrapper(callSession));
                        getEngineListener().onCallReceived(callSession);

                        // Preview starts right after the app is notified. The direct
                        // RongCallClient.getInstance() call reaches the same client that
                        // getCallClient returns.
                        RongCallClient.getInstance()
                                .startIncomingPreview(
                                        new StartIncomingPreviewCallback() {
                                            @Override
                                            public void onDone(boolean enable, SurfaceView view) {
                                                // The self user is looked up by the session's own
                                                // self id. If the profile list has no such entry,
                                                // the failure is only logged and no preview view is
                                                // attached.
                                                RCCallIWUserProfile profile =
                                                        callSession.findUserProfileById(
                                                                session.getSelfUserId());
                                                if (profile == null) {
                                                    FinLog.e(
                                                            TAG,
                                                            "[startIncomingPreview] ==>  not find user, uid="
                                                                    + session.getSelfUserId());
                                                    return;
                                                }
                                                RCCallIWUserProfileImpl profileImpl =
                                                        (RCCallIWUserProfileImpl) profile;
                                                // Attaches the incoming preview by handing the self
                                                // profile's own base view to setVideoView.
                                                profileImpl.setVideoView(
                                                        getCallClient(),
                                                        profileImpl.getBaseView());
                                            }

                                            @Override
                                            public void onError(int errorCode) {
                                                FinLog.e(
                                                        TAG,
                                                        "[startIncomingPreview] ==>  onError, code="
                                                                + errorCode);
                                            }
                                        });
                    }

                    // Permission checks requested by the call client are received here and
                    // ignored.
                    @Override
                    public void onCheckPermission(RongCallSession session) {}
                });
    }

    /** Compares dotted versions part by part as numbers; a missing part counts as 0. */
    private static int compareVersion(String version, String other) {
        // Splits on runs of non-digits, so "5.4.4-beta" yields the parts 5, 4 and 4 because
        // trailing empty strings are dropped.
        String[] parts = version.split("\\D+"), otherParts = other.split("\\D+");
        // Loops up to the longer array's length. For example, "5.4" against "5.4.4" pads the
        // missing third part with 0, which is below 4, so the result is -1.
        for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
            int part = i < parts.length ? Integer.parseInt(parts[i]) : 0;
            int otherPart = i < otherParts.length ? Integer.parseInt(otherParts[i]) : 0;
            if (part != otherPart) {
                // The first differing part decides and later parts are not examined, so "6.0"
                // ranks above "5.9.9".
                return Integer.compare(part, otherPart);
            }
        }
        // Reached only when all parts are equal, including padded zeros; "5.4" and "5.4.0" compare
        // as 0.
        return 0;
    }

    /**
     * 获取当前对象的静态内部类实例
     *
     * @return RCCallIWEngine
     */
    public static RCCallIWEngine getInstance() {
        // The holder's static field is created when the holder class is first initialized, which
        // happens on the first call here. The JVM runs that class initialization once, even with
        // concurrent callers.
        return RCCallIWEngineHolder.sInstance;
    }

    /**
     * 配置引擎参数
     *
     * @param iwEngineConfig 引擎配置
     */
    public void setEngineConfig(RCCallIWEngineConfig iwEngineConfig) {
        FinLog.d(TAG, "[setEngineConfig] ==> config:" + iwEngineConfig);
        // Converted and applied at once, unlike the audio and video settings. onStartCall later
        // calls setRTCConfig again with the builder from configHolder.
        getCallClient().setRTCConfig(ConvertUtils.iwEngineConfigToRTCConfigBuilder(iwEngineConfig));
    }

    /**
     * Every call-client use in the engine goes through here, except the static RongCallClient
     * calls and the direct getInstance() calls in the preview and video-frame code.
     */
    protected RongCallClient getCallClient() {
        return RongCallClient.getInstance();
    }

    /**
     * 设置推送的策略对象
     *
     * @param callPushConfig 发起通话的推送配置对象
     * @param hangupPushConfig 挂断电话的推送配置对象
     */
    public void setPushConfig(
            RCCallIWPushConfig callPushConfig, RCCallIWPushConfig hangupPushConfig) {
        FinLog.d(
                TAG,
                "[setPushConfig] ==> callPushConfig:"
                        + callPushConfig
                        + ",hangupPushConfig:"
                        + hangupPushConfig);
        // Each config is converted on its own and set through the static client setter, so no call
        // session is needed.
        RongCallClient.setPushConfig(
                ConvertUtils.iwPushConfigToMessagePushConfig(callPushConfig),
                ConvertUtils.iwPushConfigToMessagePushConfig(hangupPushConfig));
    }

    /**
     * 设置音频配置
     *
     * @param iwAudioConfig 音频配置对象
     */
    public void setAudioConfig(RCCallIWAudioConfig iwAudioConfig) {
        FinLog.d(TAG, "[setAudioConfig] ==> config:" + iwAudioConfig);
        // Only stored in configHolder. Nothing reaches the call client until a call is started.
        configHolder.setIWAudioConfig(iwAudioConfig);
    }

    /**
     * 设置视频配置
     *
     * @param iwVideoConfig 视频配置对象
     */
    public void setVideoConfig(RCCallIWVideoConfig iwVideoConfig) {
        FinLog.d(TAG, "[setVideoConfig] ==> config:" + iwVideoConfig);
        // Only stored; onStartCall passes configHolder's video config to the client when a call
        // starts.
        configHolder.setIWVideoConfig(iwVideoConfig);
    }

    /**
     * 设置业务层回调
     *
     * @param engineListener 引擎监听
     */
    public void setEngineListener(RCCallIWEngineListener engineListener) {
        // The cast selects the private overload. A null listener is accepted and makes
        // getEngineListener fall back to the logging proxy.
        setEngineListener((IRCCallIWEngineListener) engineListener);
    }

    private void setEngineListener(IRCCallIWEngineListener engineListener) {
        FinLog.d(TAG, "[setEngineListener] ==> listener:" + engineListener);
        this.listener = engineListener;
    }

    protected IRCCallIWEngineListener getEngineListener() {
        // Never returns null, so callback code can invoke listener methods without checks.
        return this.listener == null ? this.listenerProxy : this.listener;
    }

    /**
     * 拨打单聊通话
     *
     * @param targetId 目标用户ID
     * @param mediaType 通话的类型 {@link RCCallIWMediaType}
     * @return 当前通话会话，发起失败时返回 null
     */
    public RCCallIWCallSession startCall(String targetId, RCCallIWMediaType mediaType) {
        // For a one-to-one call the target is both the conversation id and the only callee, with
        // no observers and an empty extra.
        return onStartCall(
                targetId,
                Conversation.ConversationType.PRIVATE,
                Collections.singletonList(targetId),
                null,
                mediaType,
                "");
    }

    /**
     * 拨打单聊通话
     *
     * @param targetId 目标用户ID
     * @param mediaType 通话的类型 {@link RCCallIWMediaType}
     * @param extra 额外信息
     * @return 当前通话会话，发起失败时返回 null
     */
    public RCCallIWCallSession startCall(
            String targetId, RCCallIWMediaType mediaType, String extra) {
        return onStartCall(
                targetId,
                Conversation.ConversationType.PRIVATE,
                Collections.singletonList(targetId),
                null,
                mediaType,
                extra);
    }

    /**
     * 拨打多人通话
     *
     * @param conversationId 音视频会话ID
     * @param userIds 拨打通话的用户ID
     * @param mediaType 通话的类型 {@link RCCallIWMediaType}
     * @return 当前通话会话，发起失败时返回 null
     */
    public RCCallIWCallSession startCall(
            String conversationId, List<String> userIds, RCCallIWMediaType mediaType) {
        // Group overloads use the conversation id as the target and pass the listed user ids as
        // callees, with observers only where given.
        return onStartCall(
                conversationId,
                Conversation.ConversationType.GROUP,
                userIds,
                null,
                mediaType,
                "");
    }

    /**
     * 拨打多人通话
     *
     * @param conversationId 音视频会话ID
     * @param userIds 拨打通话的用户ID
     * @param mediaType 通话的类型 {@link RCCallIWMediaType}
     * @param extra 额外信息
     * @return 当前通话会话，发起失败时返回 null
     */
    public RCCallIWCallSession startCall(
            String conversationId, List<String> userIds, RCCallIWMediaType mediaType, String extra) {
        return onStartCall(
                conversationId,
                Conversation.ConversationType.GROUP,
                userIds,
                null,
                mediaType,
                extra);
    }

    /**
     * 拨打多人通话
     *
     * @param conversationId 音视频会话ID
     * @param userIds 拨打通话的用户ID
     * @param observerIds 旁观者用户ID
     * @param mediaType 通话的类型 {@link RCCallIWMediaType}
     * @return 当前通话会话，发起失败时返回 null
     */
    public RCCallIWCallSession startCall(
            String conversationId,
            List<String> userIds,
            List<String> observerIds,
            RCCallIWMediaType mediaType) {
        return onStartCall(
                conversationId,
                Conversation.ConversationType.GROUP,
                userIds,
                observerIds,
                mediaType,
                "");
    }

    /**
     * 拨打多人通话
     *
     * @param conversationId 音视频会话ID
     * @param userIds 拨打通话的用户ID
     * @param observerIds 旁观者用户ID
     * @param mediaType 通话的类型 {@link RCCallIWMediaType}
     * @param extra 额外信息
     * @return 当前通话会话，发起失败时返回 null
     */
    public RCCallIWCallSession startCall(
            String conversationId,
            List<String> userIds,
            List<String> observerIds,
            RCCallIWMediaType mediaType,
            String extra) {
        return onStartCall(
                conversationId,
                Conversation.ConversationType.GROUP,
                userIds,
                observerIds,
                mediaType,
                extra);
    }

    private RCCallIWCallSession onStartCall(
            String targetId,
            Conversation.ConversationType conversationType,
            List<String> userIds,
            List<String> observerIds,
            RCCallIWMediaType mediaType,
            String extra) {
        FinLog.d(
                TAG,
                "[onStartCall] ==> targetId:"
                        + targetId
                        + ",conversationType:"
                        + conversationType
                        + ",userIds:"
                        + ConvertUtils.listToString(userIds)
                        + ",observerUserIds:"
                        + ConvertUtils.listToString(observerIds)
                        + ",mediaType:"
                        + mediaType
                        + ",extra:"
                        + extra);

        // Guards against a second call. When the call client already holds a session, no call is
        // started and whatever callSession holds is returned.
        RongCallSession originalCallSession = getCallClient().getCallSession();
        if (originalCallSession != null) {
            FinLog.e(TAG, "CallSession not null! callId = " + originalCallSession.getCallId());
            return callSession;
        }

        // The same builder is applied to the client and also built below to read the microphone
        // flag, so the local profile matches the RTC config.
        RCRTCConfig.Builder rtcConfigBuilder = configHolder.getRTCConfig();
        // 设置RTC引擎初始化配置
        getCallClient().setRTCConfig(rtcConfigBuilder);
        // 设置视频配置
        getCallClient().setVideoConfig(configHolder.getRTCVideoConfig());
        // 设置摄像头朝向
        if (configHolder.getCameraOrientation() != -1) {
            getCallClient()
                    .setCameraFrameOrientation(configHolder.getCameraOrientation(), -1);
        }

        // 构造自己的用户信息
        final RCCallIWUserProfileImpl mine =
                new RCCallIWUserProfileImpl(RongCoreClient.getInstance().getCurrentUserId());
        mine.setMediaType(mediaType);
        RCRTCConfigImpl rtcConfigImpl = (RCRTCConfigImpl) rtcConfigBuilder.build();
        mine.setEnableMicrophone(rtcConfigImpl.isMicrophoneEnable());

        // The session starts without a call id; it gets one only after startCall returns a
        // non-empty id.
        RCCallIWCallSessionImpl currentSession =
                new RCCallIWCallSessionImpl(
                        conversationType, mediaType, targetId, mine, mine, mine, extra);

        // 设置对端用户信息
        ArrayList<RCCallIWUserProfile> profileList = new ArrayList<>();
        // Profile order is self first, then callees, then observers typed OBSERVER. Null or empty
        // ids are skipped here, while the raw lists are still passed to startCall below.
        profileList.add(mine);
        if (userIds != null) {
            for (String userId : userIds) {
                if (!TextUtils.isEmpty(userId)) {
                    profileList.add(new RCCallIWUserProfileImpl(userId));
                }
            }
        }
        if (observerIds != null) {
            for (String observerId : observerIds) {
                if (!TextUtils.isEmpty(observerId)) {
                    profileList.add(
                            new RCCallIWUserProfileImpl(observerId, RCCallIWUserType.OBSERVER));
                }
            }
        }
        currentSession.addUserProfiles(profileList);
        // IWCallSession 会话监听
        getCallClient()
                .setVoIPCallListener(new RongCallListenerWrapper(currentSession));
        String callId =
                getCallClient()
                        .startCall(
                                ConvertUtils.iwCameraToCameraId(configHolder.getIWCamera()),
                                configHolder.isPreviewMirror(),
                                conversationType,
                                targetId,
                                userIds,
                                observerIds,
                                ConvertUtils.iwMediaTypeToCallMediaType(mediaType),
                                extra,
                                new StartCameraCallback() {
                                    // Marks the camera as on in the local profile and reports
                                    // which side opened.
                                    @Override
                                    public void onDone(boolean isFrontCamera) {
                                        mine.setEnableCamera(true);
                                        RCCallIWCamera iwCamera =
                                                isFrontCamera
                                                        ? RCCallIWCamera.FRONT
                                                        : RCCallIWCamera.BACK;
                                        getEngineListener().onEnableCamera(iwCamera, true);
                                    }

                                    @Override
                                    public void onError(int errorCode) {
                                        // A camera failure does not abort the call; only the local
                                        // profile and the listener are told.
                                        mine.setEnableCamera(false);
                                        getEngineListener()
                                                .onEnableCamera(RCCallIWCamera.NONE, false);
                                    }
                                });
        // A null or empty id means the client did not start the call. In that case null is
        // returned and callSession keeps its previous value.
        if (TextUtils.isEmpty(callId)) {
            return null;
        } else {
            currentSession.setCallId(callId);
        }
        // Only a started call replaces callSession, which accept, inviteUsers and setVideoView use
        // next.
        callSession = currentSession;
        return callSession;
    }

    /** 接听通话，收到 {@link RCCallIWEngineListener#onCallReceived(RCCallIWCallSession)} 后调用 */
    public void accept() {
        FinLog.d(TAG, "[accept] ==> ");
        // Copied to a local so the camera callbacks update the session accepted here, even if a
        // later call replaces callSession before they fire.
        RCCallIWCallSessionImpl finalCallSession = callSession;
        // Both the client's session and the engine's wrapper must exist. Otherwise only an error
        // is logged and the listener hears nothing.
        if (getCallClient().getCallSession() != null && finalCallSession != null) {
            getCallClient()
                    .acceptCall(
                            finalCallSession.getCallId(),
                            ConvertUtils.iwCameraToCameraId(configHolder.getIWCamera()),
                            configHolder.isPreviewMirror(),
                            new StartCameraCallback() {
                                @Override
                                public void onDone(boolean isFrontCamera) {
                                    // Camera choice and mirroring come from configHolder, the same
                                    // as for outgoing calls; the callback reports the side that
                                    // actually opened.
                                    RCCallIWCamera iwCamera =
                                            isFrontCamera
                                                    ? RCCallIWCamera.FRONT
                                                    : RCCallIWCamera.BACK;
                                    ((RCCallIWUserProfileImpl) finalCallSession.getMine())
                                            .setEnableCamera(true);
                                    getEngineListener().onEnableCamera(iwCamera, true);
                                }

                                @Override
                                public void onError(int errorCode) {
                                    ((RCCallIWUserProfileImpl) finalCallSession.getMine())
                                            .setEnableCamera(false);
                                    getEngineListener()
                                            .onEnableCamera(RCCallIWCamera.NONE, false);
                                }
                            });

        } else {
            FinLog.e(TAG, "[accept] ==>  CallSession is Null");
        }
    }

    /** 挂断通话 */
    public void hangup() {

        FinLog.d(TAG, "[hangup] ==>  ");
        // Uses the call client's session id rather than callSession, so a call is hung up even
        // when no wrapper is stored.
        RongCallSession session = getCallClient().getCallSession();
        if (session == null) {
            FinLog.e(TAG, "[hangup] ==>  CallSession is Null");
            return;
        }
        getCallClient().hangUpCall(session.getCallId());
        // With false, clearData only logs; the VoIP listener wrapper and callSession stay as they
        // were.
        clearData(false);
    }

    /**
     * 麦克风开关
     *
     * @param isEnable true：开启；false：静音
     */
    public void enableMicrophone(boolean isEnable) {
        FinLog.d(TAG, "[enableMicrophone] ==> enable:" + isEnable);
        // Applied at once to the live call and not stored in configHolder, so it is not replayed
        // for a later call.
        getCallClient().setEnableLocalAudio(isEnable);
    }

    public boolean isEnableMicrophone() {
        // Reads the state back from the call client rather than from any value kept in the engine.
        return getCallClient().isLocalAudioEnabled();
    }

    /**
     * 免提扬声器开关
     *
     * @param isEnable true：开启免提；false：关闭免提
     */
    public void enableSpeaker(boolean isEnable) {
        FinLog.d(TAG, "[enableSpeaker] ==> enable:" + isEnable);
        // Like the microphone switch, this goes straight to the call client and is not remembered
        // by the engine.
        getCallClient().setEnableSpeakerphone(isEnable);
    }

    public boolean isEnableSpeaker() {
        return getCallClient().isSpeakerphoneEnabled();
    }

    /**
     * 关闭/打开摄像头
     *
     * @param isEnable true：打开摄像头；false：关闭摄像头
     */
    public void enableCamera(boolean isEnable) {
        FinLog.d(TAG, "[enableCamera] ==> enable:" + isEnable);
        // NONE is passed as the camera; the camera id it maps to is decided by
        // ConvertUtils.iwCameraToCameraId.
        enableCamera(isEnable, RCCallIWCamera.NONE);
    }

    public void enableCamera(boolean isEnable, RCCallIWCamera camera) {
        FinLog.d(TAG, "[enableCamera] ==> enable:" + isEnable + ",camera:" + camera);
        // Acts on the RTC engine's default video stream rather than the call client. When there is
        // no stream, a failure is reported even for a request to turn the camera off.
        RCRTCCameraOutputStream outputStream = RCRTCEngine.getInstance().getDefaultVideoStream();
        if (outputStream == null) {
            FinLog.e(TAG, "[enableCamera] ==>  defaultVideoStream is null");
            getEngineListener().onEnableCamera(RCCallIWCamera.NONE, false);
            return;
        }
        if (!isEnable) {
            // Stopping reports nothing to the listener; only start attempts produce
            // onEnableCamera.
            outputStream.stopCamera();
        } else {
            // The mirror flag comes from configHolder, as in startCall and accept.
            outputStream.startCamera(
                    ConvertUtils.iwCameraToCameraId(camera),
                    configHolder.isPreviewMirror(),
                    new IRCRTCResultDataCallback<Boolean>() {
                        @Override
                        public void onFailed(RTCErrorCode rtcErrorCode) {
                            getEngineListener().onEnableCamera(RCCallIWCamera.NONE, false);
                        }

                        @Override
                        public void onSuccess(Boolean isFrontCamera) {
                            RCCallIWCamera camera =
                                    isFrontCamera ? RCCallIWCamera.FRONT : RCCallIWCamera.BACK;
                            // The reported side comes from the stream's result, not from the
                            // requested camera.
                            getEngineListener().onEnableCamera(camera, true);
                        }
                    });
        }
    }

    public boolean isEnableCamera() {
        // True whenever the default stream is capturing, from either side.
        return currentCamera() != RCCallIWCamera.NONE;
    }

    public RCCallIWCamera currentCamera() {
        RCRTCCameraOutputStream outputStream = RCRTCEngine.getInstance().getDefaultVideoStream();
        if (outputStream == null) {
            return RCCallIWCamera.NONE;
        }
        // The cast expects the default stream to be the RTC implementation class, whose capture
        // state decides between NONE and a side.
        boolean isCameraCapture = ((RCCameraOutputStreamImpl) outputStream).isCapturing();
        if (!isCameraCapture) {
            return RCCallIWCamera.NONE;
        } else {
            return outputStream.isFrontCamera() ? RCCallIWCamera.FRONT : RCCallIWCamera.BACK;
        }
    }

    /**
     * 切换前后置摄像头
     *
     * @see RCCallIWEngineListener#onSwitchCamera(RCCallIWCamera)
     */
    public void switchCamera() {
        FinLog.d(TAG, "[switchCamera] ==> ");
        RCRTCCameraOutputStream outputStream = RCRTCEngine.getInstance().getDefaultVideoStream();
        if (outputStream == null) {
            FinLog.e(TAG, "[switchCamera] ==>  defaultVideoStream is null");
            // With no default stream, the failure is reported through onEnableCamera rather than
            // onSwitchCamera.
            getEngineListener().onEnableCamera(RCCallIWCamera.NONE, false);
            return;
        }
        // The result arrives only through onSwitchCamera: FRONT or BACK after a switch, NONE on
        // error.
        outputStream.switchCamera(
                new CameraVideoCapturer.CameraSwitchHandler() {

                    @Override
                    public void onCameraSwitchDone(boolean isFront) {
                        RCCallIWCamera camera =
                                isFront ? RCCallIWCamera.FRONT : RCCallIWCamera.BACK;
                        getEngineListener().onSwitchCamera(camera);
                    }

                    @Override
                    public void onCameraSwitchError(String errorDescription) {
                        getEngineListener().onSwitchCamera(RCCallIWCamera.NONE);
                    }
                });
    }

    /**
     * 设置视频窗口Flutter View
     *
     * @param userId 用户ID
     * @param view view
     */
    private void setVideoView(String userId, RCCallIWFlutterView view) {
        FinLog.d(TAG, "[setVideoView] ==> userId:" + userId + ",view:" + view);
        if (callSession == null) {
            FinLog.e(TAG, "[setVideoView] ==>  callSession is Null");
            return;
        }
        RCCallIWUserProfile userProfile = callSession.findUserProfileById(userId);
        if (userProfile == null) {
            FinLog.e(TAG, "[setVideoView] ==>  not find user, uid=" + userId);
            return;
        }
        RCCallIWUserProfileImpl profileImpl = (RCCallIWUserProfileImpl) userProfile;
        profileImpl.setVideoView(getCallClient(), view);
    }

    /**
     * 设置视频窗口
     *
     * @param userId 用户ID
     * @param iwVideoView 原生的视频画面控件
     * @param isFitParent 是否适配父窗口
     */
    public void setVideoView(
            String userId, FrameLayout iwVideoView, boolean isFitParent) {
        // The omitted layout params and fit type are passed on as null.
        setVideoView(userId, iwVideoView, null, null, isFitParent);
    }

    /**
     * 设置视频窗口
     *
     * @param userId 用户ID
     * @param iwVideoView 原生的视频画面控件
     * @param iwViewFitType 视频画面的拉伸模式 {@link RCCallIWViewFitType}
     * @param isFitParent 是否适配父窗口
     */
    public void setVideoView(
            String userId,
            FrameLayout iwVideoView,
            RCCallIWViewFitType iwViewFitType,
            boolean isFitParent) {
        // Only the layout params are omitted here and passed as null.
        setVideoView(userId, iwVideoView, null, iwViewFitType, isFitParent);
    }

    /**
     * 设置视频窗口
     *
     * @param userId 用户ID
     * @param iwVideoView 原生的视频画面控件
     * @param layoutParams 视频画面的布局参数
     * @param isFitParent 是否适配父窗口
     */
    public void setVideoView(
            String userId,
            FrameLayout iwVideoView,
            FrameLayout.LayoutParams layoutParams,
            boolean isFitParent) {
        // Only the fit type is omitted here and passed as null.
        setVideoView(userId, iwVideoView, layoutParams, null, isFitParent);
    }

    /**
     * 设置视频窗口
     *
     * @param userId 用户ID
     * @param iwVideoView 原生的视频画面控件
     * @param layoutParams 视频画面的布局参数
     * @param iwViewFitType 视频画面的拉伸模式 {@link RCCallIWViewFitType}
     * @param isFitParent 是否适配父窗口
     */
    public void setVideoView(
            String userId,
            FrameLayout iwVideoView,
            FrameLayout.LayoutParams layoutParams,
            RCCallIWViewFitType iwViewFitType,
            boolean isFitParent) {
        FinLog.d(
                TAG,
                "[setVideoView] ==> userId:"
                        + userId
                        + ",view:"
                        + iwVideoView
                        + ",params:"
                        + layoutParams
                        + ",type:"
                        + iwViewFitType);
        // Requires a stored session. Views can be bound to any profile in it, including the self
        // profile.
        if (callSession == null) {
            FinLog.e(TAG, "[setVideoView] ==>  callSession is Null");
            return;
        }
        RCCallIWUserProfile userProfile = callSession.findUserProfileById(userId);
        if (userProfile == null) {
            FinLog.e(TAG, "[setVideoView] ==>  not find user, uid=" + userId);
            return;
        }
        RCCallIWUserProfileImpl profileImpl = (RCCallIWUserProfileImpl) userProfile;
        // Hands the parent container and layout choices to the profile, which does the actual view
        // handling.
        profileImpl.setVideoViewParent(iwVideoView, layoutParams, iwViewFitType, isFitParent);
    }

    /**
     * 修改通话媒体类型，例如语音通话切换为视频通话，视频切换为语音
     *
     * @param mediaType 媒体类型 {@link RCCallIWMediaType}
     */
    public void changeMediaType(RCCallIWMediaType mediaType) {
        FinLog.d(TAG, "[changeMediaType] ==> type:" + mediaType);
        // No session check is made here; the converted type is passed straight to the client.
        getCallClient().changeCallMediaType(ConvertUtils.iwMediaTypeToCallMediaType(mediaType));
    }

    /**
     * 邀请用户参与通话
     *
     * @param userIds 用户ID列表
     */
    public void inviteUsers(List<String> userIds) {
        inviteUsers(userIds, null);
    }

    /**
     * 邀请用户参与通话
     *
     * @param userIds 用户ID列表
     * @param observerUserIds 旁观用户列表
     */
    public void inviteUsers(List<String> userIds, List<String> observerUserIds) {
        FinLog.d(
                TAG,
                "[inviteUsers] ==> userIds:"
                        + ConvertUtils.listToString(userIds)
                        + ",observerUserIds:"
                        + ConvertUtils.listToString(observerUserIds));
        // The stored wrapper supplies the call id, so invitations need a call that this engine
        // started or received.
        if (callSession == null) {
            FinLog.e(TAG, "[inviteUsers] ==>  callSession is Null");
            return;
        }

        // The call library takes ArrayLists, so any other list is copied; null passes through.
        getCallClient()
                .addParticipants(
                        callSession.getCallId(),
                        userIds == null ? null : new ArrayList<>(userIds),
                        observerUserIds == null ? null : new ArrayList<>(observerUserIds));
    }

    /**
     * 获取当前会话
     *
     * @return {@link RCCallIWCallSession}
     */
    public RCCallIWCallSession getCurrentCallSession() {
        // Null before any call or after a first failed start. After hangup it still returns the
        // last session, since nothing clears the field.
        return callSession;
    }

    protected void clearData(boolean isAll) {
        FinLog.d(TAG, "[clearData] ==> isClearListener:" + isAll);
        if (isAll) {
            // Only a full clear detaches the VoIP listener from the call client.
            getCallClient().setVoIPCallListener(null);
        }
    }

    /**
     * 切换到主线程
     *
     * @param runnable 要在主线程执行的任务
     */
    public void postUI(Runnable runnable) {
        // Queued on the main looper even when called from the main thread, so the runnable runs
        // later rather than inline.
        uiHandler.post(runnable);
    }

    // 设置本地视频帧处理回调，传 null 取消
    public void setLocalVideoProcessedListener(RCCallIWOnWritableVideoFrameListener listener) {
        if (listener == null) {
            // Null unregisters any frame listener set earlier.
            RongCallClient.getInstance().registerVideoFrameListener(null);
        } else {
            // Each non-null call registers a new adapter, replacing the previous registration.
            RongCallClient.getInstance()
                    .registerVideoFrameListener(
                            new IVideoFrameListener() {
                                @Override
                                public CallVideoFrame processVideoFrame(CallVideoFrame videoFrame) {
                                    // Each frame is converted to the wrapper type, passed to the
                                    // app listener, and its result converted back. The call
                                    // library receives whatever the listener returns.
                                    return ConvertUtils.toVideoFrame(
                                            listener.onVideoFrame(
                                                    ConvertUtils.toVideoFrame(videoFrame)));
                                }
                            });
        }
    }

    /**
     * Holds the only instance. Its field is package-visible, so outside code reaches the instance
     * through getInstance.
     */
    public static class RCCallIWEngineHolder {
        /**
         * Creating the instance runs the constructor. This line therefore decides when the call
         * client first gets the missed-call and received-call listeners.
         */
        static RCCallIWEngine sInstance = new RCCallIWEngine();
    }
}

package cn.rongcloud.call.wrapper.listener;

import cn.rongcloud.call.wrapper.config.RCCallIWCamera;
import cn.rongcloud.call.wrapper.config.RCCallIWMediaType;
import cn.rongcloud.call.wrapper.config.RCCallIWUserType;
import cn.rongcloud.call.wrapper.model.RCCallIWCallSession;

/** 音视频引擎回调 */
public interface IRCCallIWEngineListener {

    /** 收到来电 */
    void onCallReceived(RCCallIWCallSession session);

    /** 未接来电 */
    void onCallMissed(RCCallIWCallSession session);

    /** 通话已接通 */
    void onCallConnected(RCCallIWCallSession session);

    /** 通话已结束 */
    void onCallDisconnected(RCCallIWCallSession session);

    /** 远端用户加入通话 */
    void onRemoteUserJoined(String userId, RCCallIWMediaType mediaType, RCCallIWUserType userType);

    /** 远端用户离开通话 */
    void onRemoteUserLeft(String userId);

    /**
     * 摄像头开关结果
     *
     * @param camera 打开的摄像头，失败时为 {@link RCCallIWCamera#NONE}
     * @param enable 是否打开
     */
    void onEnableCamera(RCCallIWCamera camera, boolean enable);

    /**
     * 切换摄像头结果
     *
     * @param camera 切换后的摄像头，失败时为 {@link RCCallIWCamera#NONE}
     */
    void onSwitchCamera(RCCallIWCamera camera);
}

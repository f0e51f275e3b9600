/*
 * Read-only view of one call as the app sees it: ids, conversation type, the media type at start,
 * the caller, inviter and own profiles, extra text and the participants, one of whom
 * findUserProfileById looks up by id.
 */
package cn.rongcloud.call.wrapper.model;

import cn.rongcloud.call.wrapper.config.RCCallIWMediaType;

import io.rong.imlib.model.Conversation;

import java.util.List;

/** 一次通话的会话信息 */
public interface RCCallIWCallSession {

    String getCallId();

    Conversation.ConversationType getConversationType();

    /** 发起通话时的媒体类型 */
    RCCallIWMediaType getMediaType();

    String getTargetId();

    RCCallIWUserProfile getCaller();

    RCCallIWUserProfile getInviter();

    /** 自己的用户信息 */
    RCCallIWUserProfile getMine();

    String getExtra();

    /** 通话中所有用户的信息 */
    List<RCCallIWUserProfile> getUserProfileList();

    RCCallIWUserProfile findUserProfileById(String userId);
}

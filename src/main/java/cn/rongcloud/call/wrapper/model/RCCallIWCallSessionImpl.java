/*
 * Mutable session behind RCCallIWCallSession. It holds the participant list that
 * RongCallListenerWrapper edits as users join and leave, and the own, caller and inviter profiles
 * are references into that list. It is built either field by field or from a RongCallSession, in
 * which case every participant becomes a profile carrying the session's media type. Lookups by id
 * scan the list in order and return the first match.
 */
package cn.rongcloud.call.wrapper.model;

import cn.rongcloud.call.wrapper.config.RCCallIWMediaType;
import cn.rongcloud.call.wrapper.utils.ConvertUtils;

import io.rong.calllib.CallUserProfile;
import io.rong.calllib.RongCallSession;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class RCCallIWCallSessionImpl implements RCCallIWCallSession {
    /**
     * Not final: it stays null after the field-by-field constructor until setCallId runs, and the
     * RongCallSession constructor copies the library's id.
     */
    private String callId;
    private final Conversation.ConversationType conversationType;
    private final RCCallIWMediaType mediaType;
    private final String targetId;
    private RCCallIWUserProfile caller;
    private RCCallIWUserProfile inviter;
    private RCCallIWUserProfile mine;
    private final String extra;
    private final List<RCCallIWUserProfile> userProfiles = new ArrayList<>();

    public RCCallIWCallSessionImpl(
            Conversation.ConversationType conversationType,
            RCCallIWMediaType mediaType,
            String targetId,
            RCCallIWUserProfile caller,
            RCCallIWUserProfile inviter,
            RCCallIWUserProfile mine,
            String extra) {
        this.conversationType = conversationType;
        this.mediaType = mediaType;
        this.targetId = targetId;
        this.caller = caller;
        this.inviter = inviter;
        this.mine = mine;
        this.extra = extra;
    }

    /** 由通话库的会话生成，会话中每个用户一个用户信息；邀请者即呼叫者 */
    public RCCallIWCallSessionImpl(RongCallSession session) {
        this(
                session.getConversationType(),
                ConvertUtils.callMediaTypeToIWMediaType(session.getMediaType()),
                session.getTargetId(),
                null,
                null,
                null,
                session.getExtra());
        this.callId = session.getCallId();
        for (CallUserProfile user : session.getParticipantProfileList()) {
            RCCallIWUserProfileImpl profile =
                    new RCCallIWUserProfileImpl(
                            user.getUserId(), ConvertUtils.callUserTypeToIWUserType(user.getUserType()));
            // Every participant gets the call's starting media type here; onRemoteUserJoined later
            // overwrites it with the type the user joined with.
            profile.setMediaType(mediaType);
            userProfiles.add(profile);
        }
        // These lookups must follow the loop, because they only find profiles already in the list;
        // an id with no profile leaves the field null.
        this.mine = findUserProfileById(session.getSelfUserId());
        this.caller = findUserProfileById(session.getCallerUserId());
        this.inviter = caller;
    }

    @Override
    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    @Override
    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    @Override
    public RCCallIWMediaType getMediaType() {
        return mediaType;
    }

    @Override
    public String getTargetId() {
        return targetId;
    }

    @Override
    public RCCallIWUserProfile getCaller() {
        return caller;
    }

    @Override
    public RCCallIWUserProfile getInviter() {
        return inviter;
    }

    @Override
    public RCCallIWUserProfile getMine() {
        return mine;
    }

    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public List<RCCallIWUserProfile> getUserProfileList() {
        // Returns the live list, not a copy, so callers see later joins and leaves, and any change
        // a caller makes edits the session.
        return userProfiles;
    }

    public void addUserProfiles(List<RCCallIWUserProfile> profiles) {
        // Appends without checking for an id already present; RongCallListenerWrapper looks the id
        // up before adding.
        userProfiles.addAll(profiles);
    }

    public void removeUserProfile(RCCallIWUserProfile profile) {
        // RCCallIWUserProfileImpl does not override equals, so only the same object is removed.
        userProfiles.remove(profile);
    }

    @Override
    public RCCallIWUserProfile findUserProfileById(String userId) {
        for (RCCallIWUserProfile profile : userProfiles) {
            if (profile.getUserId().equals(userId)) {
                return profile;
            }
        }
        return null;
    }
}

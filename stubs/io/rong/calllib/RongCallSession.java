// Stand-in for the vendor's call library (not served here): one call, as the library holds it.
package io.rong.calllib;

import io.rong.imlib.model.Conversation;

import java.util.List;

public class RongCallSession {
    private final String callId;
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private RongCallCommon.CallMediaType mediaType;
    private final String callerUserId;
    private final String selfUserId;
    private final String extra;
    private final List<CallUserProfile> participantProfileList;

    public RongCallSession(String callId, Conversation.ConversationType conversationType, String targetId,
            RongCallCommon.CallMediaType mediaType, String callerUserId, String selfUserId, String extra,
            List<CallUserProfile> participantProfileList) {
        this.callId = callId;
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.mediaType = mediaType;
        this.callerUserId = callerUserId;
        this.selfUserId = selfUserId;
        this.extra = extra;
        this.participantProfileList = participantProfileList;
    }

    public String getCallId() {
        return callId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public RongCallCommon.CallMediaType getMediaType() {
        return mediaType;
    }

    void setMediaType(RongCallCommon.CallMediaType mediaType) {
        this.mediaType = mediaType;
    }

    public String getCallerUserId() {
        return callerUserId;
    }

    public String getSelfUserId() {
        return selfUserId;
    }

    public String getExtra() {
        return extra;
    }

    /** Every user of the call, the own user included. */
    public List<CallUserProfile> getParticipantProfileList() {
        return participantProfileList;
    }
}

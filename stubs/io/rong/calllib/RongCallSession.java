// Stand-in for RongCloud CallLib: RongCallSession, one call: its id, caller and participants.
package io.rong.calllib;

import java.util.List;

/**
 * Holds only the id, the caller and the participants, far less than CallLib's session carries.
 */
public class RongCallSession {
    private final String callId, callerUserId;
    private final List<CallUserProfile> participants;

    RongCallSession(String callId, String callerUserId, List<CallUserProfile> participants) {
        this.callId = callId;
        this.callerUserId = callerUserId;
        this.participants = participants;
    }

    public String getCallId() { return callId; }
    public String getCallerUserId() { return callerUserId; }
    public List<CallUserProfile> getParticipantProfileList() { return participants; }
}

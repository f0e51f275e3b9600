/*
 * Writes each engine event it hears as one text line, in the order heard. take hands back the
 * lines written so far and empties the list, so each caller sees only the events since its own
 * previous take. Callbacks that are not overridden here add no line.
 */
package example;

import cn.rongcloud.call.wrapper.config.RCCallIWCamera;
import cn.rongcloud.call.wrapper.config.RCCallIWMediaType;
import cn.rongcloud.call.wrapper.config.RCCallIWUserType;
import cn.rongcloud.call.wrapper.listener.RCCallIWEngineListener;
import cn.rongcloud.call.wrapper.model.RCCallIWCallSession;

import java.util.ArrayList;
import java.util.List;

/** An app's engine listener that writes down each event it hears, one line an event. */
public class CallEvents extends RCCallIWEngineListener {
    /**
     * Lines stay in arrival order until take hands them over.
     */
    private final List<String> events = new ArrayList<>();

    /** The events heard since the last take. */
    public List<String> take() {
        // The list is copied before it is cleared, so the returned list keeps its lines while
        // later events are added.
        List<String> taken = new ArrayList<>(events);
        events.clear();
        return taken;
    }

    @Override
    public void onCallReceived(RCCallIWCallSession session) {
        // The line names the caller's id, so session.getCaller() must not be null here.
        events.add("received from " + session.getCaller().getUserId());
    }

    @Override
    public void onCallMissed(RCCallIWCallSession session) {
        events.add("missed from " + session.getCaller().getUserId());
    }

    @Override
    public void onCallConnected(RCCallIWCallSession session) {
        events.add("connected");
    }

    @Override
    public void onCallDisconnected(RCCallIWCallSession session) {
        events.add("disconnected");
    }

    @Override
    public void onRemoteUserJoined(String userId, RCCallIWMediaType mediaType, RCCallIWUserType userType) {
        // The media and user types print through their toString, after the user id.
        events.add("joined " + userId + " " + mediaType + " " + userType);
    }

    @Override
    public void onRemoteUserLeft(String userId) {
        events.add("left " + userId);
    }

    @Override
    public void onEnableCamera(RCCallIWCamera camera, boolean enable) {
        // The line records both the camera and whether it was turned on or off.
        events.add("camera " + camera + " " + enable);
    }

    @Override
    public void onSwitchCamera(RCCallIWCamera camera) {
        // Only the camera in use after the switch is recorded.
        events.add("switch " + camera);
    }
}

/*
 * Checks RCCallIWEngine against RongCallClient: placing, ringing, accepting, missing and hanging
 * up calls, remote joins and leaves, camera, microphone and speaker, view placement and local
 * frame processing. Each test signs in, installs default configs and a fresh CallEvents listener,
 * and ends by hanging up and draining the main looper. Events are recorded as strings and compared
 * in order, normally after the looper has run, since the engine posts them to the main thread.
 */
package cn.rongcloud.call.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.rongcloud.call.wrapper.config.RCCallIWAudioConfig;
import cn.rongcloud.call.wrapper.config.RCCallIWCamera;
import cn.rongcloud.call.wrapper.config.RCCallIWEngineConfig;
import cn.rongcloud.call.wrapper.config.RCCallIWMediaType;
import cn.rongcloud.call.wrapper.config.RCCallIWPushConfig;
import cn.rongcloud.call.wrapper.config.RCCallIWUserType;
import cn.rongcloud.call.wrapper.config.RCCallIWVideoConfig;
import cn.rongcloud.call.wrapper.config.RCCallIWViewFitType;
import cn.rongcloud.call.wrapper.model.RCCallIWCallSession;
import cn.rongcloud.call.wrapper.model.RCCallIWUserProfile;
import cn.rongcloud.call.wrapper.model.RCCallIWUserProfileImpl;
import cn.rongcloud.call.wrapper.model.RCCallIWVideoFrame;
import cn.rongcloud.call.wrapper.platform.flutter.RCCallIWFlutterView;
import cn.rongcloud.rtc.center.config.RCRTCConfigImpl;

import example.CallEvents;

import io.rong.calllib.CallVideoFrame;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.model.Conversation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Drives the engine as an app does; the far side of each call is played on the call library stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RCCallIWEngineTest {
    private final RCCallIWEngine engine = RCCallIWEngine.getInstance();
    private final RongCallClient client = RongCallClient.getInstance();
    private final CallEvents events = new CallEvents();

    @Before
    public void signIn() {
        // Signs in as "me", the id every test expects for its own profile and, in calls it starts,
        // as the first user listed.
        RongCoreClient.getInstance().signIn(RuntimeEnvironment.getApplication(), "me");
        // Default configs mean each test's calls start with the front camera and an open
        // microphone.
        engine.setAudioConfig(new RCCallIWAudioConfig());
        engine.setVideoConfig(new RCCallIWVideoConfig());
        engine.setEngineListener(events);
    }

    @After
    public void hangUp() {
        // A startCall made while a call is open returns the open session, as
        // oneCallAtATimeAndACallNotPlacedIsNull shows, so every test hangs up.
        engine.hangup();
        // Runs the callbacks that hangup posted, so none are left queued.
        ShadowLooper.idleMainLooper();
    }

    /** What the app heard once the main looper ran. */
    private List<String> heard() {
        // Listener events are posted to the main looper, so they run here before being read; take
        // returns only the events not already read.
        ShadowLooper.idleMainLooper();
        return events.take();
    }

    private static List<String> userIds(RCCallIWCallSession session) {
        List<String> userIds = new ArrayList<>();
        for (RCCallIWUserProfile profile : session.getUserProfileList()) userIds.add(profile.getUserId());
        return userIds;
    }

    private static FrameLayout frame() {
        return new FrameLayout(RuntimeEnvironment.getApplication());
    }

    private static ViewGroup baseView(RCCallIWUserProfile profile) {
        return ((RCCallIWUserProfileImpl) profile).getBaseView();
    }

    @Test
    public void configsAreHandedOnAndReadWhenACallStarts() {
        assertFalse("a newer call library checks no permissions", RongCallClient.isCheckPermissions());
        RCCallIWEngineConfig engineConfig = new RCCallIWEngineConfig();
        engineConfig.setEnableHardwareEncoder(false);
        engine.setEngineConfig(engineConfig);
        // The engine config reaches the client as a builder, and building it shows hardware
        // encoding off.
        assertFalse(((RCRTCConfigImpl) client.getRTCConfig().build()).isHardwareEncoderEnable());
        engine.setPushConfig(new RCCallIWPushConfig("Call", "me calls", "{}"), null);
        assertEquals("me calls", RongCallClient.getStartCallPushConfig().getPushContent());
        // The second argument, the hangup push config, was null and stays null.
        assertNull(RongCallClient.getHangupPushConfig());

        RCCallIWAudioConfig audioConfig = new RCCallIWAudioConfig();
        audioConfig.setEnableMicrophone(false);
        engine.setAudioConfig(audioConfig);
        RCCallIWVideoConfig videoConfig = new RCCallIWVideoConfig();
        videoConfig.setDefaultCamera(RCCallIWCamera.BACK);
        videoConfig.setCameraOrientation(90);
        videoConfig.setFrameRate(30);
        engine.setVideoConfig(videoConfig);
        RCCallIWCallSession session = engine.startCall("bob", RCCallIWMediaType.VIDEO);
        // The muted microphone from the audio config shows on both the own profile and the engine.
        assertFalse(session.getMine().isEnableMicrophone());
        assertFalse(engine.isEnableMicrophone());
        assertEquals(90, client.getCameraOrientation());
        assertEquals(30, client.getVideoConfig().getFrameRate());
        // Starting a video call opens the configured back camera, and that is the only event
        // heard.
        assertEquals(List.of("camera BACK true"), heard());
    }

    @Test
    public void withoutAListenerEventsAreOnlyLogged() {
        engine.setEngineListener(null);
        engine.startCall("bob", RCCallIWMediaType.VIDEO);
        assertTrue(heard().isEmpty());
        // With no listener, the engine logs each event with a message ending in the callback's
        // name.
        assertTrue(ShadowLog.getLogsForTag("RCCallIWEngine").stream()
                .anyMatch(log -> log.msg.endsWith("method: onEnableCamera")));
    }

    @Test
    public void oneToOneCall() {
        RCCallIWCallSession session = engine.startCall("bob", RCCallIWMediaType.VIDEO);
        assertEquals(client.getCallSession().getCallId(), session.getCallId());
        // The own id comes first, then the callee.
        assertEquals(List.of("me", "bob"), userIds(session));
        // A video call opens the camera when it starts.
        assertTrue(session.getMine().isEnableCamera());
        assertSame(session, engine.getCurrentCallSession());
        assertEquals(List.of("camera FRONT true"), heard());
    }

    @Test
    public void groupCallsWithObserversAndExtra() {
        RCCallIWCallSession session = engine.startCall(
                "group1", List.of("bob", "", "carol"), List.of("dave"), RCCallIWMediaType.AUDIO, "topic");
        // The empty id is dropped, and observers follow the invited users.
        assertEquals(List.of("me", "bob", "carol", "dave"), userIds(session));
        assertEquals(RCCallIWUserType.OBSERVER, session.findUserProfileById("dave").getUserType());
        assertEquals(Conversation.ConversationType.GROUP, client.getCallSession().getConversationType());
        assertEquals("topic", client.getCallSession().getExtra());
        engine.hangup();
        session = engine.startCall("group1", List.of("bob"), RCCallIWMediaType.AUDIO);
        assertEquals(List.of("me", "bob"), userIds(session));
        // The overload without an extra argument sends an empty string.
        assertEquals("", client.getCallSession().getExtra());
    }

    @Test
    public void oneCallAtATimeAndACallNotPlacedIsNull() {
        RCCallIWCallSession first = engine.startCall("bob", RCCallIWMediaType.AUDIO);
        // A second call while one is open returns the first session and leaves the library's call
        // aimed at the first callee.
        assertSame(first, engine.startCall("carol", RCCallIWMediaType.AUDIO));
        assertEquals("bob", client.getCallSession().getTargetId());
        engine.hangup();
        // A group call with nobody to invite is never placed and returns null.
        assertNull(engine.startCall("group1", List.of(), RCCallIWMediaType.AUDIO));
    }

    @Test
    public void incomingCallPreviewShowsOwnVideo() {
        client.ringIncomingCall("alice", RongCallCommon.CallMediaType.VIDEO);
        assertEquals(List.of("received from alice"), heard());
        RCCallIWUserProfile mine = engine.getCurrentCallSession().getMine();
        assertEquals("me", mine.getUserId());
        // While the call is ringing, the own profile's base view already holds the library's local
        // video as its first child.
        assertSame(client.getVideoView("me"), baseView(mine).getChildAt(0));
    }

    @Test
    public void missedCallLeavesTheCurrentSession() {
        RCCallIWCallSession current = engine.startCall("bob", RCCallIWMediaType.AUDIO);
        client.missCall("carol", RongCallCommon.CallMediaType.AUDIO);
        assertEquals(List.of("missed from carol"), heard());
        // A missed call is reported but does not replace the open session.
        assertSame(current, engine.getCurrentCallSession());
    }

    @Test
    public void acceptConnectsWithTheCaller() {
        client.ringIncomingCall("alice", RongCallCommon.CallMediaType.VIDEO);
        heard();
        engine.accept();
        // Accepting opens the camera, then connects, then reports the caller as joined, in that
        // order.
        assertEquals(List.of("camera FRONT true", "connected", "joined alice VIDEO NORMAL"), heard());
        assertTrue(engine.getCurrentCallSession().getMine().isEnableCamera());
    }

    @Test
    public void hangupEndsTheCallAndDropsTheVoIPListener() {
        engine.startCall("bob", RCCallIWMediaType.AUDIO);
        engine.hangup();
        // The library holds no session after hangup.
        assertNull(client.getCallSession());
        assertEquals(List.of("disconnected"), heard());
        // Dropped: a call placed on the library itself no longer reaches the app.
        client.startCall(-1, false, Conversation.ConversationType.PRIVATE, "bob", List.of("bob"), null,
                RongCallCommon.CallMediaType.AUDIO, "", null);
        client.remoteUserJoin("bob");
        assertTrue(heard().isEmpty());
        client.hangUpCall(client.getCallSession().getCallId());
    }

    @Test
    public void withoutASessionOrAKnownUserNothingHappens() {
        // With no session, accept and hangup do nothing and report nothing.
        engine.accept();
        engine.hangup();
        engine.startCall("bob", RCCallIWMediaType.AUDIO);
        FrameLayout frame = frame();
        engine.setVideoView("zoe", frame, true);
        // An id with no profile in the session leaves the frame empty.
        assertEquals(0, frame.getChildCount());
        // An audio call opens no camera, so no event is heard at all.
        assertTrue(heard().isEmpty());
    }

    @Test
    public void remoteUsersJoinAndLeaveOnTheMainThread() {
        RCCallIWCallSession session = engine.startCall("bob", RCCallIWMediaType.VIDEO);
        heard();
        client.remoteUserJoin("bob");
        // Nothing is heard before the looper runs, which shows that the join is reported through a
        // post.
        assertTrue(events.take().isEmpty());
        // The first remote join also reports the call as connected.
        assertEquals(List.of("connected", "joined bob VIDEO NORMAL"), heard());
        // Both users' base views now hold the library's video views; the local one is bound on
        // connect.
        assertSame(client.getVideoView("bob"), baseView(session.findUserProfileById("bob")).getChildAt(0));
        assertSame(client.getVideoView("me"), baseView(session.getMine()).getChildAt(0));
        client.remoteUserLeave("bob");
        assertEquals(List.of("left bob"), heard());
        // The profile is removed before the event is delivered, so it is already gone when the app
        // hears it.
        assertNull(session.findUserProfileById("bob"));
    }

    @Test
    public void microphoneAndSpeaker() {
        engine.enableMicrophone(false);
        assertFalse(engine.isEnableMicrophone());
        engine.enableSpeaker(true);
        assertTrue(engine.isEnableSpeaker());
        engine.enableMicrophone(true);
        engine.enableSpeaker(false);
        assertTrue(engine.isEnableMicrophone());
        // These flags change without any call being open.
        assertFalse(engine.isEnableSpeaker());
    }

    @Test
    public void cameraInACall() {
        engine.startCall("bob", RCCallIWMediaType.AUDIO);
        // An audio call starts with the camera off.
        assertFalse(engine.isEnableCamera());
        engine.enableCamera(true, RCCallIWCamera.BACK);
        assertEquals(RCCallIWCamera.BACK, engine.currentCamera());
        engine.switchCamera();
        assertEquals(RCCallIWCamera.FRONT, engine.currentCamera());
        engine.enableCamera(false);
        assertFalse(engine.isEnableCamera());
        engine.switchCamera();
        engine.enableCamera(true);
        // Switching while the camera is off reports NONE, and reopening without naming a camera
        // opens the front camera here.
        assertEquals(List.of("camera BACK true", "switch FRONT", "switch NONE", "camera FRONT true"), heard());
    }

    @Test
    public void cameraWithoutADefaultStream() {
        engine.enableCamera(true);
        engine.switchCamera();
        assertEquals(RCCallIWCamera.NONE, engine.currentCamera());
        // Without a call, both attempts fail, each is reported as camera NONE false, and the
        // current camera stays NONE.
        assertEquals(List.of("camera NONE false", "camera NONE false"), heard());
    }

    @Test
    public void videoViewsGoIntoTheAppsFrames() {
        RCCallIWCallSession session = engine.startCall("bob", RCCallIWMediaType.VIDEO);
        client.remoteUserJoin("bob");
        ViewGroup bob = baseView(session.findUserProfileById("bob"));
        FrameLayout big = frame();
        FrameLayout small = frame();
        engine.setVideoView("bob", big, true);
        assertSame(bob, big.getChildAt(0));
        // Fitting the parent sizes the view MATCH_PARENT.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, bob.getLayoutParams().width);

        FrameLayout.LayoutParams corner = new FrameLayout.LayoutParams(120, 160, Gravity.END);
        engine.setVideoView("me", small, corner, RCCallIWViewFitType.COVER, false);
        RCCallIWFlutterView mine = (RCCallIWFlutterView) small.getChildAt(0);
        // The given layout params are used as the very same object.
        assertSame(corner, mine.getLayoutParams());
        assertEquals(RCCallIWViewFitType.COVER, mine.getFitType());

        // Swapped: each view leaves its frame for the other one.
        engine.setVideoView("me", big, RCCallIWViewFitType.FILL, false);
        engine.setVideoView("bob", small, corner, false);
        assertSame(mine, big.getChildAt(0));
        // No layout params and no fit-parent give WRAP_CONTENT.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, mine.getLayoutParams().width);
        assertEquals(RCCallIWViewFitType.FILL, mine.getFitType());
        assertSame(bob, small.getChildAt(0));
        assertSame(corner, bob.getLayoutParams());
        // The own view went into big first, giving it two children; moving the remote view into
        // small then detached it from big, leaving one.
        assertEquals(1, big.getChildCount());
    }

    @Test
    public void changeMediaType() {
        engine.startCall("bob", RCCallIWMediaType.VIDEO);
        engine.changeMediaType(RCCallIWMediaType.AUDIO);
        assertEquals(RongCallCommon.CallMediaType.AUDIO, client.getCallSession().getMediaType());
        // Switching to audio turns the camera off.
        assertFalse(engine.isEnableCamera());
        engine.changeMediaType(RCCallIWMediaType.VIDEO);
        assertEquals(RongCallCommon.CallMediaType.VIDEO, client.getCallSession().getMediaType());
    }

    @Test
    public void invitedUsersJoinTheCall() {
        RCCallIWCallSession session = engine.startCall("group1", List.of("bob"), RCCallIWMediaType.VIDEO);
        engine.inviteUsers(List.of("carol"));
        engine.inviteUsers(List.of("dave"), List.of("eve"));
        heard();
        client.remoteUserJoin("carol");
        client.remoteUserJoin("eve");
        client.remoteUserJoin("zoe");
        // Only invited ids are reported; an id never invited joins silently, and connected comes
        // once, before the first join.
        assertEquals(List.of("connected", "joined carol VIDEO NORMAL", "joined eve VIDEO OBSERVER"), heard());
        // The observer type comes from the second list given to inviteUsers.
        assertEquals(RCCallIWUserType.OBSERVER, session.findUserProfileById("eve").getUserType());
    }

    @Test
    public void localFramesGoThroughTheAppsListener() {
        engine.setLocalVideoProcessedListener(
                frame -> new RCCallIWVideoFrame(frame.getData(), frame.getHeight(), frame.getWidth()));
        CallVideoFrame frame = new CallVideoFrame(new byte[6], 3, 2);
        CallVideoFrame used = client.processLocalVideoFrame(frame);
        // The listener turned 3 by 2 into 2 by 3, and the bytes are the same array because the
        // conversions share it.
        assertEquals(2, used.getWidth());
        assertEquals(3, used.getHeight());
        assertSame(frame.getData(), used.getData());
        engine.setLocalVideoProcessedListener(null);
        // With the listener removed, the library uses the frame it captured, unchanged.
        assertSame(frame, client.processLocalVideoFrame(frame));
    }
}

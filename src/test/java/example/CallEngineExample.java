/*
 * Drives the call engine as an app would. It signs in, configures the engine and registers a
 * CallEvents listener, then runs one outgoing video call and two incoming calls. The far side's
 * answers, joins, leaves, rings and misses are played through RongCallClient. Before each step's
 * report the main looper is drained and the events heard since the last report are printed. View,
 * microphone, speaker and camera state is read straight from the engine and printed.
 */
package example;

import android.content.Context;
import android.widget.FrameLayout;

import cn.rongcloud.call.wrapper.RCCallIWEngine;
import cn.rongcloud.call.wrapper.config.RCCallIWAudioConfig;
import cn.rongcloud.call.wrapper.config.RCCallIWCamera;
import cn.rongcloud.call.wrapper.config.RCCallIWEngineConfig;
import cn.rongcloud.call.wrapper.config.RCCallIWMediaType;
import cn.rongcloud.call.wrapper.config.RCCallIWPushConfig;
import cn.rongcloud.call.wrapper.config.RCCallIWVideoConfig;
import cn.rongcloud.call.wrapper.config.RCCallIWViewFitType;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.imlib.RongCoreClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** An app's use of the call engine; the far side of each call is played on the call library stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CallEngineExample {
    /**
     * This listener is shared by every step, and take empties it, so each report holds only the
     * events since the previous one.
     */
    private final CallEvents events = new CallEvents();

    private void step(String what) {
        // Anything queued on the main looper runs first, so events delivered through it are
        // written down before take reads them.
        ShadowLooper.idleMainLooper();
        System.out.println(what + " -> heard " + events.take());
    }

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        // Signs in as me before any engine use; me is also the id whose local view is set later.
        RongCoreClient.getInstance().signIn(context, "me");
        RongCallClient farSide = RongCallClient.getInstance();
        RCCallIWEngine engine = RCCallIWEngine.getInstance();
        engine.setEngineConfig(new RCCallIWEngineConfig());
        engine.setPushConfig(new RCCallIWPushConfig("Call", "me is calling", null), null);
        engine.setAudioConfig(new RCCallIWAudioConfig());
        RCCallIWVideoConfig videoConfig = new RCCallIWVideoConfig();
        // The frame rate is the only video setting changed from a new config's defaults.
        videoConfig.setFrameRate(24);
        engine.setVideoConfig(videoConfig);
        // The listener is set before the first call, so every event from here on reaches
        // CallEvents.
        engine.setEngineListener(events);

        // The printed number is the size of the user profile list in the session that startCall
        // returns.
        step("call bob, session of " + engine.startCall("bob", RCCallIWMediaType.VIDEO).getUserProfileList().size());
        farSide.remoteUserJoin("bob");
        step("bob answers");
        FrameLayout big = new FrameLayout(context);
        FrameLayout small = new FrameLayout(context);
        // Bob's view goes in big and the local user's in small, sized 120 by 160 with COVER fit.
        engine.setVideoView("bob", big, true);
        engine.setVideoView("me", small, new FrameLayout.LayoutParams(120, 160), RCCallIWViewFitType.COVER, false);
        // The child counts show whether the engine placed a view in each layout.
        System.out.println("videos shown: bob " + big.getChildCount() + ", me " + small.getChildCount());
        engine.enableMicrophone(false);
        engine.enableSpeaker(true);
        System.out.println("microphone " + engine.isEnableMicrophone() + ", speaker " + engine.isEnableSpeaker());
        engine.enableCamera(false);
        // The camera is read while it is turned off.
        System.out.println("camera off: " + engine.currentCamera());
        engine.enableCamera(true, RCCallIWCamera.BACK);
        engine.switchCamera();
        // The camera printed is the one after the switch from the back camera.
        step("back camera on, then switched to " + engine.currentCamera());
        engine.changeMediaType(RCCallIWMediaType.AUDIO);
        // The camera is read again once the call has been changed to audio only.
        System.out.println("audio only, camera " + engine.currentCamera());
        // List.of gives an immutable list, so it is copied into an ArrayList before being passed.
        engine.inviteUsers(new ArrayList<>(List.of("carol")));
        farSide.remoteUserJoin("carol");
        // Carol joins and bob leaves before the next report, so both events show in it.
        farSide.remoteUserLeave("bob");
        step("carol invited, bob leaves");
        engine.hangup();
        step("hang up");

        // Alice's video call is rung in from the far side and nothing is done with it until
        // accept.
        farSide.ringIncomingCall("alice", RongCallCommon.CallMediaType.VIDEO);
        step("alice calls");
        engine.accept();
        step("accept");
        engine.hangup();
        step("hang up");
        // Dave's audio call rings out without being accepted, and the next report shows what the
        // listener heard.
        farSide.missCall("dave", RongCallCommon.CallMediaType.AUDIO);
        step("dave's call rings out");
    }
}

/*
 * Exercises RCBeautyWrapperPlugin through its method channel under Robolectric. Each test attaches
 * the plugin and resets it, sends calls with map or integer arguments, and checks the replies.
 * Replies are posted to the main looper, so call() idles the looper and then expects exactly one
 * reply. Every test ends with a detach.
 */
package cn.rongcloud.beauty.wrapper.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Drives the plug-in through its channel, as Flutter does. */
@RunWith(RobolectricTestRunner.class)
public class RCBeautyWrapperPluginTest {
    /**
     * Recorded in the reply list when the plugin answers notImplemented, so tests compare it like
     * any other reply.
     */
    static final String NOT_IMPLEMENTED = "notImplemented";

    private final FlutterPluginBinding binding = new FlutterPluginBinding(new BinaryMessenger());
    private final RCBeautyWrapperPlugin plugin = new RCBeautyWrapperPlugin();

    public static List<Object> send(FlutterPluginBinding binding, String method, Object arguments) {
        final List<Object> replies = new ArrayList<>();
        // Replies reach the list only through these Result callbacks, so the list fills when the
        // plugin answers, which may be after send returns.
        binding.getBinaryMessenger().send("cn.rongcloud.beauty.flutter/engine", new MethodCall(method, arguments),
                new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        replies.add(result);
                    }

                    @Override
                    public void notImplemented() {
                        replies.add(NOT_IMPLEMENTED);
                    }
                });
        return replies;
    }

    /** Sends one call and returns the one reply, which arrives only once the main looper runs. */
    public static Object call(FlutterPluginBinding binding, String method, Object arguments) {
        List<Object> replies = send(binding, method, arguments);
        // An empty list right after send shows the reply was posted to the main looper rather than
        // given inline.
        assertTrue(replies.isEmpty());
        ShadowLooper.idleMainLooper();
        // Exactly one reply is required: a call answered twice, or never, fails here.
        assertEquals(1, replies.size());
        return replies.get(0);
    }

    public static Map<String, Object> options(boolean enable, Map<String, Object> levels) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("enable", enable);
        // A null levels map leaves the options key out entirely, which missingOptionsAndKeys
        // relies on.
        if (levels != null) arguments.put("options", new HashMap<>(levels));
        return arguments;
    }

    private Object call(String method, Object arguments) {
        return call(binding, method, arguments);
    }

    @Before
    public void attach() {
        plugin.onAttachedToEngine(binding);
        // Resetting first gives each test the state that
        // resetClearsFilterAndOptionsAndTurnsBeautyOff checks: beauty off, filter 0 and every
        // level 0.
        call("resetBeauty", null);
    }

    @After
    public void detach() {
        plugin.onDetachedFromEngine(binding);
    }

    @Test
    public void setOptionsThenReadThemBack() {
        Map<String, Object> levels = Map.of("whitenessLevel", 1, "smoothLevel", 2, "ruddyLevel", 3, "brightLevel", 4);
        assertEquals(true, call("setBeautyOptions", options(true, levels)));
        // Map.equals compares entries, so the reply matches whatever Map class the plugin returns.
        assertEquals(levels, call("getCurrentBeautyOptions", null));
    }

    @Test
    public void filterIsRefusedUntilBeautyIsOnThenKept() {
        // Beauty is off after reset, so the filter is refused and the current filter stays at
        // index 0, which is NONE in RCBeautyIWFilter order; index 2 is FRESH.
        assertEquals(false, call("setBeautyFilter", 2));
        assertEquals(0, call("getCurrentBeautyFilter", null));
        // An empty levels map with enable true is enough to turn beauty on.
        call("setBeautyOptions", options(true, Map.of()));
        assertEquals(true, call("setBeautyFilter", 2));
        assertEquals(2, call("getCurrentBeautyFilter", null));
    }

    @Test
    public void resetClearsFilterAndOptionsAndTurnsBeautyOff() {
        call("setBeautyOptions", options(true, Map.of("smoothLevel", 7)));
        call("setBeautyFilter", 3);
        assertEquals(0, call("resetBeauty", null));
        assertEquals(0, call("getCurrentBeautyFilter", null));
        assertEquals(0, ((Map<?, ?>) call("getCurrentBeautyOptions", null)).get("smoothLevel"));
        // A filter refused again shows that reset also turned beauty off.
        assertEquals(false, call("setBeautyFilter", 1));
    }

    @Test
    public void unknownMethodIsNotImplemented() {
        assertEquals(NOT_IMPLEMENTED, call("setBeautyLevel", 1));
    }

    @Test
    public void afterDetachCallsNoLongerReachThePlugin() {
        plugin.onDetachedFromEngine(binding);
        // With no handler attached, the reply is notImplemented, and it arrives at once rather
        // than through the looper.
        assertEquals(List.of(NOT_IMPLEMENTED), send(binding, "setBeautyOptions", options(true, Map.of("ruddyLevel", 5))));
        plugin.onAttachedToEngine(binding);
        // Level 0 shows that the call sent while detached never reached the plugin.
        assertEquals(0, ((Map<?, ?>) call("getCurrentBeautyOptions", null)).get("ruddyLevel"));
    }

    @Test
    public void everyCallIsLogged() {
        call("setBeautyFilter", 1);
        // A single setBeautyFilter call gives exactly one entry under this tag.
        assertEquals(1, ShadowLog.getLogsForTag("IW-setBeautyFilter-T").size());
    }

    @Test
    public void missingOptionsAndKeys() {
        // Without options the engine refuses, yet beauty counts as on, so a filter is taken.
        assertEquals(false, call("setBeautyOptions", options(true, null)));
        assertEquals(true, call("setBeautyFilter", 1));
        // A missing key is sent as its default, 0, not as the level set before.
        call("setBeautyOptions", options(true, Map.of("whitenessLevel", 6, "brightLevel", 8)));
        call("setBeautyOptions", options(true, Map.of("whitenessLevel", 2)));
        // The 8 set earlier for bright is gone as well, so each call replaces all four levels at
        // once.
        assertEquals(Map.of("whitenessLevel", 2, "smoothLevel", 0, "ruddyLevel", 0, "brightLevel", 0),
                call("getCurrentBeautyOptions", null));
    }
}

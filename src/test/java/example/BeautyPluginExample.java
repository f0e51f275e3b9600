/*
 * Acts as Flutter against the beauty plug-in. It attaches the plug-in to one binding, sends a run
 * of channel methods through that same binding and prints each method, its arguments and its
 * reply, then makes one more call after detaching. Each read after a set shows the engine state
 * left by the calls before it.
 */
package example;

import static cn.rongcloud.beauty.wrapper.flutter.RCBeautyWrapperPluginTest.call;
import static cn.rongcloud.beauty.wrapper.flutter.RCBeautyWrapperPluginTest.options;
import static cn.rongcloud.beauty.wrapper.flutter.RCBeautyWrapperPluginTest.send;

import cn.rongcloud.beauty.wrapper.flutter.RCBeautyWrapperPlugin;

import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Does Flutter's part: attaches the plug-in, sends each channel method, prints each reply, detaches. */
@RunWith(RobolectricTestRunner.class)
public class BeautyPluginExample {
    /**
     * The plug-in is attached with this binding and every call below passes it too, so both sides
     * use one messenger.
     */
    private final FlutterPluginBinding binding = new FlutterPluginBinding(new BinaryMessenger());

    private void show(String method, Object arguments) {
        // Each line reads as method, then arguments, then the reply that call returns.
        System.out.println(method + " " + arguments + " -> " + call(binding, method, arguments));
    }

    @Test
    public void run() {
        RCBeautyWrapperPlugin plugin = new RCBeautyWrapperPlugin();
        plugin.onAttachedToEngine(binding);
        show("setBeautyFilter", 1);
        // The map names only the whiteness and smooth levels, and the flag passed is true.
        show("setBeautyOptions", options(true, Map.of("whitenessLevel", 5, "smoothLevel", 3)));
        show("getCurrentBeautyOptions", null);
        show("setBeautyFilter", 2);
        // This read follows the set to filter 2, so it shows the filter in place before any reset.
        show("getCurrentBeautyFilter", null);
        show("setBeautyMode", null);
        // Resetting between the two filter reads makes the second read show the state after the
        // reset, not filter 2.
        show("resetBeauty", null);
        show("getCurrentBeautyFilter", null);
        // Filter 3 is set just before detaching and is never read back.
        show("setBeautyFilter", 3);
        plugin.onDetachedFromEngine(binding);
        // This call goes out after onDetachedFromEngine, so its reply shows what the messenger
        // gives once the plug-in is detached.
        System.out.println("detached; getCurrentBeautyFilter -> " + send(binding, "getCurrentBeautyFilter", null));
    }
}

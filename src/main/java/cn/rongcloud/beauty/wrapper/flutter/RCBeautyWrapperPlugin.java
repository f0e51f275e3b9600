/*
 * Exposes the beauty engine to Flutter over one method channel: each incoming call is dispatched
 * by name to a helper that converts the arguments with ArgumentAdapter. The helper then calls the
 * shared RCBeautyIWEngine and sends the result back through MainThreadPoster. Filters cross the
 * channel as enum ordinals and options as string-keyed maps. onAttachedToEngine must run before
 * any call arrives, and onDetachedFromEngine removes the handler.
 */
package cn.rongcloud.beauty.wrapper.flutter;

import androidx.annotation.NonNull;

import cn.rongcloud.beauty.wrapper.RCBeautyIWEngine;
import cn.rongcloud.beauty.wrapper.config.RCBeautyIWFilter;
import cn.rongcloud.beauty.wrapper.config.RCBeautyIWOptions;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.HashMap;

/**
 * RCBeautyWrapper
 */
public class RCBeautyWrapperPlugin implements FlutterPlugin, MethodCallHandler {
    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private MethodChannel channel;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        // The Dart side must open a channel with exactly this name, or its calls never reach this
        // handler.
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "cn.rongcloud.beauty.flutter/engine");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull Result result) {
        // Method names are matched exactly; any other name is answered as not implemented.
        switch (call.method) {
            case "setBeautyOptions":
                setBeautyOptions(call, result);
                break;
            case "getCurrentBeautyOptions":
                getCurrentBeautyOptions(result);
                break;
            case "setBeautyFilter":
                setBeautyFilter(call, result);
                break;
            case "getCurrentBeautyFilter":
                getCurrentBeautyFilter(result);
                break;
            case "resetBeauty":
                resetBeauty(result);
                break;
            default:
                MainThreadPoster.notImplemented(result);
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Only the handler is removed, so calls arriving after detach go unanswered by this
        // plugin.
        channel.setMethodCallHandler(null);
    }

    private void setBeautyOptions(MethodCall call, Result result) {
        // call.argument returns null for a missing key; a missing options map becomes null options
        // for the engine.
        Boolean enable = call.argument("enable");
        HashMap<String, Object> options = call.argument("options");
        boolean res = RCBeautyIWEngine.getInstance().setBeautyOptions(enable, ArgumentAdapter.toRCBeautyIWOptions(options));
        // Replies with the engine's boolean, which is false when the engine rejects the options.
        MainThreadPoster.success(result, res);
    }

    private void getCurrentBeautyOptions(Result result) {
        RCBeautyIWOptions res = RCBeautyIWEngine.getInstance().getCurrentBeautyOptions();
        MainThreadPoster.success(result, ArgumentAdapter.fromRCBeautyIWOptions(res));
    }

    private void setBeautyFilter(MethodCall call, Result result) {
        // The whole argument payload is the filter ordinal, not a map, and it is unboxed from the
        // channel's Integer.
        int index = (int) call.arguments;
        boolean res = RCBeautyIWEngine.getInstance().setBeautyFilter(ArgumentAdapter.toRCBeautyIWFilter(index));
        MainThreadPoster.success(result, res);
    }

    private void getCurrentBeautyFilter(Result result) {
        RCBeautyIWFilter res = RCBeautyIWEngine.getInstance().getCurrentBeautyFilter();
        // Replies with the ordinal, so the same number can be sent back to setBeautyFilter to
        // restore this filter.
        MainThreadPoster.success(result, res.ordinal());
    }

    private void resetBeauty(Result result) {
        RCBeautyIWEngine.getInstance().resetBeauty();
        // resetBeauty has no result, so a fixed 0 is sent to complete the Dart call.
        MainThreadPoster.success(result, 0);
    }
}

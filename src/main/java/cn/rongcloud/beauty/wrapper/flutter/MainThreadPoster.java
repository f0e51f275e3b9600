/*
 * Replies to Flutter method calls from any thread by posting each reply as a Runnable on a
 * main-looper Handler. The Result is therefore completed later on the main thread, not inside the
 * method that was called, even when that method already runs on the main thread.
 */
package cn.rongcloud.beauty.wrapper.flutter;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodChannel.Result;

/**
 * 在主线程回复 Flutter 端的调用
 */
public class MainThreadPoster {
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    public static void success(final Result result, final Object object) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                result.success(object);
            }
        });
    }

    public static void notImplemented(final Result result) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                result.notImplemented();
            }
        });
    }
}

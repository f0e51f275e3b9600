// Stand-in for the vendor's RTC engine (not served here): its logger, one Android log line a call.
package cn.rongcloud.rtc.utils;

import android.util.Log;

public class FinLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

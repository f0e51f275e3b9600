// Stand-in for the vendor's file logger (not served here): prints each record as one Android log line.
package io.rong.common.fwlog;

import android.util.Log;

import java.util.Arrays;

public class FwLog {
    /** Level 1 is an error; higher levels are information. */
    public static void write(int level, int type, String tag, String keys, Object... values) {
        Log.println(level <= 1 ? Log.ERROR : Log.INFO, tag, keys + " " + Arrays.toString(values));
    }
}

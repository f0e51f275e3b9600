package cn.rongcloud.beauty.wrapper.utils;

import io.rong.common.fwlog.FwLog;

/**
 * 日志封装打印类
 */
public class RCWrapperLog {
    private static String TAG_PREFIX = "IW-";

    /**
     * For example tag("setBeautyFilter", "T") gives "IW-setBeautyFilter-T".
     */
    private static String tag(String action, String suffix) {
        return TAG_PREFIX + action + "-" + suffix;
    }

    /**
     * IW 方法请求参数打印
     *
     * @param action 方法名
     * @param keys   参数名，需要按照一定顺序和参数对应，使用竖线作为参数间的分隔符
     * @param values 参数，需要依次和 keys 对应
     */
    public static void logT(String action, String keys, Object... values) {
        // logT, logL, logS and logR pass the same leading arguments to FwLog; logE differs only in
        // its first argument.
        FwLog.write(3, 2, tag(action, "T"), keys, values);
    }

    /**
     * IW 方法参数无参数或无需打印参数时使用
     *
     * @param action 方法名
     */
    public static void logT(String action) {
        logT(action, null);
    }

    /**
     * IW-RTC 发出的请求
     *
     * @param action 方法名
     * @param keys   参数名
     * @param values 参数
     */
    public static void logL(String action, String keys, Object... values) {
        FwLog.write(3, 2, tag(action, "L"), keys, values);
    }

    public static void logL(String action) {
        logL(action, null);
    }

    /**
     * RTC 请求回调参数打印
     *
     * @param action 回调函数名
     * @param keys   参数名
     * @param values 参数
     */
    public static void logS(String action, String keys, String callback, Object... values) {
        // The caller's keys become the first value, and the key string becomes "callback" or
        // "callback|name". For example keys "a" with values [x] logs ["a", x].
        Object[] logValues = new Object[values.length + 1];
        logValues[0] = keys;
        for (int i = 0; i < values.length; i++) {
            logValues[i + 1] = values[i];
        }
        FwLog.write(3, 2, tag(action, "S"),
                (callback != null && callback.length() > 0) ? "callback|" + callback : "callback", logValues);
    }

    public static void logS(String action, String callback) {
        logS(action, callback, null);
    }

    /**
     * IW-RTC 请求回调打印
     *
     * @param action 回调函数名
     * @param keys   参数名
     * @param values 参数
     */
    public static void logR(String action, String keys, Object... values) {
        FwLog.write(3, 2, tag(action, "R"), keys, values);
    }

    public static void logR(String action) {
        logR(action, null);
    }

    /**
     * 异常打印
     *
     * @param action 方法名
     * @param keys   参数名
     * @param values 参数
     */
    public static void logE(String action, String keys, Object... values) {
        FwLog.write(1, 2, tag(action, "E"), keys, values);
    }

    public static void logE(String action, String msg) {
        logE(action, "msg", msg);
    }

    public static void log(String action, int code, String msg) {
        log(action, code, msg, null);
    }

    /**
     * 日志打印
     *
     * @param action   操作名
     * @param code     操作结果码 0-成功
     * @param msg      操作结果描述，成功时为空，失败时记录失败原因/错误信息
     * @param callback 如果为参数回调，那么回调名称，不是的话填 null
     * @param params   回调中附带的参数
     */
    public static void log(String action, int code, String msg, String callback, Object... params) {
        // Code and msg take the first two slots, then params follow. For example code 5, msg "m",
        // params [p] gives [5, "m", p].
        Object[] values = new Object[params.length + 2];
        values[0] = code;
        values[1] = msg;
        for (int i = 0; i < params.length; i++) {
            values[i + 2] = params[i];
        }
        // Keys follow the values: "code|msg", and with a callback name "code|msg|name".
        String keys = "code|msg";
        if (callback != null && callback.length() > 0) {
            keys += "|" + callback;
        }
        // Code 0 is logged as a result (R) line, any other code as an error (E) line.
        if (code == 0) {
            logR(action, keys, values);
        } else {
            logE(action, keys, values);
        }
    }

}

/*
 * Immutable title, content and data for a push notification. ConvertUtils copies the three strings
 * in that order into a MessagePushConfig, and a null config converts to null. No field is checked,
 * so any of them may be null.
 */
package cn.rongcloud.call.wrapper.config;

/** 推送配置：推送的标题、内容与附加数据 */
public class RCCallIWPushConfig {
    private final String title;
    private final String content;
    private final String data;

    public RCCallIWPushConfig(String title, String content, String data) {
        this.title = title;
        this.content = content;
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RCCallIWPushConfig{title=" + title + ", content=" + content + ", data=" + data + "}";
    }
}

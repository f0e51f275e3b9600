// Stand-in for the vendor's IM library (not served here): what a push notification shows and carries.
package io.rong.imlib.model;

public class MessagePushConfig {
    private final String pushTitle;
    private final String pushContent;
    private final String pushData;

    public MessagePushConfig(String pushTitle, String pushContent, String pushData) {
        this.pushTitle = pushTitle;
        this.pushContent = pushContent;
        this.pushData = pushData;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getPushData() {
        return pushData;
    }
}

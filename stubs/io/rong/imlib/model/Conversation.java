// Stand-in for the vendor's IM library (not served here).
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE,
        GROUP
    }
}

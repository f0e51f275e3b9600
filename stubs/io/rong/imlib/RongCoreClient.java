// Stand-in for the vendor's IM library (not served here). There is no server: signIn plays the sign-in that
// connecting would do, and the context it is given is the one the call library makes its video views with.
package io.rong.imlib;

import android.content.Context;

public class RongCoreClient {
    private static final RongCoreClient INSTANCE = new RongCoreClient();
    private Context context;
    private String currentUserId;

    public static RongCoreClient getInstance() {
        return INSTANCE;
    }

    public void signIn(Context context, String userId) {
        this.context = context;
        this.currentUserId = userId;
    }

    public Context getContext() {
        return context;
    }

    /** Null until a user is signed in. */
    public String getCurrentUserId() {
        return currentUserId;
    }
}

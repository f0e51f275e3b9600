/*
 * One participant's mutable state plus the view that shows their video. setVideoView binds the
 * library's SurfaceView for this user into a base view, and setVideoViewParent moves that same
 * base view into one of the app's frames. When callers pass getBaseView(), the two can run in
 * either order: whichever runs first creates the base view, and the other reuses it.
 */
package cn.rongcloud.call.wrapper.model;

import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.rongcloud.call.wrapper.config.RCCallIWMediaType;
import cn.rongcloud.call.wrapper.config.RCCallIWUserType;
import cn.rongcloud.call.wrapper.config.RCCallIWViewFitType;
import cn.rongcloud.call.wrapper.platform.flutter.RCCallIWFlutterView;
import cn.rongcloud.rtc.utils.FinLog;

import io.rong.calllib.RongCallClient;

public class RCCallIWUserProfileImpl implements RCCallIWUserProfile {
    private static final String TAG = "RCCallIWUserProfileImpl";

    private final String userId;
    private final RCCallIWUserType userType;
    private RCCallIWMediaType mediaType;
    /**
     * Camera and microphone flags start false and change only through their setters.
     */
    private boolean enableCamera;
    private boolean enableMicrophone;
    // 承载该用户视频画面的控件，放入 APP 的 FrameLayout 中显示
    private RCCallIWFlutterView baseView;

    public RCCallIWUserProfileImpl(String userId) {
        this(userId, RCCallIWUserType.NORMAL);
    }

    public RCCallIWUserProfileImpl(String userId, RCCallIWUserType userType) {
        this.userId = userId;
        this.userType = userType;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public RCCallIWUserType getUserType() {
        return userType;
    }

    @Override
    public RCCallIWMediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(RCCallIWMediaType mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public boolean isEnableCamera() {
        return enableCamera;
    }

    public void setEnableCamera(boolean enableCamera) {
        this.enableCamera = enableCamera;
    }

    @Override
    public boolean isEnableMicrophone() {
        return enableMicrophone;
    }

    public void setEnableMicrophone(boolean enableMicrophone) {
        this.enableMicrophone = enableMicrophone;
    }

    /**
     * 将通话库中该用户的视频画面放入 view；view 为 null 时新建一个，并作为该用户的 base view
     */
    public void setVideoView(RongCallClient callClient, RCCallIWFlutterView view) {
        SurfaceView video = callClient.getVideoView(userId);
        // With no library video yet nothing changes: the base view and its children stay as they
        // were.
        if (video == null) {
            FinLog.e(TAG, "[setVideoView] ==>  no video, uid=" + userId);
            return;
        }
        if (view == null) {
            view = new RCCallIWFlutterView(video.getContext());
        }
        // The passed view becomes the base view even if a different one was held before.
        baseView = view;
        view.setVideo(video);
    }

    public RCCallIWFlutterView getBaseView() {
        return baseView;
    }

    /**
     * 将该用户的 base view 放入 parent：有布局参数时按布局参数，否则 isFitParent 时充满 parent，不然按内容大小
     */
    public void setVideoViewParent(
            FrameLayout parent,
            FrameLayout.LayoutParams layoutParams,
            RCCallIWViewFitType fitType,
            boolean isFitParent) {
        // With no base view yet an empty one is placed now; a later setVideoView given
        // getBaseView() fills this same view, so the frame starts showing video once it exists.
        if (baseView == null) {
            baseView = new RCCallIWFlutterView(parent.getContext());
        }
        baseView.setFitType(fitType);
        // Android refuses to add a view that still has a parent, so it is detached from its old
        // frame first; this is what lets two users' views swap frames.
        ViewGroup oldParent = (ViewGroup) baseView.getParent();
        if (oldParent != null) {
            oldParent.removeView(baseView);
        }
        if (layoutParams == null) {
            // E.g. a null layoutParams with isFitParent true adds the view at MATCH_PARENT in both
            // directions, while false gives WRAP_CONTENT in both.
            int size = isFitParent ? FrameLayout.LayoutParams.MATCH_PARENT : FrameLayout.LayoutParams.WRAP_CONTENT;
            layoutParams = new FrameLayout.LayoutParams(size, size);
        }
        parent.addView(baseView, layoutParams);
    }
}

/*
 * A FrameLayout that shows the SurfaceView set last, stretched to fill it, and keeps a fit type
 * that setVideoViewParent sets. Removing all children before adding means rebinding a user
 * replaces the old video rather than stacking a second one.
 */
package cn.rongcloud.call.wrapper.platform.flutter;

import android.content.Context;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import cn.rongcloud.call.wrapper.config.RCCallIWViewFitType;

/** 承载一个用户视频画面的控件 */
public class RCCallIWFlutterView extends FrameLayout {
    private RCCallIWViewFitType fitType;

    public RCCallIWFlutterView(Context context) {
        super(context);
    }

    /** 显示该视频画面，替换之前的画面 */
    public void setVideo(SurfaceView video) {
        removeAllViews();
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 视频画面的拉伸模式，为 null 时由渲染方决定 */
    public RCCallIWViewFitType getFitType() {
        return fitType;
    }

    public void setFitType(RCCallIWViewFitType fitType) {
        this.fitType = fitType;
    }
}

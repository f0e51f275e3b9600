package cn.rongcloud.call.wrapper.listener;

import cn.rongcloud.call.wrapper.model.RCCallIWVideoFrame;

/** 本地视频帧处理回调 */
public interface RCCallIWOnWritableVideoFrameListener {

    /**
     * @param videoFrame 采集到的视频帧
     * @return 处理后的视频帧，通话使用该帧
     */
    RCCallIWVideoFrame onVideoFrame(RCCallIWVideoFrame videoFrame);
}

package cn.rongcloud.call.wrapper.listener;

/** APP 层继承该类，通过 RCCallIWEngine#setEngineListener 设置引擎回调 */
public abstract class RCCallIWEngineListener implements IRCCallIWEngineListener {}

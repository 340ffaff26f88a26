package com.app.CorrelationClass;

/**
 * @Description:  TODO(直播聊天TCP消息)
 */
public class TCPMessage {

}

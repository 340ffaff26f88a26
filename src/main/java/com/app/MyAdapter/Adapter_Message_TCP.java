package com.app.MyAdapter;

/**
 * 直播聊天TCP消息的适配器(暂未使用)
 */
public class Adapter_Message_TCP {

}

package com.torvomex.entities;

/**
 * 消息，T 为消息体的类型
 */
public class Msg<T extends MsgBody> {

}

package com.torvomex.entities;

/**
 * 用户消息
 */
public class MsgUserMsg extends Msg<UserMsg> {

}

package com.torvomex.entities;

/**
 * 用户消息体
 */
public class UserMsg implements MsgBody {

}

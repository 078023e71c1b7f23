package com.torvomex.entities;

/**
 *　消息体
 */
public interface MsgBody {

}

package com.torvomex.entities;

/**
 * 用户 vip 订单
 */
public class UserVipsResponse {
}

package com.torvomex.entities;

/**
 * 获取用户 玩币个数
 */
public class UserCoinResponse {

}

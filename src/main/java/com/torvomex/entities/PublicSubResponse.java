package com.torvomex.entities;

/**
 * 公共订阅类型: the same fields as a user's own subscription type
 */
public class PublicSubResponse extends UserSubTypeResponse {
}

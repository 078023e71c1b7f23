package com.torvomex.entities;

/**
 * 公共订阅类型
 */
public class PublicSubResponse {
}

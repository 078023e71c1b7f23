package com.torvomex.entities;

/**
 * 首页直播列表
 */
public class LiveResponse {
}

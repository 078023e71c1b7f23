package com.torvomex.entities;

/**
 * 客户端配置
 */
public class ConfigResponse {
}

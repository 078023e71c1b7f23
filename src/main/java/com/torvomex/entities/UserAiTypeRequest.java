/*
 * Carries five long identifiers and numbers plus an int OS code as mutable properties; no
 * constructor is declared, so each starts at 0 until its setter runs.
 */
package com.torvomex.entities;

/**
 * 更新用户 升级
 */
public class UserAiTypeRequest {

    private long id;
    private long userId;
    private long aiTypeId;
    private long aiId;
    /**
     * Any long is accepted for priority; no ordering or range is enforced here.
     */
    private long priority;
    /**
     * 操作系统
     */
    private int osType;

    public int getOsType() {
        return osType;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getAiTypeId() {
        return aiTypeId;
    }

    public void setAiTypeId(long aiTypeId) {
        this.aiTypeId = aiTypeId;
    }

    public long getAiId() {
        return aiId;
    }

    public void setAiId(long aiId) {
        this.aiId = aiId;
    }

    public long getPriority() {
        return priority;
    }

    public void setPriority(long priority) {
        this.priority = priority;
    }
}

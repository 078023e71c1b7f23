/*
 * Holds the same five long values as UserAiTypeRequest plus a creation time and a type name as
 * Strings and an int aiTypes; each is a plain property stored without checks.
 */
package com.torvomex.entities;

/**
 * 用户权益引擎原始低等级
 */
public class UserAiTypeResponse {

    private long id;
    private long aiTypeId;
    private long userId;
    private long aiId;
    private long priority;
    /**
     * createTime is kept as text, so no format is parsed or enforced here.
     */
    private String createTime;
    private String aiTypeName;
    /**
     * aiTypes is an int separate from the long aiTypeId; their names differ by one letter, and
     * nothing here links the two values.
     */
    private int aiTypes;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAiTypeId() {
        return aiTypeId;
    }

    public void setAiTypeId(long aiTypeId) {
        this.aiTypeId = aiTypeId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAiTypeName() {
        return aiTypeName;
    }

    public void setAiTypeName(String aiTypeName) {
        this.aiTypeName = aiTypeName;
    }

    public int getAiTypes() {
        return aiTypes;
    }

    public void setAiTypes(int aiTypes) {
        this.aiTypes = aiTypes;
    }
}

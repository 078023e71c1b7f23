/*
 * Carries an SGF text, a user id, a visit limit, a per-move variation length and an OS code as
 * mutable properties; nothing is validated and every numeric field starts at 0.
 */
package com.torvomex.entities;

/**
 * 请求 sgf 实体类
 */
public class SgfRequest {

    /**
     *  用户id
     */
    private long userId;
    /**
     * sgf 本体
     */
    private String sgf;
    /**
     * 最大计算步数 超出计算
     */
    private long maxVisits;

    /**
     * 每一手 变例步数
     */
    private long analysisPvLen;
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

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getSgf() {
        return sgf;
    }

    public void setSgf(String sgf) {
        this.sgf = sgf;
    }

    public long getMaxVisits() {
        return maxVisits;
    }

    /**
     * Any long is stored, so 0 or a negative limit reaches whoever reads maxVisits unchanged.
     */
    public void setMaxVisits(long maxVisits) {
        this.maxVisits = maxVisits;
    }

    public long getAnalysisPvLen() {
        return analysisPvLen;
    }

    public void setAnalysisPvLen(long analysisPvLen) {
        this.analysisPvLen = analysisPvLen;
    }
}

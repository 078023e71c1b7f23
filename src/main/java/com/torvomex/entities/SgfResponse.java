/*
 * Holds one game record's details as twenty-three private fields with plain accessors; values are
 * stored as given and nothing is parsed from the sgf text. The other fields are not derived from
 * sgf, so they can disagree with it unless the caller keeps them in step.
 */
package com.torvomex.entities;

/**
 * sgf 详情 response
 */
public class SgfResponse  {

    /**
     * id
     */
    private int id;

    /**
     * 用户 参考用户表
     */
    private int userId;
    /**
     * sgf 内容
     */
    private String sgf;
    /**
     *  sgfUrl 地址
     */
    private String sgfUrl;
    /**
     * 是否展示广告
     */
    private boolean showAd;
    /**
     *  黑方名称
     */
    private String pb;
    /**
     * 围棋大小
     */
    private int sz;
    /**
     * 对局日期
     */
    private String dt;
    /**
     * 黑方等级
     */
    private String br;
    /**
     * 白方名称
     */
    private String pw;

    /**
     *白方等级
     */
    private String wr;
    /**
     * 结果
     */
    private String re;
    /**
     * 贴目
     */
    private int km;
    /**
     * 让分情况
     */
    private int ha;
    /**
     *  分享链接
     */
    private String shareUrl;
    /**
     * 名称
     */
    private String gn;
    /**
     * 唯一 ID 关联
     */
    private String chessId;
    /**
     * 是否是 vip
     */
    private boolean vip;

    /**
     * 胜率
     */
    private double winRate;

    /**
     * 最大计算步数
     */
    private long maxVisits;

    /**
     * 平均目差
     */
    private double ScoreMean;

    /**
     * MoveNum and ScoreMean start with a capital letter, but their accessors getMoveNum and
     * getScoreMean give the bean properties moveNum and scoreMean; renaming a field alone does not
     * change the property name.
     */
    private int MoveNum;

    /**
     * status is an int that starts at 0, so an unset status cannot be told apart from an explicit
     * 0.
     */
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * userId is an int here while SgfRequest holds it as a long; copying across needs a cast, and
     * (int) 4294967297L yields 1, so ids beyond the int range change silently.
     */
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getSgf() {
        return sgf;
    }

    public void setSgf(String sgf) {
        this.sgf = sgf;
    }

    public String getSgfUrl() {
        return sgfUrl;
    }

    public void setSgfUrl(String sgfUrl) {
        this.sgfUrl = sgfUrl;
    }

    /**
     * showAd and vip are booleans with is getters, giving the bean properties showAd and vip; both
     * start false.
     */
    public boolean isShowAd() {
        return showAd;
    }

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    public String getPb() {
        return pb;
    }

    public void setPb(String pb) {
        this.pb = pb;
    }

    public int getSz() {
        return sz;
    }

    public void setSz(int sz) {
        this.sz = sz;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getBr() {
        return br;
    }

    public void setBr(String br) {
        this.br = br;
    }

    public String getPw() {
        return pw;
    }

    public void setPw(String pw) {
        this.pw = pw;
    }

    public String getWr() {
        return wr;
    }

    public void setWr(String wr) {
        this.wr = wr;
    }

    public String getRe() {
        return re;
    }

    public void setRe(String re) {
        this.re = re;
    }

    public int getKm() {
        return km;
    }

    public void setKm(int km) {
        this.km = km;
    }

    public int getHa() {
        return ha;
    }

    public void setHa(int ha) {
        this.ha = ha;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getGn() {
        return gn;
    }

    public void setGn(String gn) {
        this.gn = gn;
    }

    public String getChessId() {
        return chessId;
    }

    public void setChessId(String chessId) {
        this.chessId = chessId;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    /**
     * winRate is a double with no range check; nothing here fixes whether it holds a fraction like
     * 0.55 or a percentage like 55.
     */
    public double getWinRate() {
        return winRate;
    }

    public void setWinRate(double winRate) {
        this.winRate = winRate;
    }

    /**
     * maxVisits is a long, the same type as in SgfRequest, so the value copies across without a
     * cast.
     */
    public long getMaxVisits() {
        return maxVisits;
    }

    public void setMaxVisits(long maxVisits) {
        this.maxVisits = maxVisits;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getScoreMean() {
        return ScoreMean;
    }

    /**
     * The setter assigns without this because the parameter scoreMean differs in case from the
     * field ScoreMean; setMoveNum works the same way.
     */
    public void setScoreMean(double scoreMean) {
        ScoreMean = scoreMean;
    }

    public int getMoveNum() {
        return MoveNum;
    }

    public void setMoveNum(int moveNum) {
        MoveNum = moveNum;
    }
}

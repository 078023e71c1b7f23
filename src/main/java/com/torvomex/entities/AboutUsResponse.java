/*
 * Holds thirteen values, one int version and twelve Strings, each in a private field reached
 * through a matching getter and setter. Nothing is computed or checked: each setter stores its
 * argument as given and each getter returns what was last stored.
 */
package com.torvomex.entities;

/**
 * No constructor is declared, so Java supplies a public no-argument one; a fresh instance has
 * version 0 and every String field null until its setter is called.
 */
public class AboutUsResponse {

    /**
     * 版本号
     */
    private int version;
    /**
     * 版本的名字
     */
    private String versionName;
    /**
     * 版本更新内容
     */
    private String updateContent;
    /**
     * 公众号二维码地址
     */
    private String weChatQrUrl;
    /**
     * QQ 群
     */
    private String qqQun;
    /**
     * QQ群二维码地址
     */
    private String qqQunUrl;
    /**
     * 广告内容
     */
    private String ad;
    /**
     * 关于我们的内容
     */
    private String about;
    /**
     * 隐私政策地址
     */
    private String privacyUrl;

    /**
     * 邮箱
     */
    private String supportEmail;

    /**
     * torvomex 网页下载地址
     */
    private String downloadUrl;
    /**
     * android 官方下载二维码地址
     */

    private String androidQrUrl;
    /**
     * ios 官方下载二维码地址
     */
    private String iosQrUrl;

    /**
     * Returns 0 when setVersion was never called, which reads the same as an explicit version of
     * 0.
     */
    public int getVersion() {
        return version;
    }

    /**
     * Any int is stored, negative values included, and nothing compares it with versionName, so
     * version 12 can sit beside any versionName text.
     */
    public void setVersion(int version) {
        this.version = version;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    /**
     * The accessor names fix the bean property names, so weChatQrUrl and qqQunUrl keep their mixed
     * case as property keys; renaming a getter or setter renames the property.
     */
    public String getWeChatQrUrl() {
        return weChatQrUrl;
    }

    public void setWeChatQrUrl(String weChatQrUrl) {
        this.weChatQrUrl = weChatQrUrl;
    }

    public String getQqQun() {
        return qqQun;
    }

    public void setQqQun(String qqQun) {
        this.qqQun = qqQun;
    }

    public String getQqQunUrl() {
        return qqQunUrl;
    }

    public void setQqQunUrl(String qqQunUrl) {
        this.qqQunUrl = qqQunUrl;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public void setSupportEmail(String supportEmail) {
        this.supportEmail = supportEmail;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getAndroidQrUrl() {
        return androidQrUrl;
    }

    public void setAndroidQrUrl(String androidQrUrl) {
        this.androidQrUrl = androidQrUrl;
    }

    public String getIosQrUrl() {
        return iosQrUrl;
    }

    public void setIosQrUrl(String iosQrUrl) {
        this.iosQrUrl = iosQrUrl;
    }
}

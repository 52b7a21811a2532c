/*
 * Serializable settings record filled through setters. It holds update data: needUpdate,
 * versionNo, innerVerNo, downloadUrl, md5 and content. It has two display switches, adShow and
 * tuijianShow. It also holds endpoint and storage values: apiDomain, fileDomain, bucket,
 * cloudEnable and apiSecret. Booleans start false, innerVerNo starts at 0 and Strings start null.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class UpdateModel implements Serializable {

    private boolean adShow;
    private String apiDomain;
    private String apiSecret;
    private String bucket;
    private boolean cloudEnable;
    private String content;
    private String downloadUrl;
    private String fileDomain;
    /**
     * An int kept beside the String versionNo; only this one can be compared numerically without
     * parsing.
     */
    private int innerVerNo;
    /**
     * Holds a hash string exactly as supplied; this class neither computes nor checks it.
     */
    private String md5;
    private boolean needUpdate;
    private boolean tuijianShow;
    private String versionNo;

    public void setAdShow(boolean adShow) {
        this.adShow = adShow;
    }

    public void setApiDomain(String apiDomain) {
        this.apiDomain = apiDomain;
    }

    public void setApiSecret(String apiSecret) {
        this.apiSecret = apiSecret;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setCloudEnable(boolean cloudEnable) {
        this.cloudEnable = cloudEnable;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileDomain(String fileDomain) {
        this.fileDomain = fileDomain;
    }

    public void setInnerVerNo(int innerVerNo) {
        this.innerVerNo = innerVerNo;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public void setTuijianShow(boolean tuijianShow) {
        this.tuijianShow = tuijianShow;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }
}

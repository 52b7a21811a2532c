package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class UpdateModel implements Serializable {

    private String md5;
    private String downloadUrl;
    private int innerVerNo;
    private boolean needUpdate;
    private String versionNo;
    private String content;
    private boolean adShow;
    private boolean tuijianShow;
    private String apiDomain;
    private String apiSecret;
    private String bucket;
    private boolean cloudEnable;
    private String fileDomain;

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setInnerVerNo(int innerVerNo) {
        this.innerVerNo = innerVerNo;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAdShow(boolean adShow) {
        this.adShow = adShow;
    }

    public void setTuijianShow(boolean tuijianShow) {
        this.tuijianShow = tuijianShow;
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

    public void setFileDomain(String fileDomain) {
        this.fileDomain = fileDomain;
    }
}

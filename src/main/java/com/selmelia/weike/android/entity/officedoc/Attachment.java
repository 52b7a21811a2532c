/*
 * Holds one attachment's file name, size, extension strings, download and edit paths, two flags
 * and an error message, each written through its own setter.
 */
package com.selmelia.weike.android.entity.officedoc;

import java.io.Serializable;

public class Attachment implements Serializable {

    private String downloadPath;
    /**
     * editEnable and fileExist read false until set, so an object whose setters have not run
     * reports the file as neither present nor editable.
     */
    private boolean editEnable;
    private String editPath;
    /**
     * Stored as given; it does not change fileExist or the other flags.
     */
    private String errorMsg;
    /**
     * extName and readExtName are separate strings, and neither is derived from fileName or from
     * the other.
     */
    private String extName;
    private boolean fileExist;
    private String fileName;
    /**
     * A long, so sizes above the int range fit; reads 0 until set.
     */
    private long fileSize;
    private String id;
    private String objectId;
    private String readExtName;

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public void setEditEnable(boolean editEnable) {
        this.editEnable = editEnable;
    }

    public void setEditPath(String editPath) {
        this.editPath = editPath;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setExtName(String extName) {
        this.extName = extName;
    }

    public void setFileExist(boolean fileExist) {
        this.fileExist = fileExist;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setReadExtName(String readExtName) {
        this.readExtName = readExtName;
    }
}

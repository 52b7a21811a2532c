/*
 * Serializable bean for one document entry: creation time, file name, path, size text, an int type
 * and two id strings, id and idForDelete.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.Date;

public class MyDocument implements Serializable {

    /**
     * creationTime has only a setter. Date is mutable and stored by reference, so the stored value
     * changes if the caller later changes that Date.
     */
    private Date creationTime;
    private String fileName;
    private String filePath;
    /**
     * fileSize is text, so sorting or summing sizes needs parsing first. A null value is accepted.
     */
    private String fileSize;
    private int fileType;
    private String id;
    /**
     * idForDelete is kept apart from id and is not derived from it. It has only a setter.
     */
    private String idForDelete;

    public void setCreationTime(Date creationTime) {
        this.creationTime = creationTime;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdForDelete(String idForDelete) {
        this.idForDelete = idForDelete;
    }
}

package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.Date;

public class MyDocument implements Serializable {

    private String idForDelete;
    private String id;
    private String fileName;
    private String fileSize;
    private String filePath;
    private int fileType;
    private Date creationTime;

    public void setIdForDelete(String idForDelete) {
        this.idForDelete = idForDelete;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setCreationTime(Date creationTime) {
        this.creationTime = creationTime;
    }
}

/*
 * Holds one completed mock exam record. SerializedName maps server keys such as score_status and
 * exa_enddate to the camel-case fields. score is text while totalScore is an int.
 */
package com.ixnevel.mockexam.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 已完成的模考记录
 */
public class MockExamRecordsEntity implements Serializable {

    @SerializedName("id")
    public String id;
    /**
     * 0 评分中，1、2 已评分
     */
    @SerializedName("score_status")
    public int scoreStatus;
    /**
     * 试卷名称
     */
    @SerializedName("astring")
    public String astring;
    @SerializedName("exa_enddate")
    public String exaEnddate;
    @SerializedName("score")
    public String score;
    @SerializedName("total_score")
    public int totalScore;
}

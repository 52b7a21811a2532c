/*
 * Holds an answer or key point as two strings, mapped from the JSON keys text and answer. It can
 * be passed between components as a Parcelable. The Parcel constructor reads back text and then
 * answer, in the order writeToParcel writes them.
 */
package com.ixnevel.mockexam.entity.testpager;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 题目的答案或要点
 */
public class AnswersEntity implements Parcelable {

    @SerializedName("text")
    public String text;
    @SerializedName("answer")
    public String answer;

    /**
     * No-arg constructor for plain creation or JSON mapping; it leaves both fields null.
     */
    public AnswersEntity() {
    }

    protected AnswersEntity(Parcel in) {
        this.text = in.readString();
        this.answer = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 写入顺序与 Parcel 构造方法的读取顺序一致
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeString(this.answer);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel, so it
     * must keep this name and type.
     */
    public static final Creator<AnswersEntity> CREATOR = new Creator<AnswersEntity>() {
        @Override
        public AnswersEntity createFromParcel(Parcel source) {
            return new AnswersEntity(source);
        }

        @Override
        public AnswersEntity[] newArray(int size) {
            return new AnswersEntity[size];
        }
    };
}

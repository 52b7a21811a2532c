/*
 * Holds the audio and image URL lists a paper needs loaded in advance, mapped from sound_eng_urls
 * and pic_urls. It is parcelled as two string lists, written and read in the same order.
 */
package com.ixnevel.mockexam.entity.testpager;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 试卷需预先加载的音频和图片地址
 */
public class PrepareLoadListEntity implements Parcelable {

    @SerializedName("sound_eng_urls")
    public List<String> soundEngUrls;
    @SerializedName("pic_urls")
    public List<String> picUrls;

    public PrepareLoadListEntity() {
    }

    protected PrepareLoadListEntity(Parcel in) {
        // writeStringList stores a null list as a marker, and createStringArrayList turns it back
        // into null rather than an empty list, so readers must still check for null.
        this.soundEngUrls = in.createStringArrayList();
        this.picUrls = in.createStringArrayList();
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
        // The audio list is written first to match the constructor's read order.
        dest.writeStringList(this.soundEngUrls);
        dest.writeStringList(this.picUrls);
    }

    /**
     * Android finds this static CREATOR field by name when unparcelling.
     */
    public static final Creator<PrepareLoadListEntity> CREATOR = new Creator<PrepareLoadListEntity>() {
        @Override
        public PrepareLoadListEntity createFromParcel(Parcel source) {
            return new PrepareLoadListEntity(source);
        }

        @Override
        public PrepareLoadListEntity[] newArray(int size) {
            return new PrepareLoadListEntity[size];
        }
    };
}

/*
 * Holds the summary values of one answer paper as parsed from JSON by Gson, with each field bound
 * to a snake_case key through @SerializedName, and lets it be passed between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor walk the same nine fields in the same
 * order with matching types. This matters because a Parcel stores values by position, not by name.
 */
package com.ixnevel.mockexam.entity.answer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AnswerPaperEntity implements Parcelable {

    @SerializedName("id")
    public String id;
    @SerializedName("aname")
    public String aname;
    @SerializedName("my_score")
    public double myScore;
    @SerializedName("total_time")
    public long totalTime;
    @SerializedName("total_score")
    public double totalScore;
    @SerializedName("category")
    public int category;
    @SerializedName("now_time")
    public String nowTime;
    @SerializedName("total_question")
    public int totalQuestion;
    @SerializedName("vip_need")
    public int vipNeed;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is the contract with the Parcel constructor: a new field needs its write and its read
     * at the same position in both, or every later value shifts; if myScore and totalTime were
     * swapped in only one place, the eight bytes of the long would be read as a double.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.aname);
        dest.writeDouble(this.myScore);
        dest.writeLong(this.totalTime);
        dest.writeDouble(this.totalScore);
        dest.writeInt(this.category);
        dest.writeString(this.nowTime);
        dest.writeInt(this.totalQuestion);
        dest.writeInt(this.vipNeed);
    }

    public AnswerPaperEntity() {
    }

    protected AnswerPaperEntity(Parcel in) {
        this.id = in.readString();
        this.aname = in.readString();
        this.myScore = in.readDouble();
        this.totalTime = in.readLong();
        this.totalScore = in.readDouble();
        this.category = in.readInt();
        this.nowTime = in.readString();
        this.totalQuestion = in.readInt();
        this.vipNeed = in.readInt();
    }

    /**
     * Android finds this field by the name CREATOR when rebuilding the object, for example when
     * AnswerHomeEntity reads its paper through readParcelable.
     */
    public static final Parcelable.Creator<AnswerPaperEntity> CREATOR = new Parcelable.Creator<AnswerPaperEntity>() {
        @Override
        public AnswerPaperEntity createFromParcel(Parcel source) {
            return new AnswerPaperEntity(source);
        }

        @Override
        public AnswerPaperEntity[] newArray(int size) {
            return new AnswerPaperEntity[size];
        }
    };

    @Override
    public String toString() {
        return "AnswerPaperEntity{" +
                "id='" + id + '\'' +
                ", aname='" + aname + '\'' +
                ", myScore=" + myScore +
                ", totalTime=" + totalTime +
                ", totalScore=" + totalScore +
                ", category=" + category +
                ", nowTime='" + nowTime + '\'' +
                ", totalQuestion=" + totalQuestion +
                ", vipNeed=" + vipNeed +
                '}';
    }
}

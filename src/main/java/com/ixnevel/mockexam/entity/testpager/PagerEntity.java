/*
 * Holds a paper's metadata, mapped from server JSON keys through SerializedName and passed between
 * components as a Parcelable. The Parcel constructor and writeToParcel handle the same 25 fields
 * in the same order, mixing strings and ints. A Parcel has no field names, only positions, so the
 * two methods must change together. Adding, removing or reordering a field in only one of them
 * shifts every later read, and a string can land where an int is expected. describeContents
 * returns 0 because no file descriptors are written.
 */
package com.ixnevel.mockexam.entity.testpager;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 试卷信息
 */
public class PagerEntity implements Parcelable {

    @SerializedName("id")
    public String id;
    @SerializedName("create_id")
    public String createId;
    @SerializedName("created")
    public String created;
    @SerializedName("update_id")
    public String updateId;
    @SerializedName("updated")
    public String updated;
    @SerializedName("state")
    public int state;
    @SerializedName("category")
    public int category;
    @SerializedName("atype")
    public int atype;
    @SerializedName("stype")
    public int stype;
    @SerializedName("aname")
    public String aname;
    @SerializedName("area_code")
    public String areaCode;
    @SerializedName("partyear")
    public int partyear;
    @SerializedName("subject")
    public int subject;
    @SerializedName("period")
    public int period;
    @SerializedName("semester")
    public int semester;
    @SerializedName("memo")
    public String memo;
    @SerializedName("download")
    public String download;
    @SerializedName("etype")
    public int etype;
    @SerializedName("school_id")
    public int schoolId;
    @SerializedName("auditing")
    public int auditing;
    @SerializedName("is_del")
    public int isDel;
    @SerializedName("total_score")
    public int totalScore;
    @SerializedName("total_time")
    public int totalTime;
    @SerializedName("app_id")
    public String appId;
    @SerializedName("sort")
    public int sort;

    public PagerEntity() {
    }

    /**
     * Reads must mirror writeToParcel exactly. For example, reading aname before stype would
     * consume stype's int slot as a string and misalign every field after it.
     */
    protected PagerEntity(Parcel in) {
        this.id = in.readString();
        this.createId = in.readString();
        this.created = in.readString();
        this.updateId = in.readString();
        this.updated = in.readString();
        // Four ints follow: state, category, atype and stype. Then come two strings, aname and
        // areaCode.
        this.state = in.readInt();
        this.category = in.readInt();
        this.atype = in.readInt();
        this.stype = in.readInt();
        this.aname = in.readString();
        this.areaCode = in.readString();
        // Four ints follow: partyear, subject, period and semester. Then come two strings, memo
        // and download.
        this.partyear = in.readInt();
        this.subject = in.readInt();
        this.period = in.readInt();
        this.semester = in.readInt();
        this.memo = in.readString();
        this.download = in.readString();
        // Six ints follow, from etype to totalTime. Then appId is read as a string and sort as the
        // final int.
        this.etype = in.readInt();
        this.schoolId = in.readInt();
        this.auditing = in.readInt();
        this.isDel = in.readInt();
        this.totalScore = in.readInt();
        this.totalTime = in.readInt();
        this.appId = in.readString();
        this.sort = in.readInt();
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
        // The write order is the read order in the Parcel constructor; a new field must be
        // appended at the same position in both methods.
        dest.writeString(this.id);
        dest.writeString(this.createId);
        dest.writeString(this.created);
        dest.writeString(this.updateId);
        dest.writeString(this.updated);
        dest.writeInt(this.state);
        dest.writeInt(this.category);
        dest.writeInt(this.atype);
        dest.writeInt(this.stype);
        dest.writeString(this.aname);
        dest.writeString(this.areaCode);
        dest.writeInt(this.partyear);
        dest.writeInt(this.subject);
        dest.writeInt(this.period);
        dest.writeInt(this.semester);
        dest.writeString(this.memo);
        dest.writeString(this.download);
        dest.writeInt(this.etype);
        dest.writeInt(this.schoolId);
        dest.writeInt(this.auditing);
        dest.writeInt(this.isDel);
        dest.writeInt(this.totalScore);
        dest.writeInt(this.totalTime);
        dest.writeString(this.appId);
        dest.writeInt(this.sort);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel, so it
     * must keep this name and type.
     */
    public static final Creator<PagerEntity> CREATOR = new Creator<PagerEntity>() {
        @Override
        public PagerEntity createFromParcel(Parcel source) {
            return new PagerEntity(source);
        }

        @Override
        public PagerEntity[] newArray(int size) {
            // Returns an array of the requested size filled with nulls; the Parcel machinery fills
            // it.
            return new PagerEntity[size];
        }
    };
}

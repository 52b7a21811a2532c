/*
 * Bundles one AnswerPaperEntity with a list of AnswerQuestionsEntity entries so both can travel
 * together as one Parcelable. writeToParcel and the Parcel constructor must handle paper first and
 * category second. The paper is written with its class name and read back through its own class
 * loader. The list is written without class names and rebuilt with AnswerQuestionsEntity.CREATOR.
 */
package com.ixnevel.mockexam.entity.answer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AnswerHomeEntity implements Parcelable {

    public AnswerPaperEntity paper;
    public List<AnswerQuestionsEntity> category;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.paper, flags);
        dest.writeTypedList(this.category);
    }

    public AnswerHomeEntity() {
    }

    protected AnswerHomeEntity(Parcel in) {
        this.paper = in.readParcelable(AnswerPaperEntity.class.getClassLoader());
        this.category = in.createTypedArrayList(AnswerQuestionsEntity.CREATOR);
    }

    public static final Parcelable.Creator<AnswerHomeEntity> CREATOR = new Parcelable.Creator<AnswerHomeEntity>() {
        @Override
        public AnswerHomeEntity createFromParcel(Parcel source) {
            return new AnswerHomeEntity(source);
        }

        @Override
        public AnswerHomeEntity[] newArray(int size) {
            return new AnswerHomeEntity[size];
        }
    };

    @Override
    public String toString() {
        return "AnswerHomeEntity{" +
                "paper=" + paper +
                ", category=" + category +
                '}';
    }
}

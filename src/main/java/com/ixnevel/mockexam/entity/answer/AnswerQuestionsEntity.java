/*
 * Describes one category within an answer paper through six values bound by Gson to JSON keys, and
 * carries them between Android components as a Parcelable. AnswerHomeEntity keeps a list of these
 * and writes it with writeTypedList, which stores only the field values. It rebuilds that list
 * through this class's CREATOR, so writeToParcel and the Parcel constructor here must keep the
 * same field order and types.
 */
package com.ixnevel.mockexam.entity.answer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AnswerQuestionsEntity implements Parcelable {

    @SerializedName("category")
    public String category;
    @SerializedName("name")
    public String name;
    @SerializedName("score")
    public double score;
    @SerializedName("quantity")
    public int quantity;
    @SerializedName("total_score")
    public int totalScore;
    @SerializedName("completed")
    public int completed;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * score is a double but totalScore is an int, hence writeDouble versus writeInt; changing
     * either type means changing both this write and the matching read in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.category);
        dest.writeString(this.name);
        dest.writeDouble(this.score);
        dest.writeInt(this.quantity);
        dest.writeInt(this.totalScore);
        dest.writeInt(this.completed);
    }

    public AnswerQuestionsEntity() {
    }

    protected AnswerQuestionsEntity(Parcel in) {
        this.category = in.readString();
        this.name = in.readString();
        this.score = in.readDouble();
        this.quantity = in.readInt();
        this.totalScore = in.readInt();
        this.completed = in.readInt();
    }

    public static final Parcelable.Creator<AnswerQuestionsEntity> CREATOR = new Parcelable.Creator<AnswerQuestionsEntity>() {
        @Override
        public AnswerQuestionsEntity createFromParcel(Parcel source) {
            return new AnswerQuestionsEntity(source);
        }

        @Override
        public AnswerQuestionsEntity[] newArray(int size) {
            return new AnswerQuestionsEntity[size];
        }
    };

    @Override
    public String toString() {
        return "AnswerQuestionsEntity{" +
                "category='" + category + '\'' +
                ", name='" + name + '\'' +
                ", score=" + score +
                ", quantity=" + quantity +
                ", totalScore=" + totalScore +
                ", completed=" + completed +
                '}';
    }
}

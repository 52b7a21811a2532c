/*
 * Models one node of a test paper tree filled from JSON by Gson; per its own notes, the same class
 * serves as a section, a question or a paper, told apart by areaType, with nested nodes in child.
 * Other TestPaperEntity fields and lists have no @SerializedName and group the descriptions,
 * prompts and sub-questions of a node. As a Parcelable it writes a fixed subset of fields in one
 * order and reads them back in that order. Nested nodes are rebuilt recursively through CREATOR,
 * and reference fields outside that subset come back null.
 */
package com.ixnevel.mockexam.entity.testpager;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TestPaperEntity implements Parcelable {

    @SerializedName("id")
    public String id;
    @SerializedName("created")
    public String created;
    @SerializedName("supid")
    public int supid;
    @SerializedName("level")
    public int level;
    @SerializedName("pid")
    public String pid;
    @SerializedName("pager_id")
    public String pagerId;
    @SerializedName("category")
    public int category;
    @SerializedName("module_id")
    public int moduleId;
    /**
     * 1 类型 section 知识点
     * 2 类型 question 问题
     * 3 paper 问卷
     */
    @SerializedName("area_type")
    public int areaType;
    @SerializedName("is_pager")
    public int isPager;
    @SerializedName("page_flag")
    public int pageFlag;
    @SerializedName("flag")
    public String flag;
    @SerializedName("astring")
    public String astring = "";//题目说明  1010.02 是单项选择题说明

    //列表题目的 题目说明,有的第一题 1020 有
    public String describeTitle = "";

    @SerializedName("sense")
    public String sense;
    @SerializedName("soundng_pieces")
    public String soundEngPieces;
    @SerializedName("sound_eng")
    public String soundEng;
    @SerializedName("pic")
    public String pic;


    @SerializedName("answer")
    public String answer;
    @SerializedName("answer")
    public List<String> answers;
    @SerializedName("answer")
    public List<AnswersEntity> answero;
    @SerializedName("score")
    public int score;
    @SerializedName("explained")
    public String explained;
    /**
     * 段落类型标题类型   1-粗斜体标题 2-斜体标题 3-居中大段文本 4-回答问题标题  5-小段右侧文本  0-默认样式加粗背景色为白色      一个卷子中得问答题
     */
    @SerializedName("stitle_type")
    public int stitleType;
    @SerializedName("skey_point")
    public String skeyPoint;
    @SerializedName("skey_point")
    public List<AnswersEntity> skeyPoints;

    @SerializedName("wait_time")
    public double waitTime;
    @SerializedName("answer_time")
    public double answerTime;
    @SerializedName("speriod_time")
    public String speriodTime;
    @SerializedName("playnumber")
    public int playnumber;
    @SerializedName("playtime")
    public double playtime;
    @SerializedName("display")
    public int display;
    @SerializedName("eng_url")
    public String engUrl;
    @SerializedName("sound_eng_url")
    public String soundEngUrl;
    @SerializedName("eng_pieces_url")
    public String engPiecesUrl;
    @SerializedName("pic_url")
    public String picUrl;

    @SerializedName("answerStr")
    public String answerStr;

    //上面是题目详情的实体  下面是其他地方扩展的实体

    /**
     * 比如 section 知识点 ,里面就是question问题的实体集合
     * question 问题  里面就是单个题目实体集合
     */
    @SerializedName("child")
    public List<TestPaperEntity> child;

    /**
     * prepareLoadList and pager are written with writeParcelable, which records their class name,
     * and are read back with their own class loaders; a null on write reads back as null.
     */
    @SerializedName("prepare_load_list")
    public PrepareLoadListEntity prepareLoadList;

    @SerializedName("pager")
    public PagerEntity pager;

    /**
     * 段落题目说明
     */
    public TestPaperEntity sectionStr;//整个段落知识点可能存在的问题说明
    /**
     * sectionStr and description travel with writeParcelable, while describeChilds and
     * promptChilds below use writeTypedList, which skips class names and relies on
     * TestPaperEntity.CREATOR when reading.
     */
    public TestPaperEntity description; //段落  里面问题的说明  就是问题出现再段落前面的
    public List<TestPaperEntity> describeChilds; //段落  里面问题的说明  就是问题出现再段落前面的  包括单项选择 已经其他一些题  103
    public List<TestPaperEntity> promptChilds; //段落  里面问题的说明  就是问题出现再段落前面的  包括单项选择 已经其他一些题  103
    /**
     * Parcelled as a single byte, 1 for true and 0 for false, and read back as true for any
     * non-zero byte.
     */
    public boolean isPlayer;  // 1073用到  是否有播放测试

    /**
     * 1071,1081,1082,1073,1092 单题附加说明
     */
    public TestPaperEntity originalFor174; //描述内容  听力原文
    /**
     * Like originalFor174 above, this field and every field down to questionFor171 are absent from
     * writeToParcel, so a copy rebuilt from a Parcel has them null even if the source had them
     * set.
     */
    public TestPaperEntity promptFor174;  //提示者内容
    public TestPaperEntity questionFor174;  //问题

    public TestPaperEntity bigQuestionDes;  //大问题的描述     b1 元素
    public TestPaperEntity bigQuestionDes2;  //大问题的描述     b2 元素


    /**
     * 161 第一个大题的第一小题 说明   比较特殊代码得p下面再插入p 再插入img
     */
    public List<TestPaperEntity> questionDesFor161; //描述内容  听力原文

    public TestPaperEntity bigQuestion;  //大问题
    /**
     *  1071 1081 1082 这个  有区别 会有题目总说明   有对话录音 才显示这个
     */
    public TestPaperEntity dialogueFor171; //对话
    public List<TestPaperEntity> questionFor171; //多个老师问题

    @Override
    public String toString() {
        return "TestPaperEntity{" +
                "id='" + id + '\'' +
                '}';
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 45 values with no names or separators, and the Parcel constructor must read the same
     * fields with matching types in exactly this order. Any field added here needs a read at the
     * same position there, or every later value is read from the wrong offset.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.created);
        dest.writeInt(this.supid);
        dest.writeInt(this.level);
        dest.writeString(this.pid);
        dest.writeString(this.pagerId);
        dest.writeInt(this.category);
        dest.writeInt(this.moduleId);
        dest.writeInt(this.areaType);
        dest.writeInt(this.isPager);
        dest.writeInt(this.pageFlag);
        dest.writeString(this.flag);
        dest.writeString(this.astring);
        dest.writeString(this.sense);
        dest.writeString(this.soundEngPieces);
        dest.writeString(this.soundEng);
        dest.writeString(this.pic);
        dest.writeString(this.answer);
        // A null list is written as a length of -1, so createStringArrayList and
        // createTypedArrayList return null for it rather than an empty list; an empty list stays
        // empty.
        dest.writeStringList(this.answers);
        dest.writeTypedList(this.answero);
        dest.writeInt(this.score);
        dest.writeString(this.explained);
        dest.writeInt(this.stitleType);
        dest.writeString(this.skeyPoint);
        dest.writeTypedList(this.skeyPoints);
        dest.writeDouble(this.waitTime);
        dest.writeDouble(this.answerTime);
        dest.writeString(this.speriodTime);
        dest.writeInt(this.playnumber);
        dest.writeDouble(this.playtime);
        dest.writeInt(this.display);
        dest.writeString(this.engUrl);
        dest.writeString(this.soundEngUrl);
        dest.writeString(this.engPiecesUrl);
        dest.writeString(this.picUrl);
        dest.writeString(this.answerStr);
        // Each child node is written through its own writeToParcel, so the whole subtree under
        // this node is flattened depth-first into the same Parcel.
        dest.writeTypedList(this.child);
        dest.writeParcelable(this.prepareLoadList, flags);
        dest.writeParcelable(this.pager, flags);
        dest.writeParcelable(this.sectionStr, flags);
        dest.writeParcelable(this.description, flags);
        // describeTitle is written after description rather than beside astring, and the read at
        // the matching position in the constructor keeps the two in step.
        dest.writeString(this.describeTitle);
        dest.writeTypedList(this.describeChilds);
        dest.writeTypedList(this.promptChilds);
        dest.writeByte(this.isPlayer ? (byte) 1 : (byte) 0);
    }

    public TestPaperEntity() {
    }

    /**
     * Reading overwrites the "" initial values of astring and describeTitle, so a null that was
     * written for either comes back null.
     */
    protected TestPaperEntity(Parcel in) {
        this.id = in.readString();
        this.created = in.readString();
        this.supid = in.readInt();
        this.level = in.readInt();
        this.pid = in.readString();
        this.pagerId = in.readString();
        this.category = in.readInt();
        this.moduleId = in.readInt();
        this.areaType = in.readInt();
        this.isPager = in.readInt();
        this.pageFlag = in.readInt();
        this.flag = in.readString();
        this.astring = in.readString();
        this.sense = in.readString();
        this.soundEngPieces = in.readString();
        this.soundEng = in.readString();
        this.pic = in.readString();
        this.answer = in.readString();
        this.answers = in.createStringArrayList();
        this.answero = in.createTypedArrayList(AnswersEntity.CREATOR);
        this.score = in.readInt();
        this.explained = in.readString();
        this.stitleType = in.readInt();
        this.skeyPoint = in.readString();
        this.skeyPoints = in.createTypedArrayList(AnswersEntity.CREATOR);
        this.waitTime = in.readDouble();
        this.answerTime = in.readDouble();
        this.speriodTime = in.readString();
        this.playnumber = in.readInt();
        this.playtime = in.readDouble();
        this.display = in.readInt();
        this.engUrl = in.readString();
        this.soundEngUrl = in.readString();
        this.engPiecesUrl = in.readString();
        this.picUrl = in.readString();
        this.answerStr = in.readString();
        // Each entry is rebuilt by this same constructor through CREATOR, reversing the
        // depth-first write of child.
        this.child = in.createTypedArrayList(TestPaperEntity.CREATOR);
        this.prepareLoadList = in.readParcelable(PrepareLoadListEntity.class.getClassLoader());
        this.pager = in.readParcelable(PagerEntity.class.getClassLoader());
        this.sectionStr = in.readParcelable(TestPaperEntity.class.getClassLoader());
        this.description = in.readParcelable(TestPaperEntity.class.getClassLoader());
        this.describeTitle = in.readString();
        this.describeChilds = in.createTypedArrayList(TestPaperEntity.CREATOR);
        this.promptChilds = in.createTypedArrayList(TestPaperEntity.CREATOR);
        this.isPlayer = in.readByte() != 0;
    }

    /**
     * Android finds this field by the name CREATOR, and the createTypedArrayList calls in the
     * constructor above use it for child, describeChilds and promptChilds.
     */
    public static final Creator<TestPaperEntity> CREATOR = new Creator<TestPaperEntity>() {
        @Override
        public TestPaperEntity createFromParcel(Parcel source) {
            return new TestPaperEntity(source);
        }

        @Override
        public TestPaperEntity[] newArray(int size) {
            return new TestPaperEntity[size];
        }
    };
}

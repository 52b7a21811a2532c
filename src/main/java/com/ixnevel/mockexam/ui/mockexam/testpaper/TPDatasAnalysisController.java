/*
 * Flattens a nested test-paper tree into the caller's list of displayable entries. The part entity
 * passed in holds big questions, and each big question holds child questions.
 * createBaseViewForChild detaches an optional leading description and picks a representative
 * entity whose category selects a converter. Each converter tags and links entries and appends
 * them to the shared output list in tree order. createBaseViewForChildNew is a second entry point
 * that sends every big question straight to the 161 path. Both change the input entities in place
 * (prefixed titles, removed children, replaced child lists and ids), so each tree should be
 * converted only once.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.util.Log;

import com.ixnevel.mockexam.entity.testpager.TestPaperEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 试卷数据解析
 */

public class TPDatasAnalysisController {

    private final static String TAG = "DatasAnalysisController";
    private TestPaperEntity bigPartL;/* 大 */
    /**
     * Output list supplied by the caller and only ever appended to. It must be non-null, because
     * the converters add to it and createBaseViewForChild logs its size.
     */
    private List<TestPaperEntity> finalTestPaperL;/* 最终数据源 */

    /**
     * Keeps references, not copies, of both arguments, so the converters change the caller's tree
     * and list directly.
     */
    public TPDatasAnalysisController(TestPaperEntity bigPartL, List<TestPaperEntity> finalTestPaperL) {
        this.bigPartL        = bigPartL;
        this.finalTestPaperL = finalTestPaperL;
    }

    /**
     * 按小题类型把大题数据转换进最终数据源
     *
     */
    public void createBaseViewForChild() {
        // Nothing is produced when the part is null or has no children; in the childless case the
        // final log still runs.
        if (bigPartL != null) {
            List<TestPaperEntity> partChildL = bigPartL.child;
            if (partChildL != null && partChildL.size() > 0) {
                for (int i = 0; i < partChildL.size(); i++) {
                    TestPaperEntity bigQuestionE  = partChildL.get(i);
                    List<TestPaperEntity> childQuestionL  = bigQuestionE.child;
                    boolean      isTitle  = false;/* 是否有大标题 */
                    TestPaperEntity         descriptionE = new TestPaperEntity();
                    // A first child with stitleType 3 or 2 is taken as the big question's
                    // description. It gets the big question, with its flag put in front of its
                    // text, as its section, and it is removed so the converters see only the
                    // remaining questions. Otherwise descriptionE is the first child, still in the
                    // list, or a new empty entity when there are no children.
                    if (childQuestionL != null && childQuestionL.size() >= 1) {
                        descriptionE = childQuestionL.get(0);
                        if (descriptionE.stitleType == 3 || descriptionE.stitleType == 2) {
                            isTitle = true;
                            bigQuestionE.astring = bigQuestionE.flag + " " + bigQuestionE.astring;
                            descriptionE.sectionStr = bigQuestionE;//装载section进description
                            childQuestionL.remove(0);
                        }
                    }
                    TestPaperEntity paperE = null;
                    /* 判断大题下面是否有大标题 */
                    if (isTitle) {
                        if (childQuestionL.size() >= 1) {
                            TestPaperEntity e = childQuestionL.get(0);
                            if (e.category != 171 && e.category != 174) {
                                paperE = childQuestionL.get(0);/* 第2个是小题 */
                            } else {//需要再上一步
                                paperE = descriptionE;/* description */
                            }
                        } else {
                            paperE = descriptionE;
                        }
                    } else {
                        paperE = descriptionE;//跳一级
                    }
                    // When no description was removed, descriptionE is still the first element of
                    // childQuestionL, so the converters also process it as an ordinary child.
                    if (paperE != null) {
                        if (paperE.category == 106) {/* 如果小题是106 */
                            convertChoiceQuestionsDatasFor106(paperE, childQuestionL, descriptionE);
                        } else if (paperE.category == 160) {/* 如果小题是160 */
                            convertReadAloudQuestionsDatasFor160(childQuestionL, descriptionE);
                        } else if (paperE.category == 161) {/* 情景问答 */
                            // Category 161 builds the entries of this big question only.
                            buildQuestion(bigQuestionE, childQuestionL);
                        } else if (paperE.category == 162) {/* 口头表达 */
                            convertOralExpressionQuestionsDatasFor162(paperE, childQuestionL, descriptionE);
                        } else if (paperE.category == 171) {/* for171 */
                            // paperE, which is the removed description or else the first child,
                            // becomes the bigQuestionDes of every 171 entry.
                            convertFor171(bigQuestionE, paperE, childQuestionL);
                        } else if (paperE.category == 174) {/* 人机长录音 for174 */
                            convertFor174(bigQuestionE, paperE, childQuestionL);
                        }
                    }
                }
            }
            Log.w(TAG, "size: " + finalTestPaperL.size() + "  content: " + finalTestPaperL);
        }
    }

    private void convertChoiceQuestionsDatasFor106(TestPaperEntity paperE, List<TestPaperEntity> childQuestionL, TestPaperEntity descriptionE) {
        // Without stitleType 21 on paperE, every child becomes its own entry. Only the first is
        // flagged isPlayer; each gets the description and a "flag. " prefix and is forced to
        // category 106 whatever it was.
        if (paperE.stitleType != 21) {
            for (int i = 0; i < childQuestionL.size(); i++) {
                TestPaperEntity smallQuestionL = childQuestionL.get(i);
                smallQuestionL.isPlayer = (i == 0);
                smallQuestionL.description = descriptionE;
                smallQuestionL.astring = smallQuestionL.flag + ". " + smallQuestionL.astring;
                smallQuestionL.category = 106;
                finalTestPaperL.add(smallQuestionL);/* 添加到最终数据源 */
                Log.w(TAG, "smallQuestionL: " + smallQuestionL.isPlayer);
            }
        } else {
            for (int i = 0; i < childQuestionL.size(); i++) {
                TestPaperEntity smallQuestionL = childQuestionL.get(i);
                smallQuestionL.description = descriptionE;
                smallQuestionL.isPlayer    = i == 0;//是否手动滚播放音频
                // Each child's own child list is replaced by l. A stem (stitleType 3) gets a list
                // holding only itself, a regrouped item (21) gets its non-text sub-items, and any
                // other type gets an empty list.
                List<TestPaperEntity> l = new ArrayList<>();
                if (smallQuestionL.stitleType == 3) {//题干
                    l.add(smallQuestionL);
                } else if (smallQuestionL.stitleType == 21) {//重组: 音频下挂一个文本加上别人的选项
                    // A child with stitleType 21 must have a non-null child list, since it is
                    // iterated without a check.
                    List<TestPaperEntity> ssQustions = smallQuestionL.child;
                    TestPaperEntity            tp6E          = null;//保存文本类型的试题
                    for (int j = 0; j < ssQustions.size(); j++) {
                        TestPaperEntity ssEntity = ssQustions.get(j);
                        // Text items are dropped from the list and attached as description to the
                        // items that follow them, so order matters. Example: sub-items [text A, B,
                        // C, text D, E] give child [B, C, E], with B and C described by A and E by
                        // D; an item before any text gets null.
                        if (ssEntity.stitleType == 6) {//6  过滤文本题 用作注释
                            tp6E = ssEntity;
                        } else {
                            ssEntity.description = tp6E;
                            ssEntity.astring     = ssEntity.flag + ". " + ssEntity.astring;
                            l.add(ssEntity);
                        }
                    }
                }
                smallQuestionL.child = l;
                finalTestPaperL.add(smallQuestionL);
            }
        }
        Log.w(TAG, "convertChoiceQuestionsDatasFor106");
    }


    private void convertReadAloudQuestionsDatasFor160(List<TestPaperEntity> childQuestionL, TestPaperEntity descriptionE) {
        //160口语朗读
        List<TestPaperEntity> promptL = new ArrayList<>();
        /* 看题干的index */
        for (int i = 0; i < childQuestionL.size(); i++) {
            // One prompt list object is shared by every reading item of this big question, so
            // after the loop each item sees all prompts, including those listed after it. Example:
            // [prompt P1, read R1, prompt P2, read R2] leaves R1 and R2 both pointing to [P1, P2].
            TestPaperEntity prentEntity = childQuestionL.get(i);
            // Children with any other stitleType are neither kept as prompts nor appended.
            if (prentEntity.stitleType == 2) {/* 注’ */
                promptL.add(prentEntity);
            } else if (prentEntity.stitleType == 5) {/* 朗读 */
                prentEntity.promptChilds = promptL;/* 注 */
                prentEntity.description  = descriptionE;
                prentEntity.isPlayer     = true;
                prentEntity.category = 160;//-->160
                finalTestPaperL.add(prentEntity);
            }
        }
    }

    /*******************************
     * 情景问答的 测试baseView（中学）
     *******************************/
    public void createBaseViewForChildNew() {
        // Unlike createBaseViewForChild, no description is detached here. Each big question's full
        // child list goes to buildQuestion, so its first child must itself be category 161 for
        // anything to be produced.
        if (bigPartL != null) {
            List<TestPaperEntity> rootChilds = bigPartL.child;
            if (rootChilds != null && rootChilds.size() > 0) {
                for (int i = 0; i < rootChilds.size(); i++) {/* 161 */
                    TestPaperEntity bigQuestion   = rootChilds.get(i);
                    List<TestPaperEntity>    bigQuestionChilds = bigQuestion.child;
                    buildQuestion(bigQuestion, bigQuestionChilds);
                }
            }
            Log.w(TAG, "buildQuestion：" + finalTestPaperL);
        }
    }

    private void buildQuestion(TestPaperEntity bigQuestion, List<TestPaperEntity> bigQuestionChilds) {
        // A null or empty child list, or a null first child, produces nothing.
        if (bigQuestionChilds != null && bigQuestionChilds.size() > 0) {
            TestPaperEntity firstQuestion = bigQuestionChilds.get(0);/* 第一题 */
            if (firstQuestion != null) {
                // Only category 161 appends entries; 106, 160, 162 and any other category only log
                // or do nothing, leaving the output list unchanged.
                switch (firstQuestion.category) {
                    case 106:/* 106 -- 选择题 */
                        Log.w(TAG, "106 -- 选择题：" + firstQuestion.id);
                        break;
                    case 160:/* 160 -- 口语朗读 */
                        Log.w(TAG, "160 -- 口语朗读：" + firstQuestion.id);
                        break;
                    case 161:/* 161 -- 情景问答 */
                        Log.w(TAG, "161 -- 情景问答：" + firstQuestion.id);
                        convertFor161(bigQuestion, bigQuestionChilds);
                        break;
                    case 162:/* 162 -- 口头表达 */
                        Log.w(TAG, "162 -- 口头表达：" + firstQuestion.id);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 161
     *
     * @param bigQuestion       bigQuestion
     * @param bigQuestionChilds 剩余题目
     */
    private void convertFor161(TestPaperEntity bigQuestion, List<TestPaperEntity> bigQuestionChilds) {
        if (bigQuestionChilds != null && bigQuestionChilds.size() > 0) {
            for (int i = 0; i < bigQuestionChilds.size(); i++) {/* 剩余题目  问答 */
                TestPaperEntity surplusQuestions = bigQuestionChilds.get(i);
                if (surplusQuestions != null) {
                    TestPaperEntity       bigQuestionDes    = null;/* 161 公共试题描述题 */
                    List<TestPaperEntity> questions         = new ArrayList<>();/* 需要练习的类型题 */
                    List<TestPaperEntity> questionDes       = new ArrayList<>();
                    List<TestPaperEntity> secChildQues      = surplusQuestions.child;
                    // Each sub-item is sorted by stitleType. Type 3 is the group description (a
                    // later one replaces an earlier one), type 2 items are gathered as shared
                    // descriptions, and type 5 items are the questions to answer; other types are
                    // ignored.
                    if (secChildQues != null && secChildQues.size() > 0) {
                        for (int j = 0; j < secChildQues.size(); j++) {
                            TestPaperEntity secChildQue = secChildQues.get(j);
                            if (secChildQue != null) {
                                if (secChildQue.stitleType == 3) {
                                    bigQuestionDes = secChildQue;
                                }
                                if (secChildQue.stitleType == 2) {
                                    questionDes.add(secChildQue);
                                }
                                if (secChildQue.stitleType == 5) {/* 循环播放类型题 */
                                    questions.add(secChildQue);
                                }
                            }
                        }
                    }
                    if (questions.size() > 0) {
                        for (int j = 0; j < questions.size(); j++) {
                            TestPaperEntity question = questions.get(j);
                            if (question != null) {
                                // Every question of a group shares the same questionDes list.
                                // isPlayer restarts for each group, so the first question of every
                                // group is flagged.
                                question.bigQuestion       = bigQuestion;
                                question.bigQuestionDes    = bigQuestionDes;
                                question.questionDesFor161 = questionDes;
                                question.isPlayer          = (j == 0) ? true : false;
                            }
                            finalTestPaperL.add(question);
                            Log.w(TAG, "question: " + question);
                        }
                    }
                }
            }
        }
    }

    /**
     * 171
     *
     * @param bigQuestion      bigQuestion
     * @param bigQuestionDes   大标题
     * @param bigQuestionChild 问题
     */
    private void convertFor171(final TestPaperEntity bigQuestion, final TestPaperEntity bigQuestionDes, List<TestPaperEntity> bigQuestionChild) {
        if (bigQuestionChild != null && bigQuestionChild.size() > 0) {
            for (int i = 0; i < bigQuestionChild.size(); i++) {
                TestPaperEntity       questions    = bigQuestionChild.get(i);
                // Only children with stitleType 21 produce an entry. isPlayer compares the index
                // over all children, so if the first child is not 21, no entry of this big
                // question is flagged.
                if (questions.stitleType == 21) {
                    List<TestPaperEntity> secQuestions = questions.child;
                    TestPaperEntity       dialogue     = null;/* 对话 */
                    List<TestPaperEntity> question     = new ArrayList<>();/* 题干 */
                    // Within an item the last text (6) becomes the dialogue and every 5 is
                    // collected as a stem. secQuestions must be non-null here.
                    for (int j = 0; j < secQuestions.size(); j++) {
                        TestPaperEntity secQuestion = secQuestions.get(j);
                        if (secQuestion.stitleType == 6) {
                            dialogue = secQuestion;
                        } else if (secQuestion.stitleType == 5) {
                            question.add(secQuestion);
                        }
                    }
                    questions.bigQuestion      = bigQuestion;
                    questions.bigQuestionDes   = bigQuestionDes;
                    questions.questionFor171   = question;
                    questions.dialogueFor171   = dialogue;
                    questions.isPlayer         = (i == 0) ? true : false;
                    finalTestPaperL.add(questions);
                }
            }

        }
    }

    /*********
     * 人机长录音for174
     ********/
    private void convertFor174(TestPaperEntity bigQuestion, TestPaperEntity bigQuestionDes, List<TestPaperEntity> bigChildQuestion) {

        // The big question's text gets its flag in front before any part is processed, so every
        // part linked to it below shares the prefixed text.
        bigQuestion.astring = bigQuestion.flag + " " + bigQuestion.astring;

        /* 剩余problem */
        if (bigChildQuestion != null && bigChildQuestion.size() > 0) {
            for (int i = 0; i < bigChildQuestion.size(); i++) {
                TestPaperEntity partQuestions = bigChildQuestion.get(i);
                // The first part is itself the entry. Its children supply a description (3), a
                // prompt (2), an original (6) and a problem (5), and the last 3, 2 or 5 seen wins.
                if (i == 0) {
                    TestPaperEntity       bigQuestionDescription = null;/* 描述-1 */
                    TestPaperEntity       prompt                 = null;/* 提示 */
                    TestPaperEntity       original               = null;/* 原版择优 */
                    TestPaperEntity       problem                = null;/* 习题 */
                    List<TestPaperEntity> questions              = partQuestions.child;
                    if (questions != null && questions.size() > 0) {
                        for (int j = 0; j < questions.size(); j++) {/* 对应题目 */
                            TestPaperEntity question = questions.get(j);
                            if (question.stitleType == 3) {
                                bigQuestionDescription = question;
                            } else if (question.stitleType == 2) {
                                prompt = question;
                            } else if (question.stitleType == 6) {
                                // The first type-6 child is kept as the original, and later ones
                                // only overwrite the six fields copied below, so several 6
                                // children merge into one object. With no 6 child, originalFor174
                                // stays null.
                                if (original == null) {
                                    original = question;
                                } else {
                                    original.sense = question.sense;
                                    original.soundEng = question.soundEng;
                                    original.engUrl = question.engUrl;
                                    original.soundEngUrl = question.soundEngUrl;
                                    original.playnumber = question.playnumber;
                                    original.playtime = question.playtime;
                                }
                            } else if (question.stitleType == 5) {
                                problem = question;
                            }
                        }
                    }
                    partQuestions.bigQuestion            = bigQuestion;
                    partQuestions.bigQuestionDes         = bigQuestionDes;
                    partQuestions.bigQuestionDes2        = bigQuestionDescription;
                    partQuestions.promptFor174           = prompt;
                    partQuestions.originalFor174         = original;
                    partQuestions.isPlayer               = (i == 0) ? true : false;
                    partQuestions.questionFor174 = problem;
                    Log.w("Torment_9482","partQuestions: "+partQuestions.id);
                    finalTestPaperL.add(partQuestions);
                } else {
                    // Each later part is split by pageFlag. Its first child is the part's
                    // description; after that, each run of consecutive children with the same
                    // pageFlag makes one entry, headed by the run's first child.
                    TestPaperEntity       bigQuestionDes2    = null;/* 描述-2 */
                    TestPaperEntity       parentQuestion     = null;/* 大类 */
                    List<TestPaperEntity> questions          = partQuestions.child;
                    // Starts at -1, so a first question whose pageFlag is -1 matches it and, with
                    // no parent yet, is skipped.
                    int                   tempPageFlag = -1;
                    if (questions != null && questions.size() > 0) {
                        for (int j = 0; j < questions.size(); j++) {
                            TestPaperEntity question = questions.get(j);
                            if (j == 0) {
                                bigQuestionDes2 = question;
                            } else {
                                int pFlag = question.pageFlag;
                                if (pFlag != tempPageFlag) {
                                    parentQuestion = question;/* 获取父类 */
                                    tempPageFlag = question.pageFlag;

                                    parentQuestion.bigQuestion = bigQuestion;
                                    // Later parts link the part itself as bigQuestionDes, not the
                                    // description passed in for the first part.
                                    parentQuestion.bigQuestionDes = partQuestions;
                                    parentQuestion.bigQuestionDes2 = bigQuestionDes2;
                                    // Only the child at j == 1 is flagged, so in each later part
                                    // only the head of the first run is marked.
                                    parentQuestion.isPlayer = (j == 1) ? true : false;
                                    parentQuestion.category = 174;//-->174
                                    Log.w("Torment_9482","parentQuestion: "+parentQuestion.id);
                                    finalTestPaperL.add(parentQuestion);/* 添加到finalTestPaper中 */
                                } else {
                                    if (parentQuestion != null) {
                                        // Example: children after the description with pageFlags
                                        // [1, 1, 2, 2] and ids a, b, c, d. a heads the first run;
                                        // b then gives a the id b, becomes b90 and is a's
                                        // question. Likewise c takes the id d, and d becomes d90.
                                        // In longer runs each later child overwrites the head's id
                                        // and question again.
                                        parentQuestion.id = question.id;//同列compath状态一样 替换id
                                        //原版优选 习题id 可能一致 追加90
                                        question.id = question.id+"90";
                                        parentQuestion.questionFor174 = question;/* 习题 */
                                        Log.w("torment_9996", "parentQuestion: " + parentQuestion.id);
                                        Log.w("torment_9996", "question: "+question.id);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * type=162:口头表达 和160基本一样
     *
     * @param paperE       大
     * @param childQuestionL 小题
     * @param descriptionE   描述题
     */
    private void convertOralExpressionQuestionsDatasFor162(TestPaperEntity paperE, List<TestPaperEntity> childQuestionL, TestPaperEntity descriptionE) {
        // Handled exactly like the 160 read-aloud path, including the shared prompt list, and the
        // entries are tagged category 160 rather than 162.
        List<TestPaperEntity> promptL = new ArrayList<>();
        /* 看题干的index */
        for (int i = 0; i < childQuestionL.size(); i++) {
            TestPaperEntity prentEntity = childQuestionL.get(i);
            if (prentEntity.stitleType == 2) {/* 注’ */
                promptL.add(prentEntity);
            } else if (prentEntity.stitleType == 5) {/* 朗读 */
                prentEntity.promptChilds = promptL;/* 注 */
                prentEntity.description = descriptionE;
                prentEntity.isPlayer = true;
                prentEntity.category = 160;//-->160
                finalTestPaperL.add(prentEntity);
            }
        }
        Log.w(TAG, "convertOralExpressionQuestionsDatasFor162");
    }
}

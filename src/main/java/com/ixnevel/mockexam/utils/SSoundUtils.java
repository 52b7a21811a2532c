/*
 * Builds the JSON request objects for speech scoring from a parsed TestPaperEntity, one builder
 * for each scoring core type. Each builder puts its type-specific fields ("coreType", "lm", "key"
 * and others) into a fresh JSONObject, then passes it to buidldBasicConfig, which adds the paper,
 * student, task and app fields and returns the same object. Reference texts are taken from answero
 * entries, and buildJsonArray turns them into arrays of {"text": ...}. When answero is null, the
 * four answero-based builders return an empty object without the common fields.
 */
package com.ixnevel.mockexam.utils;

import android.util.Log;

import com.ixnevel.mockexam.entity.testpager.AnswersEntity;
import com.ixnevel.mockexam.entity.testpager.PublishEntity;
import com.ixnevel.mockexam.entity.testpager.TestPaperEntity;
import com.galnerex.mrouter.core.BuildConfigs;
import com.galnerex.mrouter.core.UserInfoConfigs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SSoundUtils {

    public static final String TAG = "SSoundUtils";

    /**
     * These values are sent as "coreType" and select the scoring mode for each builder.
     */
    public static final String EN_PRED_SCORE = "en.pred.score";
    public static final String EN_PCHE_SCORE = "en.pche.score";
    //问答题
    public static final String EN_PQAN_SCORE = "en.pqan.score";
    //看图说话
    public static final String EN_PICT_SCORE = "en.pict.score";
    /**
     * 复述课文
     */
    public static final String EN_RETELL_SCORE = "en.retell.score";

    /**
     * Uses answerStr as the reference text. It does not read answero, so there is no early empty
     * return.
     */
    public static JSONObject ssoundEnPredScore(String paperId, TestPaperEntity entity, PublishEntity publish) {
        JSONObject jsonLm = new JSONObject();
        try {
            // Control characters are removed without adding spaces. For example, "Hi\r\nthere"
            // becomes "Hithere".
            jsonLm.put("coreType", EN_PRED_SCORE)
                    .put("refText", entity.answerStr.replace("\r", "").replace("\t", "").replace("\n", ""))
                    .put("rank", 100)
                    .put("precision", 0.5)
                    .put("symbol", 1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.w(TAG, "ssoundEnPredScore: " + jsonLm.toString());
        return buidldBasicConfig(jsonLm, paperId, entity, publish);
    }

    /**
     * 问答题
     */
    public static JSONObject ssoundEnPqanScore(String paperId, TestPaperEntity entity, PublishEntity publish) {
        List<AnswersEntity> entities = entity.answero;
        Log.w(TAG, "entities: " + entities);

        // Returns a bare object without basic config. Callers get no paper_id or task_id in this
        // case.
        if (entities == null) {
            return new JSONObject();
        }

        // Copies every answero entry in order into lm; there is no filtering, unlike
        // ssoundEnPcheScore.
        List<AnswersEntity> lm = new ArrayList<>();
        for (int i = 0; i < entities.size(); i++) {
            AnswersEntity answersEntity = entities.get(i);
            lm.add(answersEntity);
        }

        // skeyPoint must be non-null here. Each "/"-separated segment becomes one {"text": ...}
        // key, and trailing empty segments are dropped by split. For example, "apple/pear/" gives
        // two keys.
        String[] skeyPoints = entity.skeyPoint.split("/");
        JSONArray key = new JSONArray();
        for (String skeyPoint : skeyPoints) {
            JSONObject objectDriver2 = new JSONObject();
            try {
                objectDriver2.put("text", skeyPoint);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            key.put(objectDriver2);
        }

        JSONObject jsonLm = new JSONObject();

        try {
            // quest_ans carries astring as is, and lm and key are built from answero and skeyPoint
            // separately.
            jsonLm.put("coreType", EN_PQAN_SCORE)
                    .put("rank", 100)
                    .put("precision", 0.5)
                    .put("symbol", 1)
                    .put("quest_ans", entity.astring)
                    .put("lm", buildJsonArray(lm))
                    .put("key", key);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.w(TAG, "ssoundEnPqanScore: " + jsonLm.toString());
        return buidldBasicConfig(jsonLm, paperId, entity, publish);
    }

    /**
     * 看图说话
     */
    public static JSONObject ssoundEnPictScore(String paperId, TestPaperEntity entity, PublishEntity publish) {
        List<AnswersEntity> entities = entity.answero;
        Log.w(TAG, "entities: " + entities);

        if (entities == null) {
            return new JSONObject();
        }
        List<AnswersEntity> lm = new ArrayList<>();
        for (int i = 0; i < entities.size(); i++) {
            AnswersEntity answersEntity = entities.get(i);
            lm.add(answersEntity);
        }
        Log.w(TAG, "answer: " + lm.toString());
        JSONObject jsonLm = new JSONObject();
        try {
            // Unlike the other builders, this config has no "symbol" field.
            jsonLm.put("coreType", EN_PICT_SCORE)
                    .put("rank", 100)
                    .put("precision", 0.5)
                    .put("lm", buildJsonArray(lm));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.w(TAG, "ssoundEnPictScore: " + jsonLm.toString());
        return buidldBasicConfig(jsonLm, paperId, entity, publish);


    }

    public static JSONObject ssoundEnPcheScore(String paperId, TestPaperEntity entity, PublishEntity publish) {

        List<AnswersEntity> entities = entity.answero;
        Log.w(TAG, "entities: " + entities);
        if (entities == null) {
            return new JSONObject();
        }
        List<AnswersEntity> lm = new ArrayList<>();
        List<AnswersEntity> key = new ArrayList<>();
        List<AnswersEntity> unkey = new ArrayList<>();

        for (int i = 0; i < entities.size(); i++) {
            AnswersEntity answersEntity = entities.get(i);
            // Partitions by the answer code. For example, codes "0","1","2","3" send one entry
            // each to lm, key and unkey, and the "3" entry is dropped.
            if ("0".equals(answersEntity.answer)) {
                lm.add(answersEntity);
            } else if ("1".equals(answersEntity.answer)) {
                key.add(answersEntity);
            } else if ("2".equals(answersEntity.answer)) {
                unkey.add(answersEntity);
            }
        }

        JSONObject jsonLm = new JSONObject();
        try {
            // All three arrays are always present, and each may be empty.
            jsonLm.put("coreType", EN_PCHE_SCORE)
                    .put("rank", 100)
                    .put("precision", 0.5)
                    .put("lm", buildJsonArray(lm))
                    .put("key", buildJsonArray(key))
                    .put("unkey", buildJsonArray(unkey));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.w(TAG, "ssoundEnPcheScore: " + jsonLm.toString());
        return buidldBasicConfig(jsonLm, paperId, entity, publish);

    }

    /**
     * 复述课文
     */
    public static JSONObject ssoundEeRetellScore(String paperId, TestPaperEntity entity, PublishEntity publish) {
        List<AnswersEntity> entities = entity.answero;
        Log.w(TAG, "entities: " + entities);

        if (entities == null) {
            return new JSONObject();
        }
        List<AnswersEntity> lm = new ArrayList<>();
        for (int i = 0; i < entities.size(); i++) {
            AnswersEntity answersEntity = entities.get(i);
            lm.add(answersEntity);

        }

        JSONObject jsonLm = new JSONObject();
        try {

            // Same shape as the question-answer config but without "quest_ans" and "key".
            jsonLm.put("coreType", EN_RETELL_SCORE)
                    .put("rank", 100)
                    .put("precision", 0.5)
                    .put("symbol",1)
                    .put("lm", buildJsonArray(lm));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.w(TAG, "ssoundEeRetellScore: " + jsonLm.toString());
        return buidldBasicConfig(jsonLm, paperId, entity, publish);
    }

    /**
     * Adds the common fields to the given object in place and returns that same instance.
     */
    private static JSONObject buidldBasicConfig(JSONObject jsonLm, String paperId, TestPaperEntity entity, PublishEntity publish) {
        try {
            jsonLm.put("paper_id", paperId);
            jsonLm.put("ginger_mode", "Asynchrony");
            jsonLm.put("atype", entity.category);//题型类型
            // problem_id repeats paperId; no separate problem id is passed in.
            jsonLm.put("problem_id", paperId);
            jsonLm.put("student_id", UserInfoConfigs.getInstance().getStudentId());
            // publish must be non-null. A NullPointerException here is not caught by the
            // JSONException handler.
            jsonLm.put("task_id", publish.taskId);
            jsonLm.put("oem_id", BuildConfigs.getInstance().getAppId());
        } catch (JSONException e) {
            Log.w(TAG, "ssound -- basic[JSONException]: " + e);
            // Returns the object with whatever fields were added before the failure.
            return jsonLm;
        }
        Log.w(TAG, "ssound -- basic: " + jsonLm.toString());
        return jsonLm;
    }

    /**
     * 构建jsonarray
     */
    private static JSONArray buildJsonArray(List<AnswersEntity> imstrs) {

        // A null list gives an empty array, so "lm" is never missing from the configs.
        if (imstrs == null) {
            return new JSONArray();
        }
        JSONArray imArray = new JSONArray();
        for (int i = 0; i < imstrs.size(); i++) {
            JSONObject imJson = new JSONObject();
            try {

                // Only text is sent; the answer code used for partitioning is not included.
                imJson.put("text", imstrs.get(i).text);
                imArray.put(imJson);

            } catch (JSONException e) {
                // An entry whose put fails is skipped, so the array can be shorter than the input
                // list.
                continue;
            }
        }

        Log.w(TAG, "json array: " + imArray.toString());

        return imArray;
    }

}

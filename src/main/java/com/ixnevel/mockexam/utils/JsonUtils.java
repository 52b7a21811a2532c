/*
 * Turns a JSON response into a tree of TestPaperEntity question objects. analysisTestPager checks
 * the status code and hands the "data" object to analysisChild. analysisChild copies the scalar
 * fields and then calls the helpers for answers, key points, nested children, preload URLs and
 * paper metadata. analysisChilds calls analysisChild again for each nested "child" element, so the
 * result is as deep as the input. Missing keys get org.json's opt defaults instead of throwing: ""
 * for strings, 0 for ints and NaN for doubles.
 */
package com.ixnevel.mockexam.utils;

import com.ixnevel.mockexam.entity.testpager.AnswersEntity;
import com.ixnevel.mockexam.entity.testpager.PagerEntity;
import com.ixnevel.mockexam.entity.testpager.PrepareLoadListEntity;
import com.ixnevel.mockexam.entity.testpager.TestPaperEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Returns null in three cases: the status is not 1000, "data" is missing or not an object, or
     * the string does not parse as JSON.
     */
    public static TestPaperEntity analysisTestPager(String requestStr) {

        TestPaperEntity entity = null;

        try {

            JSONObject rootJson = new JSONObject(requestStr);

            // optInt yields 0 when "status" is absent or not numeric, so such responses also end
            // up as null.
            if (rootJson.optInt("status") == 1000) {

                JSONObject dataJson = rootJson.optJSONObject("data");

                entity = analysisChild(dataJson);
            }


        } catch (JSONException e) {
            // The exception is only printed, so a caller cannot tell malformed JSON from a
            // non-1000 status; both give null.
            e.printStackTrace();
        }

        return entity;
    }

    /**
     * Maps one question object and recurses into its "child" array through analysisChilds. Each
     * nested entity is built by this same method.
     */
    public static TestPaperEntity analysisChild(JSONObject dataJson) {

        TestPaperEntity testPaperEntity;

        // A null here comes from optJSONObject on a missing key or a non-object value;
        // analysisChilds stores this null in its list as is.
        if (dataJson == null) {
            return null;
        }

        testPaperEntity = new TestPaperEntity();
        testPaperEntity.id = dataJson.optString("id");
        testPaperEntity.created = dataJson.optString("created");
        testPaperEntity.supid = dataJson.optInt("supid");
        testPaperEntity.level = dataJson.optInt("level");
        testPaperEntity.pid = dataJson.optString("pid");
        testPaperEntity.pagerId = dataJson.optString("pager_id");
        testPaperEntity.category = dataJson.optInt("category");
        testPaperEntity.moduleId = dataJson.optInt("module_id");
        testPaperEntity.areaType = dataJson.optInt("area_type");
        testPaperEntity.isPager = dataJson.optInt("is_pager");
        testPaperEntity.pageFlag = dataJson.optInt("page_flag");
        testPaperEntity.flag = dataJson.optString("flag");
        testPaperEntity.astring = dataJson.optString("astring");
        testPaperEntity.sense = dataJson.optString("sense");
        testPaperEntity.soundEngPieces = dataJson.optString("sound_eng_pieces");
        testPaperEntity.soundEng = dataJson.optString("sound_eng");
        testPaperEntity.pic = dataJson.optString("pic");
        // Sets answero and/or answer. Which fields get set depends on whether "answer" is an array
        // or a scalar.
        analysisAnswer(testPaperEntity, dataJson);
        testPaperEntity.score = dataJson.optInt("score");
        testPaperEntity.explained = dataJson.optString("explained");
        testPaperEntity.stitleType = dataJson.optInt("stitle_type");
        // Sets either skeyPoints (array form) or skeyPoint (string form), never both in one call.
        analysisKeyPoint(testPaperEntity,dataJson);
        // optDouble gives NaN, not 0, when the key is missing, so readers of these three doubles
        // must expect NaN.
        testPaperEntity.waitTime = dataJson.optDouble("wait_time");
        testPaperEntity.answerTime = dataJson.optDouble("answer_time");
        testPaperEntity.speriodTime = dataJson.optString("speriod_time");
        testPaperEntity.playnumber = dataJson.optInt("playnumber");
        testPaperEntity.playtime = dataJson.optDouble("playtime");
        testPaperEntity.display = dataJson.optInt("display");
        testPaperEntity.engUrl = dataJson.optString("eng_url");
        testPaperEntity.soundEngUrl = dataJson.optString("sound_eng_url");
        testPaperEntity.engPiecesUrl = dataJson.optString("eng_pieces_url");
        testPaperEntity.picUrl = dataJson.optString("pic_url");
        testPaperEntity.answerStr = dataJson.optString("answerStr");

        // Recursion happens here. The call order among the last three helpers does not matter
        // because each writes a separate field.
        analysisChilds(testPaperEntity, dataJson);
        // Both helpers leave their target field untouched when the key is missing or is not an
        // object.
        analysisPrepareLoadList(testPaperEntity, dataJson);
        analysisPager(testPaperEntity, dataJson);

        return testPaperEntity;
    }

    // "skey_point" may be either an array of objects or a plain string
    private static void analysisKeyPoint(TestPaperEntity testPaperEntity, JSONObject answerJson) {

        try {
            List<AnswersEntity> keyPointLists = new ArrayList<>();
            JSONArray keyPointArray = answerJson.optJSONArray("skey_point");
            if (keyPointArray != null) {
                JSONObject testJson;
                for (int i = 0; i < keyPointArray.length(); i++) {

                    // optJSONObject returns null for a non-object element. The optString call
                    // below then throws NullPointerException, the outer catch drops the partial
                    // list, and the string form is tried instead.
                    testJson = keyPointArray.optJSONObject(i);
                    AnswersEntity answersEntity = new AnswersEntity();
                    String text = testJson.optString("text");
                    String answer = testJson.optString("answer");

                    answersEntity.text = text;
                    answersEntity.answer = answer;
                    keyPointLists.add(answersEntity);
                }
                // skeyPoints is only assigned when the whole array is read without error.
                testPaperEntity.skeyPoints = keyPointLists;
            } else {
                // getString throws when the key is absent. The catch below retries and silently
                // gives up, so skeyPoint keeps its previous value.
                testPaperEntity.skeyPoint = answerJson.getString("skey_point");

            }
        } catch (Exception e) {
            try {
                testPaperEntity.skeyPoint = answerJson.getString("skey_point");
            } catch (JSONException e1) {
            }
        }

    }

    /**
     * A JSON array under "answer" fills answero. Any other form, or no key, leaves answero as an
     * empty list; any other present value is stored as a string in answer.
     */
    private static void analysisAnswer(TestPaperEntity testPaperEntity, JSONObject answerJson) {

        try {
            List<AnswersEntity> answerLists = new ArrayList<>();
            JSONArray answerArray = answerJson.optJSONArray("answer");

            if (answerArray != null) {
                JSONObject testJson;

                for (int i = 0; i < answerArray.length(); i++) {

                    // A non-object element makes testJson null. The exception skips the answero
                    // assignment below, so answero is not set by this call.
                    testJson = answerArray.optJSONObject(i);
                    AnswersEntity answersEntity = new AnswersEntity();
                    String text = testJson.optString("text");

                    String answer = testJson.optString("answer");

                    answersEntity.text = text;
                    answersEntity.answer = answer;
                    answerLists.add(answersEntity);
                }
            } else if (answerJson.has("answer")) {
                // Reached only when "answer" exists and is not an array. answero is then still set
                // to the empty list.
                testPaperEntity.answer = answerJson.getString("answer");
            }
            // Assigned on every non-throwing path, so after normal parsing answero is non-null
            // even when "answer" is a string or missing.
            testPaperEntity.answero = answerLists;
        } catch (Exception e) {

            try {
                // Fallback after a failure while reading the array. If "answer" is missing this
                // throws again and is ignored.
                testPaperEntity.answer = answerJson.getString("answer");
            } catch (JSONException e1) {
            }
        }

    }

    /**
     * Every element is passed to analysisChild, including non-objects. For example, [{...}, 5]
     * gives a two-entry list whose second entry is null.
     */
    private static void analysisChilds(TestPaperEntity testPaperEntity, JSONObject dataJson) {

        List<TestPaperEntity> childLists = new ArrayList<>();
        JSONArray childArray = dataJson.optJSONArray("child");
        if (childArray != null) {
            TestPaperEntity testPaperEntity0;
            for (int i = 0; i < childArray.length(); i++) {
                testPaperEntity0 = analysisChild(childArray.optJSONObject(i));
                childLists.add(testPaperEntity0);
            }
        }

        // child is always a non-null list, empty when "child" is missing or is not an array.
        testPaperEntity.child = childLists;
    }

    /**
     * Builds the preload entity only when "prepare_load_list" is an object; otherwise
     * prepareLoadList is not touched.
     */
    private static void analysisPrepareLoadList(TestPaperEntity testPaperEntity, JSONObject answerJson) {
        JSONObject prepareLoadListJson = answerJson.optJSONObject("prepare_load_list");

        if (prepareLoadListJson != null) {
            PrepareLoadListEntity prepareLoadListEntity = new PrepareLoadListEntity();

            JSONArray soudEngUrlsArray = prepareLoadListJson.optJSONArray("sound_eng_urls");
            List<String> soundEngUrlLists = new ArrayList<>();
            if (soudEngUrlsArray != null) {
                for (int i = 0; i < soudEngUrlsArray.length(); i++) {
                    // optString converts non-string elements to text, so a numeric element 3 is
                    // stored as "3".
                    soundEngUrlLists.add(soudEngUrlsArray.optString(i));
                }
            }

            // Both URL lists are always non-null and are empty when their array key is missing.
            prepareLoadListEntity.soundEngUrls = soundEngUrlLists;
            JSONArray picUrlsArray = prepareLoadListJson.optJSONArray("pic_urls");
            List<String> picUrlsLists = new ArrayList<>();
            if (picUrlsArray != null) {
                for (int i = 0; i < picUrlsArray.length(); i++) {
                    picUrlsLists.add(picUrlsArray.optString(i));
                }
            }
            prepareLoadListEntity.picUrls = picUrlsLists;
            testPaperEntity.prepareLoadList = prepareLoadListEntity;
        }
    }

    /**
     * Copies the paper metadata under "pager". A missing or non-object value leaves pager unset,
     * and missing inner keys get the opt defaults.
     */
    private static void analysisPager(TestPaperEntity testPaperEntity, JSONObject answerJson) {
        JSONObject pagerJson = answerJson.optJSONObject("pager");

        if (pagerJson != null) {
            PagerEntity pagerEntity = new PagerEntity();
            pagerEntity.id = pagerJson.optString("id");
            pagerEntity.createId = pagerJson.optString("create_id");
            pagerEntity.created = pagerJson.optString("created");
            pagerEntity.updateId = pagerJson.optString("update_id");
            pagerEntity.updated = pagerJson.optString("updated");
            pagerEntity.state = pagerJson.optInt("state");
            pagerEntity.category = pagerJson.optInt("category");
            pagerEntity.atype = pagerJson.optInt("atype");
            pagerEntity.stype = pagerJson.optInt("stype");
            pagerEntity.aname = pagerJson.optString("aname");
            pagerEntity.areaCode = pagerJson.optString("area_code");
            pagerEntity.partyear = pagerJson.optInt("partyear");
            pagerEntity.subject = pagerJson.optInt("subject");
            pagerEntity.period = pagerJson.optInt("period");
            pagerEntity.semester = pagerJson.optInt("semester");
            pagerEntity.memo = pagerJson.optString("memo");
            pagerEntity.download = pagerJson.optString("download");
            pagerEntity.etype = pagerJson.optInt("etype");
            pagerEntity.schoolId = pagerJson.optInt("school_id");
            pagerEntity.auditing = pagerJson.optInt("auditing");
            pagerEntity.isDel = pagerJson.optInt("is_del");
            pagerEntity.totalScore = pagerJson.optInt("total_score");
            pagerEntity.totalTime = pagerJson.optInt("total_time");
            pagerEntity.appId = pagerJson.optString("app_id");
            pagerEntity.sort = pagerJson.optInt("sort");
            testPaperEntity.pager = pagerEntity;
        }
    }

}

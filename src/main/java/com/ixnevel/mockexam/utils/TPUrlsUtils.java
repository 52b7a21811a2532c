/*
 * Gathers the audio URLs of one question entity and everything nested under it, then downloads
 * them, together with two fixed record-prompt sounds, into the mock-exam record folder.
 * downCurrentRecordFile picks the entity by position. recursionUrls walks the nested fields, and
 * recursionUrlsTPE turns each entity's audio path into a full URL in a shared set, so duplicates
 * are downloaded once. recursionId and recursionUrls2 separately search a list tree by id to find
 * the index of the top-level entry that contains it.
 */
package com.ixnevel.mockexam.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixnevel.corelib.core.DownLoadeManagerNew;
import com.ixnevel.corelib.entity.FileDownloadEntity;
import com.ixnevel.mockexam.entity.testpager.TestPaperEntity;
import com.galnerex.mrouter.core.NativeConfigs;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TPUrlsUtils {

    /**
     * These two fixed sounds are added to every download batch that reaches the end of
     * downCurrentRecordFile.
     */
    public static final String RECORD_URL_START = "http://static.recorder.example/student/mp3/startrecord.mp3";

    public static final String RECORD_URL_STOP = "http://static.recorder.example/student/mp3/stoprecord.mp3";

    /**
     * 下载当前Paper（+开始录音、结束录音）所有音频
     *
     * @param entities 数据集
     * @param postions 需要下载的位置
     */
    public static void downCurrentRecordFile(Context context, List<TestPaperEntity> entities,
                                             int postions, DownLoadeManagerNew.OnDownLoadCallback downLoadCallback) {

        // A HashSet drops URLs shared by several entities, so the download order is not fixed.
        Set<String> urls = new HashSet<>();

        if (entities != null && entities.size() > 0) {

            // A position past the end returns before anything is queued, not even the two record
            // sounds. A null or empty list still downloads those two.
            if (postions >= entities.size()) {
                return;
            }

            TestPaperEntity currentTPE = entities.get(postions);

            recursionUrls(urls, currentTPE);
        }

        List<FileDownloadEntity> downloadL = new ArrayList<>();

        for (String url : urls) {

            FileDownloadEntity fdE = new FileDownloadEntity();
            // Every file goes into the same mock-exam record directory from NativeConfigs.
            fdE.setFileDownloadInfo(context, "", url, NativeConfigs.getMockExamRecordPath(context));
            downloadL.add(fdE);
        }

        Log.w("TPUrls_debug", "urls: " + urls);

        FileDownloadEntity startRecordE = new FileDownloadEntity();
        startRecordE.setFileDownloadInfo(context, "", RECORD_URL_START, NativeConfigs.getMockExamRecordPath(context));
        downloadL.add(startRecordE);

        FileDownloadEntity stopRecordE = new FileDownloadEntity();
        stopRecordE.setFileDownloadInfo(context, "", RECORD_URL_STOP, NativeConfigs.getMockExamRecordPath(context));
        downloadL.add(stopRecordE);

        // Each call makes a new manager, and progress is reported through the given callback.
        DownLoadeManagerNew downLoadeManagerNew = new DownLoadeManagerNew(downLoadCallback);
        downLoadeManagerNew.startDownloadTask(downloadL);
    }

    /**
     * Depth-first walk of the nested fields. Some fields are followed recursively, while others
     * add only their own audio.
     */
    private static void recursionUrls(Set<String> urls, TestPaperEntity TPE) {

        if (TPE != null) {
            recursionUrlsTPE(urls, TPE);

            TestPaperEntity descriptionE = TPE.description;
            if (descriptionE != null) {
                // description and its sectionStr add only their own audio; their nested lists are
                // not walked.
                recursionUrlsTPE(urls, descriptionE);

                TestPaperEntity sectionStrE = descriptionE.sectionStr;
                if (sectionStrE != null) {
                    recursionUrlsTPE(urls, sectionStrE);
                }
            }

            List<TestPaperEntity> describeChildTPE = TPE.describeChilds;
            if (describeChildTPE != null && describeChildTPE.size() > 0) {

                for (int i = 0; i < describeChildTPE.size(); i++) {
                    // Nested children are walked in full through recursion, so their own nested
                    // fields are included too.
                    recursionUrls(urls, describeChildTPE.get(i));
                }
            }

            List<TestPaperEntity> childTPE = TPE.child;
            if (childTPE != null && childTPE.size() > 0) {

                for (int i = 0; i < childTPE.size(); i++) {
                    recursionUrls(urls, childTPE.get(i));
                }
            }

            List<TestPaperEntity> promptChildTPE = TPE.promptChilds;
            if (promptChildTPE != null && promptChildTPE.size() > 0) {

                for (int i = 0; i < promptChildTPE.size(); i++) {
                    recursionUrls(urls, promptChildTPE.get(i));
                }
            }

            // These single-entity fields can be null because recursionUrls checks for null first.
            recursionUrls(urls,TPE.bigQuestionDes2);
            recursionUrls(urls,TPE.dialogueFor171);
            List<TestPaperEntity> questionFor171 = TPE.questionFor171;
            if (questionFor171 != null && questionFor171.size() > 0) {

                for (int i = 0; i < questionFor171.size(); i++) {
                    recursionUrls(urls, questionFor171.get(i));
                }
            }

            recursionUrls(urls,TPE.promptFor174);
            recursionUrls(urls,TPE.originalFor174);
            recursionUrls(urls, TPE.questionFor174);
            TestPaperEntity bigQuestionTPE = TPE.bigQuestion;
            // bigQuestion and bigQuestionDes add only their own audio, not their nested entities.
            recursionUrlsTPE(urls,bigQuestionTPE);

            TestPaperEntity bigQuestionDesTPE = TPE.bigQuestionDes;

            recursionUrlsTPE(urls,bigQuestionDesTPE);
        }

    }

    // Picks the first non-empty audio path of the entity and adds its full URL
    private static void recursionUrlsTPE(Set<String> urls, TestPaperEntity TPE) {

        if (TPE != null) {
            String url;
            // Priority is soundEng, then soundEngPieces, then engPiecesUrl. For example, an empty
            // soundEng with soundEngPieces "/a.mp3" adds the host prefix plus "/a.mp3".
            if (!TextUtils.isEmpty(TPE.soundEng)) {
                url = TPE.soundEng;
            } else if (!TextUtils.isEmpty(TPE.soundEngPieces)) {
                url = TPE.soundEngPieces;
            } else {
                url = TPE.engPiecesUrl;
            }

            if (!TextUtils.isEmpty(url)) {
                // Stored paths are relative, so the fixed host is prepended; entities with no path
                // add nothing.
                urls.add("http://data.mockdata.example" + url);
            }
        }
    }

    /**
     * Returns the index of the top-level entry whose id matches, or whose child tree contains the
     * id. fTPLists must be non-null when id is usable.
     */
    public static int recursionId(String id, List<TestPaperEntity> fTPLists) {

        // An empty id or "0" skips the search and gives 0.
        if (!TextUtils.isEmpty(id) && !"0".equals(id)) {

            for (int i = 0; i < fTPLists.size(); i++) {
                TestPaperEntity bigTP = fTPLists.get(i);
                if (id.equals(bigTP.id)) {
                    return i;
                } else {
                    if (recursionUrls2(id, bigTP.child)) {

                        return i;
                    }
                }
            }
        }

        // A missing id also gives 0, so a caller cannot tell it apart from a match at index 0.
        return 0;
    }

    /**
     * Depth-first search through child lists only; the other nested fields are not checked here.
     */
    private static boolean recursionUrls2(String id, List<TestPaperEntity> fTPList) {

        if (fTPList != null && fTPList.size() > 0) {

            for (int i = 0; i < fTPList.size(); i++) {
                TestPaperEntity entity = fTPList.get(i);
                if (id.equals(entity.id)) {
                    return true;
                } else {
                    if (recursionUrls2(id, entity.child)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private static void recursionIdTPE(String id, TestPaperEntity TPE) {

    }

    private static boolean isEntityIdNull(String id, TestPaperEntity testPaper) {

        return testPaper != null && id.equals(testPaper.id);
    }

}

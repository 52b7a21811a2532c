/*
 * Caches, per user, the recommended entries in app_study_recomm_app, each row holding display
 * fields, a recommendation type, a home-screen flag, a sort sequence and launch details such as
 * package, URL and login parameter. batchAddStudyBaoRecommendApp writes whole lists in one
 * updateBatch call, and removeStudyBaoRecommendAppByUserId clears one owner's rows. Both find
 * methods read through multiRowMapper, the single-row path by wrapping it.
 * findStudyBaoRecommendAppById only matches rows whose type equals RecommendEnum.APP's value,
 * while the list query builds its filters from its arguments.
 */
package com.selmelia.weike.android.db;

import android.database.Cursor;

import com.selmelia.andframe.bigapple.db.BasicDao2;
import com.selmelia.andframe.bigapple.db.callback.MultiRowMapper;
import com.selmelia.andframe.bigapple.db.callback.SingleRowMapper;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.entity.StudyBaoRecommendApp;
import com.selmelia.weike.android.enums.RecommendEnum;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class StudyBaoRecommAppDao extends BasicDao2 {

    /**
     * Three placeholders, bound in order: owner, object id, then recommendation type.
     */
    private static final String SQL_FIND_STUDY_BAO_APP_BY_ID = "SELECT objectId,objectName,objectIconUrl,objectRemark,recommnendType, isHomeShow,sequence,initType,fullAppPic,"
            + "appPackage,appUrl,downloadUrl,appFixedValue,loginParam FROM app_study_recomm_app WHERE OWNERUSERID=? and objectId=?  AND recommnendType = ?";

    /**
     * Ends in a WHERE clause so findStudyBaoRecommendAppList can append further AND conditions and
     * an ORDER BY.
     */
    private static final String SQL_FIND_STUDY_BAO_APP_BY_USER_ID = "SELECT objectId,objectName,objectIconUrl,objectRemark,recommnendType, isHomeShow,sequence,initType,fullAppPic,"
            + "appPackage,appUrl,downloadUrl,appFixedValue,loginParam FROM app_study_recomm_app WHERE OWNERUSERID=?";

    /**
     * Fifteen placeholders, with the owner user id last; the value array in
     * batchAddStudyBaoRecommendApp must use exactly this column order.
     */
    private static final String SQL_INSERT_STUDY_BAO_APP = "INSERT INTO app_study_recomm_app (objectId,objectName,objectIconUrl,objectRemark,recommnendType, isHomeShow,sequence,"
            + "initType,fullAppPic,appPackage,appUrl,downloadUrl,appFixedValue,loginParam,OWNERUSERID) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String SQL_DELETE_STUDY_BAO_APP_BY_USER_ID = "DELETE FROM app_study_recomm_app WHERE OWNERUSERID=?";

    public StudyBaoRecommendApp findStudyBaoRecommendAppById(String ownerUserId, String appId) {
        return query(SQL_FIND_STUDY_BAO_APP_BY_ID,
                new String[] { ownerUserId, appId, RecommendEnum.APP.getValue() + "" }, singleRowMapper);
    }

    /**
     * A negative recommnendType or showHome leaves that column unfiltered, and zero or more adds
     * an equality condition.
     */
    public List<StudyBaoRecommendApp> findStudyBaoRecommendAppList(String ownerUserId, int recommnendType,
            int showHome) {
        StringBuffer buffer = new StringBuffer(SQL_FIND_STUDY_BAO_APP_BY_USER_ID);
        // 参数与占位符一一对应, 不能去重
        List<String> params = new ArrayList<String>();
        params.add(ownerUserId);
        // For example, recommnendType 2 and showHome -1 give the SQL "... WHERE OWNERUSERID=? AND
        // recommnendType = ? order by recommnendType, sequence" with params [ownerUserId, "2"].
        if (recommnendType >= 0) {
            buffer.append(" AND recommnendType = ?");
            params.add(recommnendType + "");
        }
        if (showHome >= 0) {
            buffer.append(" AND isHomeShow = ?");
            params.add(showHome + "");
        }

        // Rows are grouped by type and then sorted by sequence inside each type.
        buffer.append(" order by recommnendType, sequence");
        return query(buffer.toString(), params.toArray(new String[0]), multiRowMapper);
    }

    public void batchAddStudyBaoRecommendApp(List<StudyBaoRecommendApp> studyBaoRecommendApps) {
        // An empty list returns without writing anything.
        if (Validators.isEmpty(studyBaoRecommendApps)) {
            return;
        }

        List<Object[]> datasList = new ArrayList<Object[]>();
        Object[] datas = null;

        for (StudyBaoRecommendApp studyBaoRecommendApp : studyBaoRecommendApps) {
            // The position of each value picks its column, so swapping two getters stores data
            // under the wrong columns without any error from this code; getShowHome fills
            // isHomeShow.
            datas = new Object[] { studyBaoRecommendApp.getObjectId(), studyBaoRecommendApp.getObjectName(),
                    studyBaoRecommendApp.getObjectIconUrl(), studyBaoRecommendApp.getObjectRemark(),
                    studyBaoRecommendApp.getRecommnendType(), studyBaoRecommendApp.getShowHome(),
                    studyBaoRecommendApp.getSequence(), studyBaoRecommendApp.getInitType(),
                    studyBaoRecommendApp.getFullAppPic(), studyBaoRecommendApp.getAppPackage(),
                    studyBaoRecommendApp.getAppUrl(), studyBaoRecommendApp.getDownloadUrl(),
                    studyBaoRecommendApp.getAppFixedValue(), studyBaoRecommendApp.getLoginParam(),
                    studyBaoRecommendApp.getOwnerUserId() };
            datasList.add(datas);
        }

        updateBatch(SQL_INSERT_STUDY_BAO_APP, datasList);
    }

    public void removeStudyBaoRecommendAppByUserId(String ownerUserId) {
        update(SQL_DELETE_STUDY_BAO_APP_BY_USER_ID, new Object[] { ownerUserId });
    }

    /**
     * Fills all fourteen selected columns, mapping isHomeShow to showHome; the owner user id is
     * not read back.
     */
    private MultiRowMapper<StudyBaoRecommendApp> multiRowMapper = new MultiRowMapper<StudyBaoRecommendApp>() {

        @Override
        public StudyBaoRecommendApp mapRow(Cursor rs, int rowNum) throws SQLException {
            StudyBaoRecommendApp studyBaoRecommendApp = new StudyBaoRecommendApp();
            studyBaoRecommendApp.setObjectId(rs.getString(rs.getColumnIndex("objectId")));
            studyBaoRecommendApp.setObjectName(rs.getString(rs.getColumnIndex("objectName")));
            studyBaoRecommendApp.setObjectIconUrl(rs.getString(rs.getColumnIndex("objectIconUrl")));
            studyBaoRecommendApp.setObjectRemark(rs.getString(rs.getColumnIndex("objectRemark")));
            studyBaoRecommendApp.setRecommnendType(rs.getInt(rs.getColumnIndex("recommnendType")));
            studyBaoRecommendApp.setShowHome(rs.getInt((rs.getColumnIndex("isHomeShow"))));
            studyBaoRecommendApp.setSequence(rs.getInt(rs.getColumnIndex("sequence")));
            studyBaoRecommendApp.setInitType(rs.getInt(rs.getColumnIndex("initType")));
            studyBaoRecommendApp.setFullAppPic(rs.getString(rs.getColumnIndex("fullAppPic")));
            studyBaoRecommendApp.setAppPackage(rs.getString(rs.getColumnIndex("appPackage")));
            studyBaoRecommendApp.setAppUrl(rs.getString(rs.getColumnIndex("appUrl")));
            studyBaoRecommendApp.setDownloadUrl(rs.getString(rs.getColumnIndex("downloadUrl")));
            studyBaoRecommendApp.setAppFixedValue(rs.getString(rs.getColumnIndex("appFixedValue")));
            studyBaoRecommendApp.setLoginParam(rs.getString(rs.getColumnIndex("loginParam")));
            return studyBaoRecommendApp;
        }
    };

    /**
     * Delegates to multiRowMapper with a fixed row number, so single lookups and lists build
     * identical objects.
     */
    private SingleRowMapper<StudyBaoRecommendApp> singleRowMapper = new SingleRowMapper<StudyBaoRecommendApp>() {

        @Override
        public StudyBaoRecommendApp mapRow(Cursor rs) throws SQLException {
            return multiRowMapper.mapRow(rs, 1);
        }
    };
}

/*
 * Keeps a per-user list of quick-add apps in APP_STUDY_FAST_ADD, using raw SQL with positional
 * parameters through BasicDao2's query, update and updateBatch. Rows are written with app id,
 * name, logo and owner user id, and read back by owner through multiRowMapper, which fills only
 * id, name and logo. Removal works either on every row of one owner or on every row with a given
 * app id, across all owners. Inserts do not remove earlier rows, so a full replace needs
 * removeStudyBaoRecommendByUserId first.
 */
package com.selmelia.weike.android.db;

import android.database.Cursor;

import com.selmelia.andframe.bigapple.db.BasicDao2;
import com.selmelia.andframe.bigapple.db.callback.MultiRowMapper;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.entity.StudyBaoFast;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class StudyBaoFastAddDao extends BasicDao2 {

    private static final String SQL_FIND_STUDY_BAO_FAST_BY_USER_ID = "SELECT appid,appname,applogo FROM APP_STUDY_FAST_ADD WHERE OWNERUSERID=?";

    /**
     * The value arrays below must follow this column order: app id, name, logo, then owner user
     * id.
     */
    private static final String SQL_INSERT_STUDY_BAO_FAST = "INSERT INTO APP_STUDY_FAST_ADD (APPID,APPNAME,APPLOGO,OWNERUSERID) VALUES(?,?,?,?)";

    private static final String SQL_DELETE_STUDY_BAO_FAST_BY_USER_ID = "DELETE FROM APP_STUDY_FAST_ADD WHERE OWNERUSERID=?";

    /**
     * Not restricted to an owner, so it deletes the app from every user's list.
     */
    private static final String SQL_DELETE_STUDY_BAO_FAST_BY_APP_ID = "DELETE FROM APP_STUDY_FAST_ADD WHERE APPID=?";

    public List<StudyBaoFast> findStudyBaoRecommendList(String ownerUserId) {
        // Unlike the insert methods, this does not check ownerUserId for emptiness before
        // querying.
        return query(SQL_FIND_STUDY_BAO_FAST_BY_USER_ID, new String[] { ownerUserId }, multiRowMapper);
    }

    public void addStudyBaoRecommend(StudyBaoFast studyBaoRecommend) {
        // An entry without an app id is skipped without notice; because getAppId is called on the
        // argument, a null argument throws a NullPointerException.
        if (Validators.isEmpty(studyBaoRecommend.getAppId())) {
            return;
        }

        update(SQL_INSERT_STUDY_BAO_FAST, new Object[] { studyBaoRecommend.getAppId(), studyBaoRecommend.getAppName(),
                studyBaoRecommend.getAppLogo(), studyBaoRecommend.getOwnerUserId() });
    }

    public void batchAddStudyBaoRecommend(List<StudyBaoFast> studyBaoRecommends) {
        if (Validators.isEmpty(studyBaoRecommends)) {
            return;
        }

        List<Object[]> datasList = new ArrayList<Object[]>();
        // Each pass assigns a new array, so entries in datasList do not share storage even though
        // the variable is reused.
        Object[] datas = null;

        for (StudyBaoFast studyBaoRecommend : studyBaoRecommends) {
            datas = new Object[] { studyBaoRecommend.getAppId(), studyBaoRecommend.getAppName(),
                    studyBaoRecommend.getAppLogo(), studyBaoRecommend.getOwnerUserId() };

            datasList.add(datas);
        }

        // Every row goes through one updateBatch call with the same insert statement.
        updateBatch(SQL_INSERT_STUDY_BAO_FAST, datasList);
    }

    public void removeStudyBaoRecommendByAppId(String appId) {
        update(SQL_DELETE_STUDY_BAO_FAST_BY_APP_ID, new Object[] { appId });
    }

    public void removeStudyBaoRecommendByUserId(String ownerUserId) {
        update(SQL_DELETE_STUDY_BAO_FAST_BY_USER_ID, new Object[] { ownerUserId });
    }

    /**
     * Only app id, name and logo are set, so objects read back carry no owner user id.
     */
    private MultiRowMapper<StudyBaoFast> multiRowMapper = new MultiRowMapper<StudyBaoFast>() {

        @Override
        public StudyBaoFast mapRow(Cursor rs, int rowNum) throws SQLException {
            StudyBaoFast studyBaoRecommend = new StudyBaoFast();
            studyBaoRecommend.setAppId(rs.getString(rs.getColumnIndex("appId")));
            studyBaoRecommend.setAppName(rs.getString(rs.getColumnIndex("appName")));
            studyBaoRecommend.setAppLogo(rs.getString(rs.getColumnIndex("appLogo")));

            return studyBaoRecommend;
        }
    };
}

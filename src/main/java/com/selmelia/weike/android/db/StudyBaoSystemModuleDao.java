/*
 * Keeps a user's system module configuration as a JSON string in app_study_system_module, along
 * with a last-update time in milliseconds. addStudyBaoSystemModule inserts the JSON,
 * modifyStudyBaoSystemModuleTime restamps lastUpdate with the current time, and
 * removeStudyBaoSystemModule deletes the owner's rows. On read, singleRowMapper hands off to
 * multiRowMapper, which keeps the raw JSON and also parses it into a map with
 * JsonUtils.getMapByJsonString. Insert does not check for an existing row, so replacing the stored
 * module needs a remove first.
 */
package com.selmelia.weike.android.db;

import android.database.Cursor;

import com.selmelia.andframe.bigapple.db.BasicDao2;
import com.selmelia.andframe.bigapple.db.callback.MultiRowMapper;
import com.selmelia.andframe.bigapple.db.callback.SingleRowMapper;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.entity.StudyBaoSystemModule;
import com.selmelia.weike.android.util.JsonUtils;

import java.sql.SQLException;

public class StudyBaoSystemModuleDao extends BasicDao2 {

    /**
     * Only the JSON and timestamp are stored; the module map is rebuilt from the JSON on every
     * read.
     */
    private static final String SQL_FIND_STUDY_BAO_MODULE_BY_USER_ID = "SELECT appModuleJson,lastUpdate FROM app_study_system_module WHERE OWNERUSERID=?";

    private static final String SQL_INSERT_STUDY_BAO_MODULE = "INSERT INTO app_study_system_module (appModuleJson,lastUpdate,OWNERUSERID) VALUES(?,?,?)";

    private static final String SQL_UPDATE_STUDY_BAO_MODULE_BY_USER_ID = "UPDATE app_study_system_module SET lastUpdate = ? WHERE OWNERUSERID=?";

    private static final String SQL_DELETE_STUDY_BAO_MODULE_BY_USER_ID = "DELETE FROM app_study_system_module WHERE OWNERUSERID=?";

    public StudyBaoSystemModule findStudyBaoSystemModule(String ownerUserId) {
        return query(SQL_FIND_STUDY_BAO_MODULE_BY_USER_ID, new String[] { ownerUserId }, singleRowMapper);
    }

    public void addStudyBaoSystemModule(StudyBaoSystemModule studyBaoSystemModule) {
        // Empty JSON is not stored; because getAppModuleJson is called on the argument, a null
        // module throws a NullPointerException.
        if (Validators.isEmpty(studyBaoSystemModule.getAppModuleJson())) {
            return;
        }

        update(SQL_INSERT_STUDY_BAO_MODULE, new Object[] { studyBaoSystemModule.getAppModuleJson(),
                studyBaoSystemModule.getLastUpdateTime(), studyBaoSystemModule.getOwnerUserId() });
    }

    public void modifyStudyBaoSystemModuleTime(String ownerUserId) {
        // Stamps the current time instead of a caller value and leaves the JSON unchanged, for
        // every row of this owner.
        update(SQL_UPDATE_STUDY_BAO_MODULE_BY_USER_ID, new Object[] { System.currentTimeMillis(), ownerUserId });
    }

    public void removeStudyBaoSystemModule(String ownerUserId) {
        update(SQL_DELETE_STUDY_BAO_MODULE_BY_USER_ID, new Object[] { ownerUserId });
    }

    private MultiRowMapper<StudyBaoSystemModule> multiRowMapper = new MultiRowMapper<StudyBaoSystemModule>() {

        @Override
        public StudyBaoSystemModule mapRow(Cursor rs, int rowNum) throws SQLException {
            StudyBaoSystemModule studyBaoSystemModule = new StudyBaoSystemModule();

            String appModuleJson = rs.getString(rs.getColumnIndex("appModuleJson"));
            studyBaoSystemModule.setAppModuleJson(appModuleJson);

            // Parsing happens inside the mapper, so each find call parses the JSON again.
            studyBaoSystemModule.setAppModuleMap(JsonUtils.getMapByJsonString(appModuleJson));

            studyBaoSystemModule.setLastUpdateTime(rs.getLong(rs.getColumnIndex("lastUpdate")));

            return studyBaoSystemModule;
        }
    };

    private SingleRowMapper<StudyBaoSystemModule> singleRowMapper = new SingleRowMapper<StudyBaoSystemModule>() {

        @Override
        public StudyBaoSystemModule mapRow(Cursor rs) throws SQLException {
            // Passes row number 0 to the multi-row mapper, so the single-row result is built
            // exactly like a list entry.
            return multiRowMapper.mapRow(rs, 0);
        }
    };
}

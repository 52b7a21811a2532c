/*
 * Stores per-user recommendation pictures in app_study_recomm_pic: image URL, recommendation type,
 * sequence, event type and content text. Lists are written in one updateBatch call, cleared per
 * owner, and read back by owner sorted by sequence through multiRowMapper. Inserting does not
 * clear old rows, so replacing a user's pictures needs removeStudyBaoRecommendPicByUserId first.
 */
package com.selmelia.weike.android.db;

import android.database.Cursor;

import com.selmelia.andframe.bigapple.db.BasicDao2;
import com.selmelia.andframe.bigapple.db.callback.MultiRowMapper;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.entity.StudyBaoRecommendPic;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class StudyBaoRecommPicDao extends BasicDao2 {

    /**
     * Sorted by sequence in ascending order, so callers get display order directly; rows with
     * equal sequence have no defined order.
     */
    private static final String SQL_FIND_STUDY_BAO_PIC_BY_USER_ID = "SELECT imageUrl,recommnendType,sequence,eventType,content FROM app_study_recomm_pic WHERE OWNERUSERID=?"
            + " order by sequence";

    /**
     * Six placeholders; the owner user id comes last, matching the array built in
     * batchAddStudyBaoRecommendPic.
     */
    private static final String SQL_INSERT_STUDY_BAO_PIC = "INSERT INTO app_study_recomm_pic (imageUrl,recommnendType,sequence,eventType,content,OWNERUSERID) VALUES(?,?,?,?,?,?)";

    private static final String SQL_DELETE_STUDY_BAO_PIC_BY_USER_ID = "DELETE FROM app_study_recomm_pic WHERE OWNERUSERID=?";

    public List<StudyBaoRecommendPic> findStudyBaoRecommendPicList(String ownerUserId) {
        return query(SQL_FIND_STUDY_BAO_PIC_BY_USER_ID, new String[] { ownerUserId }, multiRowMapper);
    }

    public void batchAddStudyBaoRecommendPic(List<StudyBaoRecommendPic> studyBaoRecommendPics) {
        // An empty list returns before any write.
        if (Validators.isEmpty(studyBaoRecommendPics)) {
            return;
        }

        List<Object[]> datasList = new ArrayList<Object[]>();
        Object[] datas = null;

        for (StudyBaoRecommendPic studyBaoRecommendPic : studyBaoRecommendPics) {
            // Value order must follow the column list of SQL_INSERT_STUDY_BAO_PIC, because values
            // bind by position.
            datas = new Object[] { studyBaoRecommendPic.getImageUrl(), studyBaoRecommendPic.getRecommnendType(),
                    studyBaoRecommendPic.getSequence(), studyBaoRecommendPic.getEventType(),
                    studyBaoRecommendPic.getContent(), studyBaoRecommendPic.getOwnerUserId() };

            datasList.add(datas);
        }

        updateBatch(SQL_INSERT_STUDY_BAO_PIC, datasList);
    }

    public void removeStudyBaoRecommendPicByUserId(String ownerUserId) {
        // Removes every picture row of this owner, whatever its recommendation type.
        update(SQL_DELETE_STUDY_BAO_PIC_BY_USER_ID, new Object[] { ownerUserId });
    }

    /**
     * Reads the five selected columns, with type, sequence and event type as ints; the owner user
     * id is not set on the result.
     */
    private MultiRowMapper<StudyBaoRecommendPic> multiRowMapper = new MultiRowMapper<StudyBaoRecommendPic>() {

        @Override
        public StudyBaoRecommendPic mapRow(Cursor rs, int rowNum) throws SQLException {
            StudyBaoRecommendPic studyBaoRecommendPic = new StudyBaoRecommendPic();
            studyBaoRecommendPic.setImageUrl(rs.getString(rs.getColumnIndex("imageUrl")));
            studyBaoRecommendPic.setRecommnendType(rs.getInt(rs.getColumnIndex("recommnendType")));
            studyBaoRecommendPic.setSequence(rs.getInt(rs.getColumnIndex("sequence")));
            studyBaoRecommendPic.setEventType(rs.getInt(rs.getColumnIndex("eventType")));
            studyBaoRecommendPic.setContent(rs.getString(rs.getColumnIndex("content")));

            return studyBaoRecommendPic;
        }
    };
}

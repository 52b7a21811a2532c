/*
 * Static display helpers for attendance screens: one inflates a row with a leave's name and
 * remarks into a container, the other fills in and shows an apply-status label.
 */
package com.selmelia.weike.android.model.attendance;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmelia.weike.android.R;
import com.selmelia.weike.android.entity.attendance.Leave;

import java.util.List;

/**
 * 考勤界面的公用显示
 */
public abstract class AttendanceModel {

    /**
     * 在容器中加一行请假、异常说明：名称和各条备注
     */
    public static void addAbnormalView(LayoutInflater inflater, LinearLayout container, Leave leave) {
        // attachToRoot is false so the row gets its layout params from the container yet is added
        // only once, by the addView at the end.
        View view = inflater.inflate(R.layout.attendance_abnormal_item, container, false);
        ((TextView) view.findViewById(R.id.attendance_abnormal_name)).setText(leave.getName());
        TextView remarkView = (TextView) view.findViewById(R.id.attendance_abnormal_remark);
        List<String> remarks = leave.getRemark();
        // A null or empty remark list hides the remark line; otherwise it is set visible
        // explicitly.
        if (remarks == null || remarks.isEmpty()) {
            remarkView.setVisibility(View.GONE);
        } else {
            // Remarks are joined by newlines, e.g. ["late", "sick"] becomes "late\nsick".
            StringBuilder sb = new StringBuilder();
            for (String remark : remarks) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(remark);
            }
            remarkView.setText(sb.toString());
            remarkView.setVisibility(View.VISIBLE);
        }
        container.addView(view);
    }

    /**
     * 显示补卡申请的状态（applyStatus中的applyStatusText）
     *
     * @param state 申请状态
     * @param stateName 状态名称
     */
    public static void setBukaButton(View applyStatus, String state, String stateName) {
        TextView textView = (TextView) applyStatus.findViewById(R.id.applyStatusText);
        // A null stateName shows only the prefix text.
        textView.setText("补卡申请：" + (stateName == null ? "" : stateName));
        applyStatus.setVisibility(View.VISIBLE);
    }
}

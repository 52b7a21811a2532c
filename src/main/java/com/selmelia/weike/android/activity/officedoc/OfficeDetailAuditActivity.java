/*
 * Loads one official document for review and lays it out. onCreate reads the OfficedocSubmitDto
 * from "submit_obj". requestDetail sends its archId, taskId and officedocType, with the sync user
 * id and school id, to remoteOfficedoc. showDetail renders title, attributes, attachments and step
 * history as inflated text rows and copies archId and user type back into the dto. The add-step
 * button, hidden until the loaded detail has a non-null post, forwards that post and the dto to
 * AddStepActivity.
 */
package com.selmelia.weike.android.activity.officedoc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.OfficeBaseActivity;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.entity.officedoc.Attachment;
import com.selmelia.weike.android.entity.officedoc.OfficeAttr;
import com.selmelia.weike.android.entity.officedoc.OfficeDocDetail;
import com.selmelia.weike.android.entity.officedoc.OfficedocSubmitDto;
import com.selmelia.weike.android.entity.officedoc.Step;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.ToastUtils;

import java.util.HashMap;

/**
 * 公文详情（审核）：显示服务器返回的公文，可加签
 * <p>
 * extras："submit_obj"（OfficedocSubmitDto，含公文archId、taskId、officedocType），"audit_type"审核类型
 */
public class OfficeDetailAuditActivity extends OfficeBaseActivity {

    @InjectView(R.id.returnBtn)
    private RelativeLayout returnBtn;
    @InjectView(R.id.title)
    private TextView title;
    @InjectView(R.id.officeTitle)
    private TextView officeTitle;
    @InjectView(R.id.officeAttrArea)
    private LinearLayout officeAttrArea;
    @InjectView(R.id.officeAttachmentArea)
    private LinearLayout officeAttachmentArea;
    @InjectView(R.id.officeStepArea)
    private LinearLayout officeStepArea;
    @InjectView(R.id.addStepBtn)
    private Button addStepBtn;

    /**
     * Never null after onCreate: an empty instance is created when the extra is missing, so the
     * request sends whatever an empty dto holds.
     */
    private OfficedocSubmitDto submitDto;
    /**
     * Null until a successful response with a parsed object arrives; the add-step click reads it,
     * which is only reachable after showDetail has made the button visible.
     */
    private OfficeDocDetail detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.office_detail_audit);
        setNeedFinish(true);

        submitDto = (OfficedocSubmitDto) getIntent().getSerializableExtra("submit_obj");
        if (submitDto == null) {
            submitDto = new OfficedocSubmitDto();
        }

        title.setText("公文详情");
        returnBtn.setVisibility(View.VISIBLE);
        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Hidden first so it cannot be tapped before detail is loaded.
        addStepBtn.setVisibility(View.GONE);
        addStepBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OfficeDetailAuditActivity.this, AddStepActivity.class);
                // Passes the detail's post and the current dto, which by now holds the archId and
                // user type copied in by showDetail.
                intent.putExtra(AddStepActivity.PARAM_POST, detail.getOfficePost());
                intent.putExtra("submit_obj", submitDto);
                startActivity(intent);
            }
        });

        requestDetail();
    }

    /**
     * 取公文：/remote/openapi/office/remoteOfficedoc
     */
    private void requestDetail() {
        BaseHttpTask task = new BaseHttpTask(this, true, true);
        task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {
            @Override
            public void successCallback(Results result) {
                // A null object is ignored, leaving the screen empty and the add-step button
                // hidden.
                detail = (OfficeDocDetail) result.getObject();
                if (detail != null) {
                    showDetail();
                }
            }
        });
        task.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {
            @Override
            public void failCallback(Results result) {
                ToastUtils.displayTextShort(OfficeDetailAuditActivity.this, result.getMessage());
            }
        });
        task.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {
            @Override
            public Object dataCallback(JSONObject jsonObject) throws JSONException {
                return JsonEntityUtils.getOfficeDetail(jsonObject);
            }
        });

        // userId here is the sync user id and unitId the school id, unlike the plain user id the
        // child screens send.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", getLoginedUser().getSyncUserId());
        params.put("unitId", getLoginedUser().getSchoolId());
        params.put("archId", submitDto.getArchId());
        params.put("taskId", submitDto.getTaskId());
        params.put("officedocType", submitDto.getOfficedocType());
        // The endpoint sits on the OA API domain, not the website base URL; ticket, URL and
        // parameters keep the usual order.
        task.execute(new Params(getLoginedUser().getTicket()),
                new Params(getLoginedUser().getOaApiDomain() + "/remote/openapi/office/remoteOfficedoc"), new Params(params));
    }

    private void showDetail() {
        officeTitle.setText(detail.getTitle());
        // Copies the server's archId and user type into the dto so the add-step screen gets
        // current values.
        submitDto.setArchId(detail.getArchId());
        submitDto.setUserType(detail.getUserType());

        // Each area is cleared before it is filled, so a later call replaces rows instead of
        // appending to them.
        officeAttrArea.removeAllViews();
        if (detail.getAttrs() != null) {
            for (OfficeAttr attr : detail.getAttrs()) {
                addLine(officeAttrArea, attr.getName() + "：" + attr.getValue());
            }
        }
        officeAttachmentArea.removeAllViews();
        if (detail.getAttachment() != null) {
            for (Attachment attachment : detail.getAttachment()) {
                addLine(officeAttachmentArea, attachment.getFileName());
            }
        }
        officeStepArea.removeAllViews();
        if (detail.getHisTaskComment() != null) {
            for (Step step : detail.getHisTaskComment()) {
                // Each step becomes one row: task "Approve", assignee "A" and time "T" give
                // "Approve A T", plus a second line holding the text comment when it is not null.
                addLine(officeStepArea, step.getTaskName() + " " + step.getAssigneeName() + " " + step.getOperateTime()
                        + (step.getTextComment() == null ? "" : "\n" + step.getTextComment()));
            }
        }
        // 有可加签的流程时才可加签
        if (detail.getOfficePost() != null) {
            // Nothing here hides it again, so once shown it stays visible.
            addStepBtn.setVisibility(View.VISIBLE);
        }
    }

    private void addLine(LinearLayout area, String text) {
        // Inflated with the area as parent but not attached, so the row gets the area's layout
        // params before it is added explicitly.
        TextView textView = (TextView) getLayoutInflater().inflate(R.layout.office_detail_line, area, false);
        textView.setText(text);
        area.addView(textView);
    }
}

/*
 * Verifies ownership of a phone number before merging accounts into the logged-in user. On
 * creation it reads the phone and source ids from the launching intent, sends an auth code to that
 * phone and starts a 60-second countdown that holds back resending. Tapping the right button
 * checks the typed code with the server, and only that request's success callback calls
 * startMerge. A successful merge shows a dialog whose dismissal logs out and finishes all
 * activities, and a failed merge shows a retry dialog.
 */
package com.selmelia.weike.android.activity.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.andframe.bigapple.utils.ToastUtils;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.BaseActivity;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.model.ActivityManager;
import com.selmelia.weike.android.util.alterdialog.CommonDialogUtils;

import java.util.HashMap;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * @function 合并手机号
 */
public class AccountMergeValidateActivity extends BaseActivity {

    /**
     * Intent extra key for the phone number shown in the tip and sent with both the code request
     * and the code check.
     */
    public static final String PARAM_PHONE = "param_phone";
    /**
     * Intent extra key for the value sent unchanged as the sourceIds parameter of the merge
     * request.
     */
    public static final String PARAM_TARGET_IDS = "param_target_ids";

    @InjectView(R.id.title)
    private TextView title;
    @InjectView(R.id.returnBtn)
    private RelativeLayout returnBtn;

    @InjectView(R.id.authCodeEdit)
    private EditText authCodeEdit;
    @InjectView(R.id.resendText)
    private TextView resendText;
    @InjectView(R.id.rightBtn2)
    private Button rightBtn;
    @InjectView(R.id.top_tip)
    private TextView topTip;

    private String sourceIds;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_merge_validate);

        // getStringExtra yields null for either value if the launching intent omitted it.
        sourceIds = getIntent().getStringExtra(PARAM_TARGET_IDS);
        phone = getIntent().getStringExtra(PARAM_PHONE);

        // Must run after setContentView and after both extras are read, because init formats the
        // tip with phone and immediately sends a code to it.
        init();
    }

    private void init() {
        title.setText("验证手机号");

        returnBtn.setVisibility(View.VISIBLE);
        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String tip = String.format(getString(R.string.merge_account_phone_validate), phone);
        topTip.setText(tip);

        rightBtn.setText("完成");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String code = authCodeEdit.getText().toString();
                // An empty code only shows a toast, so no validation request is made.
                if (Validators.isEmpty(code)) {
                    ToastUtils.displayTextShort(AccountMergeValidateActivity.this, "请输入验证码");
                }
                else {

                    BaseHttpTask baseHttpTask = new BaseHttpTask(AccountMergeValidateActivity.this, true);
                    // Merging is reached only from this success callback, and no fail callback is
                    // set for validation here.
                    baseHttpTask.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {
                        @Override
                        public void successCallback(Results result) {
                            startMerge();
                        }
                    });
                    // Each request here passes the login ticket, then the full URL, then the form
                    // map to execute, in that order.
                    Params param1 = new Params(getLoginedUser().getTicket());
                    String httpUrl = getLoginedUser().getWebsiteConfig().getEtohUrl() + "/user/validateAuthCode.json";
                    Params param2 = new Params(httpUrl);
                    HashMap<String, String> paramsMap = new HashMap<String, String>();
                    paramsMap.put("mobile", phone);
                    paramsMap.put("authCode", code);
                    Params param3 = new Params(paramsMap);
                    baseHttpTask.execute(param1, param2, param3);
                }

            }
        });
        // The link is disabled at once so repeated taps cannot send more codes while the request
        // is pending; it is re-enabled only by onFinish, either when the countdown ends or when
        // sending fails.
        resendText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendAuthCode();
                resendText.setClickable(false);
            }
        });
        // The timer must exist before the first sendAuthCode call, because that call's callbacks
        // use timeCount; 60000 ms in 1000 ms steps gives about sixty ticks.
        timeCount = new TimeCount(60000, 1000);
        sendAuthCode();
    }

    private TimeCount timeCount;

    /**
     * Drives the resend link: each tick keeps it disabled and shows the seconds left, and the
     * finish restores the resend label and makes it clickable.
     */
    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

            resendText.setText("重新发送");
            resendText.setVisibility(View.VISIBLE);
            resendText.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            resendText.setClickable(false);
            resendText.setVisibility(View.VISIBLE);
            // Integer division truncates, so 45300 ms remaining shows as 45 seconds.
            String show = String.format(getString(R.string.merge_account_phone_validate_resend), (millisUntilFinished / 1000));
            resendText.setText(show);
        }

    }

    /**
     * Requests a code with type "0" for phone; the countdown starts only after the server accepts
     * the request.
     */
    private void sendAuthCode() {
        BaseHttpTask httpTask = new BaseHttpTask(AccountMergeValidateActivity.this, false);

        httpTask.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {
            @Override
            public void successCallback(Results result) {
                timeCount.start();
            }
        });
        httpTask.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {
            @Override
            public void failCallback(Results result) {
                ToastUtils.displayTextShort(AccountMergeValidateActivity.this, result.getMessage());
                // Calls onFinish directly so the link is usable again at once instead of staying
                // disabled after a failed send.
                timeCount.onFinish();
            }
        });
        Params param1 = new Params(getLoginedUser().getTicket());
        String httpUrl = getLoginedUser().getWebsiteConfig().getEtohUrl() + "/message/sendAuthCode2Mobile.json";
        Params param2 = new Params(httpUrl);
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("type", "0");
        paramsMap.put("mobile", phone);
        Params param3 = new Params(paramsMap);
        httpTask.execute(param1, param2, param3);
    }

    /**
     * Posts the merge with the logged-in user as the target and the intent's ids as the sources.
     */
    private void startMerge() {
        BaseHttpTask baseHttpTask = new BaseHttpTask(this, true, "合并中");
        baseHttpTask.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {

            @Override
            public void successCallback(Results result) {
                int color = SkinResourcesUtils.getColor(R.color.color_head_bg);
                TextView textView = new TextView(AccountMergeValidateActivity.this);
                textView.setTextAppearance(AccountMergeValidateActivity.this, R.style.common_popup_top_text);
                textView.setGravity(Gravity.CENTER);
                // The message uses the logged-in user's own phone, not the phone field verified on
                // this screen.
                textView.setText("请使用账号" + getLoginedUser().getPhone()+ "重新登录");
                CommonDialogUtils.show(AccountMergeValidateActivity.this, false, "合并成功", color, textView, "", null, "", null, "确定",
                        new CommonDialogUtils.NeutralOnclickListner() {
                            @Override
                            public void onClick(View view, DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnDismissListener() {

                            // Runs on every dismissal, including the one from the OK button, so a
                            // finished merge always ends with logout and all activities closed,
                            // forcing a fresh login.
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                doLogout();
                                ActivityManager.finishAllActivity();
                            }
                        });
            }
        });
        baseHttpTask.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {
            @Override
            public void failCallback(Results result) {
                // The failure dialog only dismisses itself, leaving the user on this screen to try
                // the merge again.
                CommonDialogUtils.show(AccountMergeValidateActivity.this, "合并失败，请重试", null, "", null, "", null, "确定",
                        new CommonDialogUtils.NeutralOnclickListner() {
                            @Override
                            public void onClick(View view, DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            }
        });
        Params param1 = new Params(getLoginedUser().getTicket());
        String httpUrl = getLoginedUser().getWebsiteConfig().getEtohUrl() + "/user/2/merge.json";
        Params param2 = new Params(httpUrl);
        HashMap<String, String> paramsMap = new HashMap<String, String>();

        // targetId is the logged-in user's id, so the accounts listed in sourceIds are merged into
        // the current account.
        paramsMap.put("targetId", getLoginedUser().getUserId());
        paramsMap.put("sourceIds", sourceIds);
        Params param3 = new Params(paramsMap);
        baseHttpTask.execute(param1, param2, param3);
    }
}

/*
 * Runs the SMS-code step of password recovery: it reads the phone number and a site base URL from
 * the launching intent, shows the number, and posts the entered code to the server for checking.
 * On a successful check it passes the phone and base URL to FindPwdResetActivity and finishes. The
 * resend label is locked by a 60-second countdown that first starts one second after setup and
 * restarts after each OK in the image-code dialog. The single countDownTimer is shared by the
 * delayed runnables and onDestroy, which cancels it and sets it to null so that pending starts
 * skip it.
 */
package com.selmelia.weike.android.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.andframe.bigapple.utils.ToastUtils;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.enums.LoginTypeEnum;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.interfaces.NoDoubleClickListener;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.alterdialog.ImageCodeDialogUtils;

import java.util.HashMap;

/**
 * @Title：短信验证
 */
public class FindPwdPhoneActivity extends BaseActivity2 {

    @InjectView(R.id.title)
    private TextView title;

    @InjectView(R.id.returnBtn)
    private RelativeLayout returnBtn;

    @InjectView(R.id.textView_phone)
    private TextView phoneNumView;

    @InjectView(R.id.accountEditText)
    private EditText accountEditText;

    @InjectView(R.id.quHuiMMBtn_Phone)
    private Button confirmBtn;

    private String phoneNum;

    /**
     * Captured from the input when confirm is tapped and read by sendRequestTask when it builds
     * the form, so it must be set before that call.
     */
    private String authCode;

    /**
     * Base URL taken from the "website" extra; every endpoint path is appended to it, and it is
     * forwarded to the reset screen.
     */
    private String websiteConfig;

    /**
     * Runs 60000 ms in total with a tick every 1000 ms; it is set to null in onDestroy.
     */
    private CountDownTimer countDownTimer;

    @InjectView(R.id.reSendCode)
    private TextView reSendCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findpwd_phone);
        initWidgets();
    }

    private void initWidgets() {
        title.setText("忘记密码");
        returnBtn.setVisibility(View.VISIBLE);
        returnBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = this.getIntent();
        phoneNum = intent.getStringExtra("phoneNum");
        websiteConfig = intent.getStringExtra("website");
        phoneNumView.setText(phoneNum);

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isNull trims the text, so a code made only of spaces counts as empty and no
                // request is sent.
                if (isNull(accountEditText)) {
                    ToastUtils.displayTextShort(FindPwdPhoneActivity.this, "请输入验证码！");
                }
                else {
                    authCode = accountEditText.getText().toString();
                    // User type "-1" selects the validateAuthCode branch in sendRequestTask, so
                    // the empty third argument is never put into the form.
                    sendRequestTask(phoneNum, "-1", "");
                }
            }
        });

        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabling on every tick keeps the label unclickable for the whole countdown,
                // even after the resend handler re-enables it once the dialog is shown.
                reSendCode.setEnabled(false);
                // Integer division truncates, so 59400 ms left is shown as 59.
                reSendCode.setText((millisUntilFinished / 1000) +"秒后重发");
                reSendCode.setTextColor(Color.parseColor("#999999"));
                reSendCode.setBackgroundResource(R.drawable.bg_countdown_gray);
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the label is enabled and given the green style again so
                // the user can request another code.
                reSendCode.setEnabled(true);
                reSendCode.setText("重新发送");
                reSendCode.setTextColor(Color.parseColor("#0EC587"));
                reSendCode.setBackgroundResource(R.drawable.bg_countdown_green);
            }
        };

        reSendCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The label is disabled while the dialog is built and re-enabled just after it is
                // shown; once the countdown starts, its first tick disables it again.
                reSendCode.setEnabled(false);
                // Only the OK callback restarts the countdown, one second later, so closing the
                // dialog any other way leaves the label enabled.
                Dialog dialog = ImageCodeDialogUtils.show(FindPwdPhoneActivity.this, true, websiteConfig, getLoginedUser(), null, 1, "", phoneNum, LoginTypeEnum.MOBILE.getValue(), "", true, new ImageCodeDialogUtils.CallbackListener() {

                    @Override
                    public void okClick(DialogInterface dialog1) {
                        if (countDownTimer != null) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again because onDestroy may set the timer to null
                                    // during the one-second delay; without this check start would
                                    // throw a NullPointerException.
                                    if (countDownTimer != null) {
                                        countDownTimer.start();
                                    }
                                }
                            }, 1000);
                        }
                    }
                }, false);
                // If show returns no dialog, nothing is displayed and the label is simply
                // re-enabled at the next step.
                if (dialog != null) {
                    dialog.show();
                }
                reSendCode.setEnabled(true);
            }
        });

        // Starts the first countdown one second after setup, so resending is locked for the first
        // minute on this screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // the timer is released in onDestroy
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from changing views after the activity is gone, and the
        // null makes any pending delayed start do nothing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    private void resendCode(){
        reSendCode.setEnabled(false);
        BaseHttpTask baseHttpTask = new BaseHttpTask(this, false);
        baseHttpTask.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {

            @Override
            public void successCallback(Results results) {

                reSendCode.setEnabled(true);
                if (countDownTimer != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (countDownTimer != null) {
                                countDownTimer.start();
                            }
                        }
                    }, 1000);
                }
            }
        });

        baseHttpTask.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {
            @Override
            public void failCallback(Results results) {
                reSendCode.setEnabled(true);
                String message = results.getMessage();
                if (!Validators.isEmpty(message)) {
                    ToastUtils.displayTextShort(FindPwdPhoneActivity.this, results.getMessage());
                }
            }
        });
        baseHttpTask.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {
            @Override
            public Object dataCallback(JSONObject data) throws JSONException {
                return null;
            }
        });
        Params params1 = new Params(getLoginedUser().getTicket());
        String url = websiteConfig + "/message/sendAuthCode2Mobile.htm";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mobile", phoneNum);
        map.put("type", "0");

        Params params2 = new Params(url);
        Params params3 = new Params(map);
        baseHttpTask.execute(params1, params2, params3);
    }

    /**
     * @Title：请求数据任务
     */
    private void sendRequestTask(final String phone, String userType, String weikeNo) {
        // Parameters go to execute in a fixed order: user ticket, then URL, then form map.
        BaseHttpTask baseHttpTask = new BaseHttpTask(this, false);
        baseHttpTask.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {

            @Override
            public void successCallback(Results results) {
                // A response with isSuccess false is shown as a wrong code; failures reported
                // through the fail callback are handled separately below.
                if (results.isSuccess()) {
                    Intent intent = new Intent ();
                    intent.putExtra("phone", phoneNum);
                    intent.putExtra("website", websiteConfig);
                    // FLAG_ACTIVITY_NO_USER_ACTION stops this launch from counting as a
                    // user-initiated leave, so this activity does not get onUserLeaveHint.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    intent.setClass(FindPwdPhoneActivity.this, FindPwdResetActivity.class);
                    startActivity(intent);
                    // Finishing here means Back from the reset screen does not return to the code
                    // entry.
                    finish();
                }
                else {
                    ToastUtils.displayTextShort(FindPwdPhoneActivity.this, "您的验证码错误！");
                }
            }
        });
        baseHttpTask.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {
            @Override
            public void failCallback(Results results) {
                String message = results.getMessage();
                // If the failure carries no message, a generic retry text is shown instead of an
                // empty toast.
                if (Validators.isEmpty(message)) {
                    ToastUtils.displayTextShort(FindPwdPhoneActivity.this, "请求失败，请重试！");
                }
                else {
                    ToastUtils.displayTextShort(FindPwdPhoneActivity.this, message);
                }
            }
        });
        baseHttpTask.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {
            @Override
            public Object dataCallback(JSONObject data) throws JSONException {
                return JsonEntityUtils.getSendAuthCode(data);
            }
        });
        // Needs a logged-in user object; if getLoginedUser returned null, this line would throw
        // before any request is made.
        Params params1 = new Params(getLoginedUser().getTicket());
        String url;
        HashMap<String, String> map = new HashMap<String, String>();
        // With userType "1" the form goes to bindMobile.htm with authCode, mobile and sequence;
        // any other value, such as the "-1" from the confirm button, goes to validateAuthCode.htm
        // with only authCode and mobile.
        if ("1".equals(userType)) {
            url = websiteConfig + "/user/bindMobile.htm";
            map.put("authCode", authCode);
            map.put("mobile", phone);
            map.put("sequence", weikeNo);
        }
        else {
            url = websiteConfig + "/user/validateAuthCode.htm";
            map.put("authCode", authCode);
            map.put("mobile", phone);
        }
        Params params2 = new Params(url);
        Params params3 = new Params(map);
        baseHttpTask.execute(params1, params2, params3);
    }

    /**
     * @Title：输入框是否为空
     */
    private boolean isNull(EditText editText) {
        // Trimming makes a field holding only whitespace count as empty.
        String password = editText.getText().toString().trim();
        if (password == null || password.length() <= 0) {
            return true;
        }
        return false;
    }

}

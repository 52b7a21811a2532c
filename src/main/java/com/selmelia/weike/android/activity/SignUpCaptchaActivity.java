/*
 * Second step of sign-up: shows the phone number the code was sent to, counts down before a new
 * code may be requested, and submits the typed code to the server. onCreate reads the base URL,
 * user type and phone from the Intent, then init wires the buttons and timer starts the countdown.
 * The second field is shared between a Timer thread and the UI thread. The resend button calls
 * sendCode, resets second to 60 and starts a new Timer. A successful check in next hands the
 * phone, user type and base URL to SignUpConfirmActivity and closes this screen.
 */
package com.selmelia.weike.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.enums.UserType;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.util.DisplayUtils;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.LogUtils;
import com.selmelia.weike.android.util.ToastUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

//注册输入验证码界面
public class SignUpCaptchaActivity extends BaseActivity {
    @InjectView(R.id.returnBtn)
    private RelativeLayout returnBtn;
    @InjectView(R.id.title)
    private TextView title;
    @InjectView(R.id.phone_captcha)
    private TextView phone_captcha;
    @InjectView(R.id.signup_captcha)
    private EditText signup_captcha;
    @InjectView(R.id.sendCaptcha)
    private Button sendCaptcha;
    @InjectView(R.id.btnNext)
    private Button btnNext;

    /**
     * Defaults to 0 when the extra is missing; init sets a title only if the value matches
     * teacher, student or parent.
     */
    private int userType;
    /**
     * Base URL string; both endpoints are formed by appending a path to it.
     */
    private String websiteConfig;

    /**
     * Replaced on each timer() call; its own task cancels it when the count reaches zero.
     */
    private Timer mTimer = null;
    /**
     * Created while the activity is being constructed on the main thread, so runnables posted to
     * it run on the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Seconds left before a resend is allowed; decremented on the Timer thread and read on the UI
     * thread to build the label.
     */
    private int second = 60;

    private String mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_captcha_teacher);
        Intent intent = getIntent();
        websiteConfig = intent.getStringExtra("website");
        userType = intent.getIntExtra("userType", 0);
        mPhone = (String) intent.getStringExtra("mPhone");
        init();
        timer();
    }

    private void init() {

        if (userType == UserType.TEACHER.getValue()) {
            title.setText("老师注册");
        } else if (userType == UserType.STUDENT.getValue()) {
            title.setText("学生注册");
        } else if (userType == UserType.PARENT.getValue()) {
            title.setText("家长注册");
        }

        returnBtn.setVisibility(View.VISIBLE);
        returnBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        phone_captcha.setText("验证码已发送到手机:" + mPhone);
        // Converts 18sp to pixels through DisplayUtils and applies the result with
        // COMPLEX_UNIT_PX.
        phone_captcha.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) DisplayUtils.getPxBySp(this, 18));

        // The button starts disabled and already labelled for 59 seconds, which matches the first
        // tick that timer() runs at once.
        sendCaptcha.setEnabled(false);
        sendCaptcha.setText("59秒后重发");
        sendCaptcha.setTextColor(getResources().getColor(R.color.color_hint_gray));
        sendCaptcha.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Disabling first blocks repeated taps while a new code is requested. The previous
                // Timer has already cancelled itself, because the button is enabled only when the
                // count reaches zero.
                sendCaptcha.setEnabled(false);
                sendCaptcha.setTextColor(getResources().getColor(R.color.color_hint_gray));
                sendCaptcha.setBackgroundResource(R.drawable.rounded_button_white_off);
                sendCode();
                // Reset before timer() so the new countdown shows 59 again on its first tick.
                second = 60;
                timer();
            }
        });

        btnNext.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trimmed so spaces around the typed code are not sent to the server.
                String code = signup_captcha.getText().toString().trim();
                next(userType, code);
            }
        });
    }

    // 提交验证码进行校验
    private void next(final int userType, String code) {
        BaseHttpTask verifyCodeTask = new BaseHttpTask(this, true);
        verifyCodeTask.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {

            @Override
            public void successCallback(Results results) {
                // On success the phone, user type and base URL go to SignUpConfirmActivity, and
                // this screen finishes so Back does not return to code entry.
                Intent intent = new Intent();
                intent.putExtra("phoneNum", mPhone);
                intent.putExtra("userType", userType);
                intent.putExtra("website", websiteConfig);
                intent.setClass(SignUpCaptchaActivity.this, SignUpConfirmActivity.class);
                startActivity(intent);

                SignUpCaptchaActivity.this.finish();
            }
        });
        verifyCodeTask.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {

            @Override
            public void failCallback(Results results) {
                ToastUtils.displayTextLong(SignUpCaptchaActivity.this, "验证失败：" + results.getMessage());
            }
        });
        verifyCodeTask.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {

            @Override
            public Object dataCallback(JSONObject jsonObject) throws JSONException {
                return JsonEntityUtils.addSchoolApply(jsonObject);
            }
        });

        // An empty Params fills the first slot, where logged-in screens pass a ticket; the URL and
        // the form fields follow in the same order.
        Params param1 = new Params();
        String url = websiteConfig + "/user/validateAuthCode.htm";
        Params param2 = new Params(url);

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("authCode", code);
        paramsMap.put("mobile", mPhone);
        Params param3 = new Params(paramsMap);
        verifyCodeTask.execute(param1, param2, param3);
    }

    // 提交手机申请验证码
    private void sendCode() {
        BaseHttpTask sendCodeTask = new BaseHttpTask(this, true);
        sendCodeTask.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {

            @Override
            public void successCallback(Results results) {
                ToastUtils.displayTextLong(SignUpCaptchaActivity.this, "发送成功");
                LogUtils.info("info.out", "验证码交成功：" + results.getMessage());
            }
        });
        sendCodeTask.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {

            @Override
            public void failCallback(Results results) {
                ToastUtils.displayTextLong(SignUpCaptchaActivity.this, results.getMessage());
            }
        });
        sendCodeTask.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {

            @Override
            public Object dataCallback(JSONObject jsonObject) throws JSONException {
                return JsonEntityUtils.addSchoolApply(jsonObject);
            }
        });

        Params param1 = new Params();
        // Asks the server to send a new code to mPhone, with type sent as the string "1".
        String url = websiteConfig + "/message/sendAuthCode2Mobile.htm";
        Params param2 = new Params(url);
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("type", String.valueOf(1));
        paramsMap.put("mobile", mPhone);
        Params param3 = new Params(paramsMap);
        sendCodeTask.execute(param1, param2, param3);
    }

    // 验证码为空的判断
    private boolean captchaIsNull() {
        String captcha = signup_captcha.getText().toString().trim();
        // Returns false with a toast when the trimmed captcha is empty and true otherwise; trim()
        // never yields null, so the length test is the check that matters.
        if (captcha == null || captcha.length() <= 0) {
            ToastUtils.displayTextShort(this, "验证码不能为空！");
            return false;
        }
        return true;
    }

    // 重发倒计时
    private void timer() {
        // A fresh Timer on each call, scheduled with no initial delay and a period of 1000 ms.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {

            // Runs on the Timer's background thread, so each view change is posted to the UI
            // thread. Traced from 60: ticks at 0 s, 1 s and so on give 59, 58 and onward. The 60th
            // tick, 59 s after start, reaches 0, enables the button as 重新发送 and cancels the timer.
            @Override
            public void run() {
                second--;
                if (second == 0) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            sendCaptcha.setEnabled(true);
                            sendCaptcha.setText("重新发送");
                            sendCaptcha.setTextColor(getResources().getColor(R.color.color_blue_new));
                            sendCaptcha.setBackgroundResource(R.drawable.rounded_button_white_on);
                        }
                    });
                    // Cancelling from inside the task stops further ticks, so second stays at 0
                    // until the next resend resets it.
                    mTimer.cancel();
                } else {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // second is read when this runnable runs, not when it was posted.
                            sendCaptcha.setText(second + "秒后重发");
                        }
                    });
                }
            }
        }, 0, 1000);
    }
}

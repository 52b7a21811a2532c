/*
 * Runs the final step of password recovery: it takes the phone number and base URL from the
 * launching intent and checks that the two password fields are filled, equal and 6 to 16
 * characters long. It then encodes the password with SecurityUtils.encodeBySelf and posts it with
 * the phone to the resetPwd endpoint. validatePwd stores the accepted password in the pwd field,
 * which the confirm handler passes to sendRequestTask. On success it shows a toast, schedules
 * LoginActivity through ThreadUtils with no delay, and finishes.
 */
package com.selmelia.weike.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.andframe.bigapple.utils.ToastUtils;
import com.selmelia.base.wpcf.util.SecurityUtils;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.util.AreaPackageConfig;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.LogUtils;
import com.selmelia.weike.android.util.ThreadUtils;

import java.util.HashMap;

/**
 * @Title：重新输入密码
 */
public class FindPwdResetActivity extends BaseActivity2 {
    @InjectView(R.id.title)
    private TextView title;

    @InjectView(R.id.returnBtn)
    private RelativeLayout returnBtn;

    @InjectView(R.id.cofirmBtn)
    private Button cofirmBtn;

    @InjectView(R.id.resetPwd)
    private EditText resetPwd;

    @InjectView(R.id.resetPwd2)
    private EditText resetPwd2;

    private String phone;
    /**
     * Set only when validatePwd passes, and kept as plain text until sendRequestTask encodes it.
     */
    private String pwd;

    private String websiteConfig;

    /**
     * Holds the destination activity and is read when the scheduled runnable runs, not when it is
     * scheduled.
     */
    private Class<?> targetClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findpwd_reset);
        initWidgets();
    }

    private void initWidgets() {
        // Both fields get filters from the same getPasswordInputFilter call, so they accept the
        // same characters.
        resetPwd.setFilters(getPasswordInputFilter());
        resetPwd2.setFilters(getPasswordInputFilter());
        title.setText("忘记密码");
        returnBtn.setVisibility(View.VISIBLE);
        returnBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = this.getIntent();
        // The "phone" key matches the extra written by FindPwdPhoneActivity when it launches this
        // screen.
        phone = intent.getStringExtra("phone");
        websiteConfig = intent.getStringExtra("website");


        cofirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validatePwd()) {
                    sendRequestTask(phone, pwd);
                }
            }
        });
    }

    /**
     * @Title：重置密码请求数据任务
     */
    private void sendRequestTask(final String phone, String confPwd) {
        // The local pwd hides the field; only this encoded value is put into the request map.
        final String pwd = SecurityUtils.encodeBySelf(confPwd);
        BaseHttpTask baseHttpTask = new BaseHttpTask(this, false);
        baseHttpTask.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {
            @Override
            public void successCallback(Results results) {
                // A response with isSuccess false is reported as an unregistered account, using
                // the app's short name in the text.
                if (results.isSuccess()) {
                    ToastUtils.displayTextShort(FindPwdResetActivity.this, "重置成功");
                    Intent intent = new Intent();
                    // A delay of 0 starts LoginActivity as soon as ThreadUtils runs the task; the
                    // intent carries only the class and the SINGLE_TOP flag.
                    gotoActivity(LoginActivity.class, intent, 0);
                    finish();
                }
                else {
                    ToastUtils.displayTextShort(FindPwdResetActivity.this, "您尚未注册" + AreaPackageConfig.getAppShortName() + "！");
                }
            }
        });
        baseHttpTask.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {
            @Override
            public void failCallback(Results results) {
                // The server message is ignored here, so every failure shows the same retry text.
                ToastUtils.displayTextShort(FindPwdResetActivity.this, "请求失败，请重试！");
            }
        });
        baseHttpTask.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {
            @Override
            public Object dataCallback(JSONObject data) throws JSONException {
                return JsonEntityUtils.getFindPwdReset(data);
            }
        });
        Params params1 = new Params(getLoginedUser().getTicket());
        String url = websiteConfig + "/user/resetPwd.htm";
        Params params2 = new Params(url);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mobile", phone);
        map.put("pwd", pwd);
        Params params3 = new Params(map);
        baseHttpTask.execute(params1, params2, params3);
        LogUtils.info("info.out", "已经执行了");
    }

    /**
     * @Title：密码校验
     */
    private Boolean validatePwd() {
        Boolean validatePwd = false;
        // Checks run in order (first field empty, second field empty, fields differ, bad length);
        // the first check that fails shows its toast and returns false.
        if (isNull(resetPwd)) {
            ToastUtils.displayTextShort(this, "请输入重置密码！");
            return validatePwd;
        }
        if (isNull(resetPwd2)) {
            ToastUtils.displayTextShort(this, "请输入确认密码！");
            return validatePwd;
        }
        // The value checked and stored is taken from the second field; both values are trimmed, so
        // leading and trailing spaces never count.
        String resetPwd1 = resetPwd2.getText().toString().trim();
        String resetPwdAgain = resetPwd.getText().toString().trim();
        if (!resetPwd1.equals(resetPwdAgain)) {
            // 两次密码输入不一致时的异常提示
            ToastUtils.displayTextShort(this, "两次密码不一致！");
            return validatePwd;
        }
        // For example, "abc12" (5 characters) is rejected, a 16-character password passes, and one
        // of 17 characters is rejected.
        if (resetPwd1.length() < 6 || resetPwd1.length() > 16) {
            ToastUtils.displayTextShort(this, "密码长度应为6-16字符！");
            return validatePwd;
        }
        validatePwd = true;
        // Stores the trimmed value that the confirm handler then passes to sendRequestTask.
        pwd = resetPwd1;
        return validatePwd;
    }

    /**
     * @Title：输入框是否为空
     */
    private boolean isNull(EditText editText) {
        String password = editText.getText().toString().trim();
        if (password == null || password.length() <= 0) {
            return true;
        }
        return false;
    }

    private void gotoActivity(Class<?> classObj, final Intent intent, long delayMillis) {
        // Because the runnable reads the field and not the argument, a second call made before the
        // first runs would change the first launch's destination too.
        targetClass = classObj;
        ThreadUtils.schedule(new Runnable() {
            @Override
            public void run() {
                _gotoActivity(targetClass, intent);
            }
        }, delayMillis);
    }

    private synchronized void _gotoActivity(Class<?> classObj, Intent intent) {
        intent.setClass(this, classObj);
        // FLAG_ACTIVITY_SINGLE_TOP reuses an instance of the target that is already at the top of
        // the stack instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

}

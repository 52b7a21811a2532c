/*
 * First step of sign-up: takes a phone number, checks its format locally, then asks the site's
 * existUser endpoint whether the number is taken before opening SignUpConfirmActivity with the
 * number, the user type and the site address. The button handler calls next, which runs
 * validatePhone. That method leaves the accepted number in mPhone, which both the request body and
 * the next intent read.
 */
package com.selmelia.weike.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignUpParentsActivity extends BaseActivity2 {

    @InjectView(R.id.btnNext)
    private Button btnNext;
    @InjectView(R.id.signup_teacher)
    private EditText textPhone;
    /**
     * Null until validatePhone accepts a number; next() returns early in every other case, so the
     * request never sees null.
     */
    private String mPhone;
    private String userType;
    private String websiteConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from the teacher sign-up tab; textPhone is bound to its signup_teacher
        // field.
        setContentView(R.layout.signup_tab_teacher);
        Intent intent = getIntent();
        websiteConfig = intent.getStringExtra("website");
        // Senders put userType as an int (as SignUpConfirmActivity reads it); kept as a String here.
        userType = String.valueOf(intent.getIntExtra("userType", 0));
        initEvents();
    }

    private void initEvents() {
        btnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                next(userType);
            }
        });
    }

    /**
     * The emptiness check trims, but the format checks use the untrimmed text, so a number with
     * surrounding spaces fails the format check.
     */
    private boolean validatePhone() {
        mPhone = null;
        if (isNull(textPhone)) {
            ToastUtils.displayTextShort(this, "请输入手机号码");
            textPhone.requestFocus();
            return false;
        } else {
            String phone = textPhone.getText().toString();
            // Both patterns must match the whole string: "12345678901" (11 digits) and "+861"
            // pass, while "12345" and "+86" fail.
            if (matchPhone(phone) && phone.length() >= 3 && Pattern.compile("(\\d{3,})|(\\+\\d{3,})").matcher(phone).matches()) {
                mPhone = textPhone.getText().toString();
                return true;
            } else {
                ToastUtils.displayTextShort(this, "手机格式不正确");
                return false;
            }
        }
    }

    private boolean matchPhone(String text) {
        // Accepts exactly 11 digits, or a plus sign followed by at least 3 digits.
        Pattern pattern = Pattern.compile("(\\d{11})|(\\+\\d{3,})");
        Matcher matcher = pattern.matcher(text);
        return matcher.matches();
    }

    private boolean isNull(EditText editText) {
        String text = editText.getText().toString().trim();
        // Whitespace-only input counts as empty after trimming.
        return (text == null) || (text.length() <= 0);
    }

    private void next(final String userType) {
        if (!validatePhone()) {
            return;
        }
        // Each tap builds a new task, so repeated taps send repeated requests.
        BaseHttpTask checkPhoneTask = new BaseHttpTask(this, true);
        checkPhoneTask.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {

            // Here a successful result means the number is already registered, so the flow stops
            // with a toast.
            @Override
            public void successCallback(Results result) {
                ToastUtils.displayTextShort(SignUpParentsActivity.this, "该手机号码已被使用");
            }
        });
        checkPhoneTask.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {

            @Override
            public void failCallback(Results result) {
                // The fail path is the go-ahead: when isWork() is true the number is free and the
                // next screen opens; otherwise the server's message is shown.
                if (result.isWork()) {
                    Intent intent = new Intent();
                    intent.putExtra("phoneNum", mPhone);
                    // Parsing back to int is safe because userType was made from an int in
                    // onCreate, and SignUpConfirmActivity reads it with getIntExtra.
                    intent.putExtra("userType", Integer.parseInt(userType));
                    intent.putExtra("website", websiteConfig);
                    intent.setClass(SignUpParentsActivity.this, SignUpConfirmActivity.class);
                    // SINGLE_TOP reuses SignUpConfirmActivity if it is already on top instead of
                    // stacking a second copy; this screen is not finished and stays on the back
                    // stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    ToastUtils.displayTextShort(SignUpParentsActivity.this, result.getMessage());
                }
            }
        });
        checkPhoneTask.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {

            @Override
            public Object dataCallback(JSONObject jsonObject) throws JSONException {
                return JsonEntityUtils.getSignUp(jsonObject);
            }
        });

        Params params = new Params("");

        String httpUrl = websiteConfig + "/user/existUser.htm";

        Params url = new Params(httpUrl);

        Map<String, String> valueMap = new HashMap<String, String>();
        // The number is sent under the key "text" to the existUser endpoint.
        valueMap.put("text", mPhone);
        Params text = new Params(valueMap);
        checkPhoneTask.execute(params, url, text);
    }
}

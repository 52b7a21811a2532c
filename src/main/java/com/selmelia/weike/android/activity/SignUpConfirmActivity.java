/*
 * Collects a name and a password entered twice for a phone number and user type handed over in the
 * launching intent, checks them locally, and posts them to the site's register endpoint. onCreate
 * reads the extras, then initViews wires the title, back, keyboard and sign-up listeners. A click
 * runs validateUsername and then validatePassword, which leave the trimmed values in userName and
 * password for the request and for the later intents. On a non-null result, user type value 1
 * moves on to SignUpStudentBandPhoneActivity with the returned value and the password; any other
 * type moves to LoginActivity with auto-login extras built from the phone number.
 */
package com.selmelia.weike.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.ToastUtils;
import com.selmelia.weike.android.view.RelativeLayout2;

import java.util.HashMap;
import java.util.Map;

public class SignUpConfirmActivity extends BaseActivity {

    @InjectView(R.id.textUsername)
    private EditText textUsername;
    @InjectView(R.id.textPassword)
    private EditText textPassword;
    @InjectView(R.id.textConfirmPWord)
    private EditText textConfirmPWord;
    @InjectView(R.id.btnSignup)
    private Button btnSignup;
    /**
     * Set only by validateUsername, which clears it before each check, so it holds a value only
     * after the name passed.
     */
    private String userName;
    /**
     * Set only by validatePassword and read again in the success callback, so it must be filled
     * before the request is sent.
     */
    private String password;
    /**
     * Comes from the intent; it is both the mobile form field and the auto-login username for
     * non-type-1 users.
     */
    private String phoneNum;
    @InjectView(R.id.scrollView_login)
    private ScrollView scrollView_login;
    @InjectView(R.id.linearId)
    private LinearLayout linearId;
    @InjectView(R.id.relativtLayout2)
    private RelativeLayout2 relativtLayout2;
    /**
     * Base address that the register path is appended to, and that is passed on to the next
     * screen.
     */
    private String websiteConfig;

    @InjectView(R.id.returnBtn)
    private RelativeLayout returnBtn;

    /**
     * Defaults to 0 when the intent has no userType extra.
     */
    private int userType;

    @InjectView(R.id.title)
    private TextView title;

    @InjectView(R.id.frameHead)
    private RelativeLayout header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_fill_info);

        Intent intent = getIntent();
        websiteConfig = intent.getStringExtra("website");
        userType = intent.getIntExtra("userType", 0);
        phoneNum = intent.getStringExtra("phoneNum");

        initViews();
    }

    @SuppressWarnings("deprecation")
    private void initViews() {
        // Any value that matches neither the teacher nor the student value, including the default
        // 0, gets the third title.
        if (userType == UserType.TEACHER.getValue()) {
            title.setText("老师注册");
        } else if (userType == UserType.STUDENT.getValue()) {
            title.setText("学生注册");
        } else {
            title.setText("家长注册");
        }
        returnBtn.setVisibility(View.VISIBLE);

        returnBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // getPasswordInputFilter comes from the base activity and is set only on the first
        // password field.
        textPassword.setFilters(getPasswordInputFilter());

        relativtLayout2.setOnKeyBoardStateChangListener(new RelativeLayout2.OnKeyBoardStateChangListener() {

            @Override
            public void onKeyBoardStateChanged(boolean isShow) {
                if (isShow) {
                    // Only the shown state scrolls; hiding the keyboard leaves the scroll position
                    // as it is.
                    scrollToBottom(scrollView_login, linearId);
                }
            }
        });
        btnSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Short-circuit: when the name fails, validatePassword is not run, so at most one
                // toast appears per click.
                if (validateUsername() && validatePassword()) {
                    BaseHttpTask signTask = new BaseHttpTask(SignUpConfirmActivity.this, true);
                    signTask.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {

                        @Override
                        public void successCallback(Results result) {
                            // A null result leaves the user on this screen with no message.
                            if (result != null) {
                                ToastUtils.displayTextShort(SignUpConfirmActivity.this, "注册成功！");
                                // Compares the int through its string form, which has the same
                                // effect as userType == 1.
                                if ("1".equals(String.valueOf(userType))) {
                                    Intent intent = new Intent();
                                    intent.setClass(SignUpConfirmActivity.this, SignUpStudentBandPhoneActivity.class);
                                    // setFlags replaces any flags already set; NO_USER_ACTION
                                    // stops this activity's onUserLeaveHint from being called for
                                    // this switch.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                    // The cast requires the object carried in the result to be a
                                    // String, or this throws ClassCastException.
                                    intent.putExtra("weikehao", (String) result.getObject());
                                    intent.putExtra("password", password);
                                    intent.putExtra("website", websiteConfig);
                                    startActivity(intent);
                                    // Finishing removes the form from the back stack, so the user
                                    // cannot return to it and submit again.
                                    finish();
                                } else {
                                    Intent intent = new Intent();
                                    intent.setClass(SignUpConfirmActivity.this, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                    intent.putExtra("is.auto.login", true);
                                    // Non-type-1 users log in with their phone number; type 1
                                    // users get the returned value instead.
                                    intent.putExtra("auto.login.username", phoneNum);
                                    intent.putExtra("auto.login.password", password);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }
                    });
                    signTask.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {

                        @Override
                        public Object dataCallback(JSONObject jsonObject) throws JSONException {
                            // The user type is sent to the parser in the same string form as the
                            // ownerType field.
                            return JsonEntityUtils.dealWithRegister(jsonObject, String.valueOf(userType));
                        }
                    });
                    // The three Params go to execute in this order (empty, URL, form values), the
                    // same order the phone check in SignUpParentsActivity uses.
                    Params params = new Params("");

                    String httpUrl = websiteConfig + "/user/register.htm";
                    Params url = new Params(httpUrl);

                    Map<String, String> valueMap = new HashMap<String, String>();
                    // Form keys are fixed strings the server reads; the name goes in realName and
                    // the phone number in mobile.
                    valueMap.put("ownerType", String.valueOf(userType));
                    valueMap.put("realName", userName);
                    valueMap.put("pwd", password);
                    valueMap.put("mobile", phoneNum);
                    Params postData = new Params(valueMap);
                    signTask.execute(params, url, postData);
                }
            }
        });
    }

    /**
     * Shows a toast and returns false on the first failure, and moves focus only for the empty
     * case.
     */
    private Boolean validateUsername() {
        userName = null;
        if (isNull(textUsername)) {
            ToastUtils.displayTextShort(this, "请输入用户名！");
            textUsername.requestFocus();
            return false;
        } else {
            userName = textUsername.getText().toString().trim();
        }
        // The limit is in length() units: 20 ASCII letters count as 10 and pass; 21 ASCII letters
        // or 11 Chinese characters count as 11 and fail.
        if (length(userName) > 10) {
            ToastUtils.displayTextShort(this, "真实姓名不能超过20个字符，1个汉字为2个字符！");
            return false;
        }

        return true;
    }

    // Double-byte characters count as one unit each, two single-byte characters as one unit
    public static int length(String s) {
        // Each UTF-16 char above U+00FF adds 2 and every other char adds 1; "ab中" gives 1+1+2 = 4.
        int valueLength = 0;
        for (int i = 0; i < s.length(); i++) {
            String temp = s.substring(i, i + 1);
            if (temp.matches("[^\\x00-\\xff]")) {
                valueLength += 2;
            } else {
                valueLength += 1;
            }
        }
        int realLength;
        // Odd totals round up: "abc" gives 3, and 3/2 + 1 = 2.
        if (valueLength % 2 == 0) {
            realLength = valueLength / 2;
        } else {
            realLength = valueLength / 2 + 1;
        }

        return realLength;
    }

    /**
     * Checks run in order: empty, shorter than 6, longer than 16, then mismatch, all on trimmed
     * text; "abc12" fails at the second check and a 17-character password at the third.
     */
    private Boolean validatePassword() {
        password = null;
        if (isNull(textPassword)) {
            ToastUtils.displayTextShort(this, "请输入密码！");
            textPassword.requestFocus();
            return false;
        } else {
            password = textPassword.getText().toString().trim();
            if (password.length() < 6) {
                ToastUtils.displayTextShort(this, "密码至少6位，请重输！");

                return false;
            } else {
                if (password.length() > 16) {
                    ToastUtils.displayTextShort(this, "密码最多16位，请重输！");
                    return false;
                }
                // The confirm text is trimmed too, so a trailing space typed in either field does
                // not cause a mismatch.
                if (!password.equals(textConfirmPWord.getText().toString().trim())) {
                    ToastUtils.displayTextShort(this, "两次输入的密码不一致，请重输！");
                    textConfirmPWord.requestFocus();
                    return false;
                }
            }
        }

        return true;
    }

    private boolean isNull(EditText editText) {
        String text = editText.getText().toString().trim();
        // Since the text is trimmed first, input made only of spaces counts as empty.
        return (text == null) || (text.length() <= 0);
    }

    private void scrollToBottom(final View scroll, final View inner) {

        // new Handler() binds to the looper of the calling thread, and the Runnable runs on that
        // thread.
        Handler mHandler = new Handler();

        // The 100 ms delay lets the layout settle after the keyboard appears before any heights
        // are read.
        mHandler.postDelayed(new Runnable() {

            public void run() {

                if (scroll == null || inner == null) {
                    return;
                }

                // With an inner height of 1200 and a scroll height of 800 this scrolls to 400; an
                // inner height of 600 gives -200, clamped to 0.
                int offset = inner.getMeasuredHeight() - scroll.getHeight();

                if (offset < 0) {

                    offset = 0;
                }

                scroll.scrollTo(0, offset);
            }
        }, 100);
    }

    @Override
    public void onBackPress() {
        // Back goes through the same click handler as the return button, which finishes the
        // activity.
        returnBtn.performClick();
    }
}

/*
 * Collects a phone number to register the user type passed in the intent and checks it locally. It
 * then asks the server whether the number is already registered. Only when that check comes back
 * through the fail callback with isWork true does it send an SMS code and open
 * SignUpCaptchaActivity. onCreate must read the "website" and "userType" extras before initEvents
 * wires the listeners. validatePhone writes mPhone, and sendCode and the student skip button read
 * it. A ticked agreement box gates both the skip and the next button.
 */
package com.selmelia.weike.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.common.CommonWebViewActivity;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.enums.UserType;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.util.AreaPackageConfig;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.LogUtils;
import com.selmelia.weike.android.util.ToastUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignUpTeacherActivity extends BaseActivity {

    @InjectView(R.id.returnBtn)
    private RelativeLayout returnBtn;
    @InjectView(R.id.rightBtn2)
    private Button rightBtn2;
    @InjectView(R.id.title)
    private TextView title;
    @InjectView(R.id.signup_teacher)
    private EditText textPhone;//手机号输入框
    @InjectView(R.id.btnNext)
    private Button btnNext;
    @InjectView(R.id.aggrement)
    private TextView aggrement;//用户注册协议
    @InjectView(R.id.checkArea)
    private LinearLayout checkArea;
    @InjectView(R.id.checkBox1)
    private CheckBox checkBox;
    @InjectView(R.id.signup_teacher_land)
    private TextView signupTeacherLand;// 登录按钮

    /**
     * Compared against UserType.TEACHER and UserType.STUDENT values to pick the title and to
     * decide whether the skip button is shown.
     */
    private int userType;// 用户类型
    /**
     * Holds the last phone number that passed validatePhone. It is reset to null at the start of
     * every validation, so a failed attempt leaves it null.
     */
    private String mPhone;
    private Boolean checkValue;
    /**
     * Base URL read from the "website" extra; every request path and every forwarded intent is
     * built from it.
     */
    private String websiteConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_tab_teacher);
        Intent intent = getIntent();
        websiteConfig = intent.getStringExtra("website");
        // Defaults to 0 when the extra is missing. Any value matching neither TEACHER nor STUDENT
        // falls into the parent title branch.
        userType = intent.getIntExtra("userType", 0);
        initEvents();
    }

    /**
     * 事件监听
     */
    private void initEvents() {
        // The agreement starts ticked, so validateCheckBox passes until the user unticks it.
        checkBox.setChecked(true);
        if(userType == UserType.TEACHER.getValue()){
            title.setText("老师注册");
        }else if(userType == UserType.STUDENT.getValue()){
            title.setText("学生注册");
        }else{
           title.setText("家长注册");
        }
        returnBtn.setVisibility(View.VISIBLE);
        // 结束当前activity
        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 是否勾选框
        checkArea.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping anywhere in the area flips the box by reading its current state and
                // setting the opposite.
                checkValue = checkBox.isChecked();
                checkBox.setChecked(!checkValue);

            }
        });
        // Only students get the skip action, which goes straight to SignUpConfirmActivity without
        // the phone check or SMS step.
        if(userType == UserType.STUDENT.getValue()){
            rightBtn2.setText("跳过");
            rightBtn2.setVisibility(View.VISIBLE);
            rightBtn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(validateCheckBox()){
                        // mPhone here is whatever the last successful validatePhone left. It is
                        // null if none has run or if the latest attempt failed.
                        Intent intent = new Intent();
                        intent.putExtra("phoneNum", mPhone);
                        intent.putExtra("userType", userType);
                        intent.putExtra("mPhone", mPhone);
                        intent.putExtra("website", websiteConfig);
                        intent.setClass(SignUpTeacherActivity.this, SignUpConfirmActivity.class);
                        SignUpTeacherActivity.this.startActivity(intent);
                    }

                }
            });
        }
        // 注册完成
        btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The agreement check runs before any phone validation or network call.
                if(validateCheckBox()) {
                    next(userType);
                }
            }
        });
        // 用户注册协议
        aggrement.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CommonWebViewActivity.showWebViewPageByUrl(SignUpTeacherActivity.this, AreaPackageConfig.getProtocolUrl(), null, true, false, false);
            }
        });
          // 登录
        signupTeacherLand.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // 切换页面
                Intent intent = new Intent();
                // Finishing after starting LoginActivity removes this signup page from the back
                // stack.
                intent.setClass(SignUpTeacherActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private boolean validateCheckBox() {
        // The box state is stored in checkValue, and only an unticked box blocks the caller with a
        // toast.
        checkValue = checkBox.isChecked();
        // 验证是否勾选注册协议
        if (Boolean.FALSE.equals(checkValue)) {
            ToastUtils.displayTextShort(this, "请先勾选用户注册协议！");
            return false;
        }
        return true;
    }

    /**
     * 验证电话号码是否符合规则
     */
    private boolean validatePhone() {
        boolean flag = false;
        // Clearing first ensures sendCode and the skip button never see a number from an earlier,
        // now invalid entry.
        mPhone = null;
        // 验证手机号
        if (isNull(textPhone)) {
            ToastUtils.displayTextShort(this, "请输入手机号码");
            textPhone.requestFocus();

        } else if (!matchPhone(textPhone.getText().toString())) {
            ToastUtils.displayTextShort(this, "手机号格式不正确");

        } else {
            String phoneNum = textPhone.getText().toString();
            if (phoneNum.length() < 3) {
                ToastUtils.displayTextShort(this, "手机号格式不正确");
                textPhone.requestFocus();
                return flag;
            }
            Pattern p = Pattern.compile("(\\d{3,})|(\\+\\d{3,})");
            Matcher m = p.matcher(phoneNum);
            if (m.matches()) {
                // Only this branch sets flag and mPhone, so a true result always comes with mPhone
                // holding the entered text.
                flag = true;
                mPhone = phoneNum;
            } else {
                ToastUtils.displayTextShort(this, "手机号格式不正确");
            }
        }
        return flag;
    }

    private boolean matchPhone(String phoneNum) {
        // Uses matches(), so the whole string must fit one alternative; spaces or dashes anywhere
        // make it fail.
        Pattern p = Pattern.compile("(\\d{11})|(\\+\\d{3,})");
        Matcher m = p.matcher(phoneNum);
        return m.matches();
    }

    /**
     * 输入框是否为空
     */
    private boolean isNull(EditText editText) {
        // Trimming makes whitespace-only input count as empty.
        String str = editText.getText().toString().trim();
        if (str == null || str.length() <= 0) {
            return true;
        }
        return false;
    }

    /**
     * 检查手机号是否已注册，未注册时发送验证码
     */
    private void next(int userType) {
        // Calls existUser with the number under key "text". A success callback means the number
        // exists, so it only shows a toast. A fail callback with isWork true is taken to mean the
        // number is free and triggers sendCode. Otherwise the server message is shown.
        if (validatePhone()) {
            BaseHttpTask task = new BaseHttpTask(this, true);
            task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {
                @Override
                public void successCallback(Results results) {
                    ToastUtils.displayTextShort(SignUpTeacherActivity.this, "该手机号已被注册！");
                }
            });
            task.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {
                @Override
                public void failCallback(Results results) {
                    if (results.isWork()) {
                        sendCode();
                    } else {
                        ToastUtils.displayTextShort(SignUpTeacherActivity.this, results.getMessage());
                    }
                }
            });
            task.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {
                @Override
                public Object dataCallback(JSONObject data) throws JSONException {
                    return JsonEntityUtils.getSignUp(data);
                }
            });
            Params header = new Params("");
            String url = websiteConfig+"/user/existUser.htm";
            Params urlParams = new Params(url);
            String text = mPhone;
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("text", text);
            Params bodyparams = new Params(params);
            task.execute(header, urlParams, bodyparams);
        }
    }

    /**
     * Reached only from next's fail callback, after validatePhone has set mPhone. It posts mobile
     * and type "1" to sendAuthCode2Mobile. On success it opens SignUpCaptchaActivity with the same
     * number under both "phoneNum" and "mPhone", plus userType as an int and the website. On
     * failure it shows the server message.
     */
    private void sendCode() {
        BaseHttpTask task = new BaseHttpTask(this, true);
        task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {
            @Override
            public void successCallback(Results results) {
                // 获取发送验证码成功结果
                ToastUtils.displayTextLong(SignUpTeacherActivity.this, "验证码发送成功");
                LogUtils.info("info.out", "验证码交成功：" + results.getMessage());
                Intent intent = new Intent();
                intent.putExtra("phoneNum", mPhone);
                intent.putExtra("userType", userType);
                intent.putExtra("mPhone", mPhone);
                intent.putExtra("website", websiteConfig);
                intent.setClass(SignUpTeacherActivity.this, SignUpCaptchaActivity.class);
                SignUpTeacherActivity.this.startActivity(intent);
            }
        });
        task.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {
            @Override
            public void failCallback(Results results) {
                ToastUtils.displayTextLong(SignUpTeacherActivity.this, results.getMessage());
            }
        });
        task.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {
            @Override
            public Object dataCallback(JSONObject data) throws JSONException {
                // The response body is parsed with JsonEntityUtils.addSchoolApply before the
                // success or fail callback receives the Results.
                return JsonEntityUtils.addSchoolApply(data);
            }
        });
        Params header = new Params();
        String url = websiteConfig+"/message/sendAuthCode2Mobile.htm";
        Params urlParams = new Params(url);
        String mobile = mPhone;
        String type = String.valueOf(1);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("mobile", mobile);
        Params bodyparams = new Params(params);
        task.execute(header, urlParams, bodyparams);
    }
}

/*
 * Shows the phone number from the intent and takes the SMS code the user types. It posts the code
 * to one of two endpoints chosen by userType. Type "1" binds the mobile to the weikehao sequence
 * through bindMobile and then opens LoginActivity. Any other type checks the code through
 * validateAuthCode and opens SignUpConfirmActivity with the type, phone and website. onCreate
 * reads every extra before initViews and initEvents use them. Both the return button and the back
 * hook go through a confirmation dialog before finishing.
 */
package com.selmelia.weike.android.activity;

import android.content.DialogInterface;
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
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.ToastUtils;
import com.selmelia.weike.android.util.alterdialog.AlterDialogUtils2;

import java.util.HashMap;

public class SignUpValidateCodeActivity extends BaseActivity2 {

    @InjectView(R.id.returnBtn)
    private RelativeLayout returnBtn;
    @InjectView(R.id.title)
    private TextView title;
    @InjectView(R.id.phone_num)
    private TextView phone_num;
    @InjectView(R.id.validate_code)
    private TextView validateText;
    @InjectView(R.id.textAuthCode)
    private EditText textAuthCode;//验证码输入框
    @InjectView(R.id.btnNext)
    private Button btnNext;//下一步
    /**
     * Copied from the "validateCode" extra into validateText, which initViews hides.
     */
    private String validateCode2;
    private String userType;
    /**
     * Sent as "sequence" only on the bindMobile path.
     */
    private String weikehao; // 用户微课号
    private String phoneNum;
    /**
     * Set from the input box in the click handler just before sendRequestTask, which reads this
     * field when building the body.
     */
    private String authCode;
    private String websiteConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_validate);
        Intent intent = getIntent();
        websiteConfig = intent.getStringExtra("website");
        // Senders put userType as an int (as SignUpConfirmActivity reads it); it is kept as a String
        // here for the "1" checks below and passed on as an int again.
        userType = String.valueOf(intent.getIntExtra("userType", 0));
        validateCode2 = intent.getStringExtra("validateCode");
        phoneNum = intent.getStringExtra("phoneNum");
        weikehao = intent.getStringExtra("weikehao");
        initViews();
        initEvents();
    }

    private void initViews() {
        title.setVisibility(View.VISIBLE);
        title.setText("注册");
        phone_num.setText(phoneNum);
        validateText.setVisibility(View.GONE);
        returnBtn.setVisibility(View.VISIBLE);
        validateText.setText(validateCode2);
        // Type "1" ends at login after binding, so its button reads as finishing; other types
        // continue to the confirm page.
        if ("1".equals(userType)) {
            btnNext.setText("完成");
        } else {
            btnNext.setText("下一步");
        }
    }

    /**
     * 事件监听
     */
    private void initEvents() {
        // 确认后结束当前activity
        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        	  // On confirm, finish is called from a new thread named "signUpValidateCode" and the
        	  // dialog is dismissed. Cancel only dismisses, leaving the user on this page.
        	  AlterDialogUtils2.show(SignUpValidateCodeActivity.this, new AlterDialogUtils2.OkOnclickListner() {
                    
                    @Override
                    public void onClick(View view, DialogInterface dialog, int which) {
                        Thread t= new Thread(new Runnable() {
                            
                            @Override
                            public void run() {
                                SignUpValidateCodeActivity.this.finish();
                                
                            }
                        });
                        t.setName("signUpValidateCode");
                        t.start();
                        dialog.dismiss();
                        
                    }
                }, new AlterDialogUtils2.CancelOnclickListner() {
                    
                    @Override
                    public void onClick(View view, DialogInterface dialog, int which) {
                        dialog.dismiss();
                        
                    }
                }, "验证码短信可能略有延迟，确定取消验证?", "确定", "取消");
            }
        });
        // 注册完成或下一步
        btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // validate only rejects empty or whitespace-only input. The code is then sent as
                // typed, without trimming.
                if(validate()) {
                    authCode = textAuthCode.getText().toString();
                    sendRequestTask(phoneNum, userType, weikehao);
                }
            }
        });
    }

    private void sendRequestTask(final String mobile, final String userType, final String weikeNo) {
        getLoginedUser();
        BaseHttpTask task = new BaseHttpTask(this, false);
        task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {
                                             @Override
                                             public void successCallback(Results results) {
                                                 // 验证码验证成功结果
                                                 if (results != null && results.isSuccess()) {
                                                     if ("1".equals(userType)) {
                                                         ToastUtils.displayTextShort(SignUpValidateCodeActivity.this, "手机绑定成功！");
                                                         Intent i = new Intent();
                                                         i.setClass(SignUpValidateCodeActivity.this, LoginActivity.class);
                                                         // FLAG_ACTIVITY_NO_USER_ACTION keeps this launch
                                                         // from triggering onUserLeaveHint on the current
                                                         // activity. This activity is not finished, so it
                                                         // stays below the next page.
                                                         i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                                         SignUpValidateCodeActivity.this.startActivity(i);
                                                     } else {
                                                         Intent i = new Intent();
                                                         i.setClass(SignUpValidateCodeActivity.this, SignUpConfirmActivity.class);
                                                         i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                                         // userType returns to an int because it was built
                                                         // from an int extra in onCreate, so parsing
                                                         // succeeds.
                                                         i.putExtra("userType", Integer.parseInt(userType));
                                                         i.putExtra("phoneNum", phoneNum);
                                                         i.putExtra("website", websiteConfig);
                                                         SignUpValidateCodeActivity.this.startActivity(i);
                                                     }
                                                 }
                                             }
                                         }
        );
        task.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {
            @Override
            public void failCallback(Results results) {
                // Any failure shows the same retry toast, using the framework's ToastUtils, and
                // the server's message is not displayed.
                com.selmelia.andframe.bigapple.utils.ToastUtils.displayTextShort(SignUpValidateCodeActivity.this, "请求失败，请重试！");
            }
        });
        task.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {
            @Override
            public Object dataCallback(JSONObject data) throws JSONException {
                return JsonEntityUtils.getSendAuthCode(data);
            }
        });
        // The request header carries the ticket of the logged-in user returned by getLoginedUser.
        Params header = new Params(getLoginedUser().getTicket());
        String url = "";
        String mobile2 = mobile;
        HashMap<String, String> params = new HashMap<String, String>();
        // Both paths send authCode and mobile. Only the bindMobile path adds the weikehao as
        // "sequence".
        if ("1".equals(userType)) {
            String weikeNouserType = weikeNo;
            url = websiteConfig+"/user/bindMobile.htm";
            params.put("authCode", authCode);
            params.put("mobile", mobile2);
            params.put("sequence", weikeNouserType);
        } else {
            url = websiteConfig+"/user/validateAuthCode.htm";
            params.put("authCode", authCode);
            params.put("mobile", mobile2);
        }
        Params urlParams = new Params(url);
        Params bodyparams = new Params(params);
        task.execute(header, urlParams, bodyparams);
    }

    /**
     * 检查验证码
     */
    private Boolean validate() {
        Boolean flag = true;
        // 验证验证码是否为空
        if (isNull(textAuthCode)) {
            ToastUtils.displayTextShort(this, "请输入验证码！");
            textAuthCode.requestFocus();
            flag = false;
        }
        return flag;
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

    @Override
    public void onBackPress() {
        // Routes BaseActivity2's back hook through the return button, so back also shows the
        // cancel confirmation dialog instead of leaving at once.
        returnBtn.performClick();
    }
}

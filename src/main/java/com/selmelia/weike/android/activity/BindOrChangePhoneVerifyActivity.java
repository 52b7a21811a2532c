/*
 * Verifies the new number by a code and then saves it. The number and the Account arrive as
 * extras. Submitting sends the typed code to validateAuthCode.json through BaseHttpTask. Only on
 * success does changePhoneToServer send the Account with the new phone through
 * SzxyHttpUtils.updateAccountV3 on a worker thread, posting the outcome back through handler. On
 * success, doAfterSuccess updates the cached user and returns to ProfileActivity. A TimeCount of
 * about one minute drives the resend link; it starts a second after setup, and again a second
 * after a resend dialog reports OK.
 */
package com.selmelia.weike.android.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmelia.andframe.bigapple.asynctask.helper.Result;
import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.andframe.bigapple.utils.ToastUtils;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.entity.Account;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.util.LogUtils;
import com.selmelia.weike.android.util.ProgressDialogUtils;
import com.selmelia.weike.android.util.SzxyHttpUtils;
import com.selmelia.weike.android.util.alterdialog.ImageCodeDialogUtils;

import java.util.HashMap;

/**
 * 手机号校验
 */
public class BindOrChangePhoneVerifyActivity extends BaseActivity {
    public static final String ACCOUNTSTR = "account_str";
    /**
     * The number under this key is masked with replaceAll in initView, so the extra must be
     * present and non-null.
     */
    public static final String PARAM_PHONE = "param_phone";
    @InjectView(R.id.returnBtn)
    private RelativeLayout returnBtn;
    @InjectView(R.id.title)
    private TextView title;
    @InjectView(R.id.rightBtn2)
    private Button rightBtn;
    @InjectView(R.id.top_tip)
    private TextView topTip;
    @InjectView(R.id.authCodeEdit)
    private EditText authCodeEdit;
    @InjectView(R.id.resendText)
    private TextView resendText;

    /**
     * This is worked out again from the logged-in user rather than read from an extra, and it only
     * picks the success toast wording.
     */
    private boolean hasPhone;
    private String phone;
    private Account account;
    /**
     * onDestroy sets this to null, and the delayed starts check for null, so a start posted before
     * destroy does nothing afterwards.
     */
    private TimeCount timeCount;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bind_change_phone_verify);

        phone = getIntent().getStringExtra(PARAM_PHONE);
        account = (Account) getIntent().getSerializableExtra(ACCOUNTSTR);

        initView();
    }

    private void initView() {
        title.setText("验证手机号");
        returnBtn.setVisibility(View.VISIBLE);
        returnBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Masks the middle four digits of an 11-digit run; for example, 13812345678 becomes
        // 138****5678. A string with no such run is left unchanged.
        String temp = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        // The masked number is the only argument given to the string resource's format.
        String tip = String.format(getString(R.string.merge_account_phone_validate), temp);
        topTip.setText(tip);
        String phoneStr = getLoginedUser().getPhone();
        hasPhone = phoneStr != null && !"".equals(phoneStr);
        rightBtn.setText("完成");
        rightBtn.setVisibility(View.VISIBLE);

        rightBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String authCode = authCodeEdit.getText().toString();
                if (Validators.isEmpty(authCode)) {
                    ToastUtils.displayTextShort(BindOrChangePhoneVerifyActivity.this, "请输入验证码");
                } else {
                    // Only a success callback is set here, so the account update runs only after
                    // the server accepts the code.
                    BaseHttpTask baseHttpTask = new BaseHttpTask(BindOrChangePhoneVerifyActivity.this, true);
                    baseHttpTask.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {

                        @Override
                        public void successCallback(Results resultss) {
                            changePhoneToServer();
                        }
                    });
                    // The task takes three Params in this order: the ticket, the full URL, then
                    // the form fields. sendAuthCode uses the same order.
                    Params params1 = new Params(getLoginedUser().getTicket());
                    String url = getLoginedUser().getWebsiteConfig().getEtohUrl() + "/user/validateAuthCode.json";
                    Params params2 = new Params(url);
                    HashMap<String, String> paramsMap = new HashMap<String, String>();
                    paramsMap.put("mobile", phone);
                    paramsMap.put("authCode", authCode);
                    Params params3 = new Params(paramsMap);
                    baseHttpTask.execute(params1, params2, params3);
                }
            }
        });
        // Counts down 60,000 ms in 1,000 ms ticks.
        timeCount = new TimeCount(60 * 1000, 1000);
        resendText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The link is enabled again at the end of this same call, because show() does not
                // wait for the dialog to close.
                resendText.setEnabled(false);
                // Unlike the previous screen, this passes null for the Account. Its listener's
                // okClick restarts the countdown one second later.
                Dialog dialog = ImageCodeDialogUtils.show(BindOrChangePhoneVerifyActivity.this, true, "", getLoginedUser(), null, 2, "", phone, true, new ImageCodeDialogUtils.CallbackListener() {
                    @Override
                    public void okClick(DialogInterface dialog) {
                        // The timer is checked both now and when the delayed runnable runs,
                        // because onDestroy may set it to null in between.
                        if (timeCount != null) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (timeCount != null) {
                                        timeCount.start();
                                    }
                                }
                            }, 1000);
                        }
                    }
                }, false);
                if (dialog != null) {
                    dialog.show();
                }
                resendText.setEnabled(true);
            }
        });
        // The countdown starts one second after setup; the null check skips it if the activity was
        // destroyed first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (timeCount != null) {
                    timeCount.start();
                }
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        super.onDestroy();
    }

    /**
     * Requests a type "2" code for the number. On success it starts the countdown. On failure it
     * toasts the server's message and calls onFinish directly, so the resend link shows at once.
     */
    private void sendAuthCode() {
        BaseHttpTask httpTask = new BaseHttpTask(this, false);
        httpTask.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {

            @Override
            public void successCallback(Results results) {
                timeCount.start();
            }
        });
        httpTask.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {

            @Override
            public void failCallback(Results results) {
                ToastUtils.displayTextShort(BindOrChangePhoneVerifyActivity.this, results.getMessage());
                // Calling onFinish by hand only resets the link's text and state; it does not
                // cancel a timer that is already running.
                timeCount.onFinish();
            }
        });
        Params params1 = new Params(getLoginedUser().getTicket());
        String url = getLoginedUser().getWebsiteConfig().getEtohUrl() + "/message/sendAuthCode2Mobile.json";
        Params params2 = new Params(url);
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("type", "2");
        paramsMap.put("mobile", phone);
        Params params3 = new Params(paramsMap);
        httpTask.execute(params1, params2, params3);
    }

    /**
     * Stores the new phone on the cached user so later reads of getLoginedUser see it. It then
     * starts ProfileActivity with CLEAR_TOP, which closes the activities above an existing
     * instance of it in the task, or starts a new instance if there is none.
     */
    private void doAfterSuccess() {
        if (hasPhone) {
            ToastUtils.displayTextShort(BindOrChangePhoneVerifyActivity.this, "更换手机号码成功");
        } else {
            ToastUtils.displayTextShort(BindOrChangePhoneVerifyActivity.this, "绑定手机号码成功");
        }
        getLoginedUser().setPhone(this.phone);
        Intent intent = new Intent();
        intent.setClass(this, ProfileActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    /**
     * The phone is set on the Account before the request, so the local object holds the new number
     * whatever the server answers. account must be non-null, which depends on the ACCOUNTSTR
     * extra.
     */
    private void changePhoneToServer() {
        account.setPhone(phone);
        ProgressDialogUtils.instance(BindOrChangePhoneVerifyActivity.this).show("正在提交信息...");
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // This is a blocking call, so it runs on this worker thread. The outcome is
                    // posted through handler so the dialog and toast work runs on the handler's
                    // looper.
                    final Result<String> result = SzxyHttpUtils.updateAccountV3(BindOrChangePhoneVerifyActivity.this, account, getLoginedUser(), 4);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result.isSuccess()) {
                                ProgressDialogUtils.instance(BindOrChangePhoneVerifyActivity.this).dismiss(BindOrChangePhoneVerifyActivity.this);
                                doAfterSuccess();
                            } else {
                                ToastUtils.displayTextShort(BindOrChangePhoneVerifyActivity.this, result.getMessage());
                                ProgressDialogUtils.instance(BindOrChangePhoneVerifyActivity.this).dismiss(BindOrChangePhoneVerifyActivity.this);
                            }
                        }
                    });
                } catch (Exception e) {
                    // On an exception, the dialog is dismissed from this worker thread rather than
                    // through handler, and no toast is shown.
                    ProgressDialogUtils.instance(BindOrChangePhoneVerifyActivity.this).dismiss(BindOrChangePhoneVerifyActivity.this);
                    LogUtils.error("error.out", e);

                }
            }
        };
        thread.setName("subContent");
        thread.start();
    }

    /**
     * While running, each tick disables resendText and shows the seconds left. onFinish enables it
     * again as a resend link.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            resendText.setEnabled(true);
            resendText.setVisibility(View.VISIBLE);
            resendText.setText("重新发送");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            resendText.setEnabled(false);
            resendText.setVisibility(View.VISIBLE);
            // Integer division rounds down; for example, 42,700 ms left shows 42.
            String show = String.format(getString(R.string.merge_account_phone_validate_resend), (millisUntilFinished / 1000));
            resendText.setText(show);
        }
    }
}

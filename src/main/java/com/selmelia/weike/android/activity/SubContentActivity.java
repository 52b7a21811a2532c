/*
 * Edits one account field (name, gender, phone or password, chosen by the title extra), checks the
 * input, sends the update off the main thread and hands the new value back to the caller. onCreate
 * reads the Account from the intent extras. initWidgits then sets the type code from the title,
 * shows the matching inputs and wires the done button. On a tap, isContentLegal checks the input
 * and writes it into the shared account and contentStr. A worker thread then calls updateAccountV3
 * and posts the outcome back through handler, where the result intent is set and the screen
 * closes.
 */
package com.selmelia.weike.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmelia.andframe.bigapple.asynctask.helper.Result;
import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.andframe.bigapple.utils.ToastUtils;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.entity.Account;
import com.selmelia.weike.android.helper.ApplicationConfigHelper;
import com.selmelia.weike.android.util.LogUtils;
import com.selmelia.weike.android.util.ProgressDialogUtils;
import com.selmelia.weike.android.util.SkinChooseUtil;
import com.selmelia.weike.android.util.StringUtil;
import com.selmelia.weike.android.util.SzxyHttpUtils;
import com.selmelia.weike.android.view.DelEditText;

public class SubContentActivity extends BaseActivity {

    /**
     * Intent extra keys. CONTENT carries the current value in and the edited value back in the
     * result intent. TITLE selects which field is edited. ACCOUNTSTR holds the serialized Account
     * that is changed and sent.
     */
    public static final String CONTENT = "content";
    public static final String TITLE = "title";
    public static final String ACCOUNTSTR = "account_str";

    @InjectView(R.id.title)
    private TextView title;

    @InjectView(R.id.returnBtn)
    private RelativeLayout returnBtn;

    @InjectView(R.id.rightBtn2)
    private Button rightBtn;

    // 名字 手机号行
    @InjectView(R.id.contentName)
    private LinearLayout contentName;

    // 密码修改行
    @InjectView(R.id.linear_password)
    private LinearLayout scrollViewPassword;

    @InjectView(R.id.contentEditText)
    private DelEditText contentEditText;

    @InjectView(R.id.groupObject)
    private RadioGroup groupObject;

    @InjectView(R.id.boy)
    private RadioButton boyBtn;

    @InjectView(R.id.girl)
    private RadioButton girlBtn;

    @InjectView(R.id.oldPassword)
    private DelEditText oldPasswordText;

    @InjectView(R.id.newPassword)
    private DelEditText newPasswordText;

    @InjectView(R.id.confirmNewPassword)
    private DelEditText confirmNewPasswordText;

    /**
     * Value returned to the caller under CONTENT. isContentLegal assigns it only in the name,
     * gender and phone branches.
     */
    private String contentStr;
    private String titleStr;
    /**
     * Taken from the launching intent. isContentLegal writes the edited field into it, and
     * updateAccountV3 sends it, so it must be filled before the worker thread starts.
     */
    private Account account;
    /**
     * Created in initWidgits on the main thread, so runnables posted from the worker thread run
     * where views and toasts may be touched.
     */
    private Handler handler;

    /**
     * 区分修改的项目 1为修改名称 2为修改性别 4为修改手机号码 5为修改密码，-1为无
     */
    private int type;

    /**
     * Original value from the CONTENT extra, used only to prefill the text field or preselect a
     * radio button.
     */
    private String value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sub_content);
        // getExtras() is dereferenced directly, so the launching intent must carry extras with an
        // ACCOUNTSTR entry.
        account = (Account) getIntent().getExtras().getSerializable(ACCOUNTSTR);
        initWidgits();

    }

    private void initWidgits() {

        // All three password fields get the same input filter from BaseActivity.
        oldPasswordText.setFilters(getPasswordInputFilter());
        newPasswordText.setFilters(getPasswordInputFilter());
        confirmNewPasswordText.setFilters(getPasswordInputFilter());

        handler = new Handler();

        titleStr = getIntent().getStringExtra(TITLE);

        value = getIntent().getStringExtra(CONTENT);
        title.setText(titleStr);
        returnBtn.setVisibility(View.VISIBLE);
        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubContentActivity.this.finish();
            }
        });

        // Stays -1 when the title matches no known mode. The worker thread then sends nothing.
        type = -1;
        // The mode checks are separate ifs rather than else-ifs. Each compares against a different
        // literal, so at most one branch sets type.
        if ("\u540d\u5b57".equals(titleStr)) {
            // 姓名
            type = 1;
            contentEditText.setText(value);
            // Moves the cursor to the end of the prefilled text.
            contentEditText.setSelection(contentEditText.getText().length());
            contentName.setVisibility(View.VISIBLE);
            groupObject.setVisibility(View.GONE);
        }

        if ("\u6027\u522b".equals(titleStr)) {
            // 性别
            type = 2;
            SkinChooseUtil.setDrawableRight(boyBtn, R.drawable.radio_selector);
            SkinChooseUtil.setDrawableRight(girlBtn, R.drawable.radio_selector);

            // Preselects the radio button matching the current value. Any other value leaves both
            // unchecked, and isContentLegal then refuses to save until one is picked.
            if ("\u5973".equals(value)) {
                girlBtn.setChecked(true);
                boyBtn.setChecked(false);
            }
            else if ("\u7537".equals(value)) {
                boyBtn.setChecked(true);
                girlBtn.setChecked(false);
            }
            else {
                boyBtn.setChecked(false);
                girlBtn.setChecked(false);
            }

            contentName.setVisibility(View.GONE);
            groupObject.setVisibility(View.VISIBLE);
        }

        if ("\u4fee\u6539\u624b\u673a\u53f7".equals(titleStr)) {
            // 手机号
            type = 4;
            contentEditText.setText(value);
            contentEditText.setSelection(contentEditText.getText().length());
            contentName.setVisibility(View.VISIBLE);

            groupObject.setVisibility(View.GONE);
        }

        // Password mode only reveals the password section. It leaves contentName and groupObject
        // as the layout defines them.
        if ("\u4fee\u6539\u5bc6\u7801".equals(titleStr)) {
            // 修改密码
            type = 5;
            scrollViewPassword.setVisibility(View.VISIBLE);
        }

        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("\u5b8c\u6210");
        rightBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isContentLegal does more than validate: it also fills account and contentStr. It
                // must run before the thread reads them.
                Boolean isSave = isContentLegal();
                if (isSave) {
                    // The progress dialog is dismissed in the posted runnable on both success and
                    // failure, or in the catch block.
                    ProgressDialogUtils.instance(SubContentActivity.this).show("\u6b63\u5728\u63d0\u4ea4\u4fe1\u606f...");
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            try {
                                if (type != -1) {
                                    // Blocking network call, kept off the main thread. The final
                                    // result is handed to the UI thread through handler.post.
                                    final Result<String> result = SzxyHttpUtils.updateAccountV3(SubContentActivity.this, account, getLoginedUser(), type);
                                    handler.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            if (result.isSuccess()) {
                                                // After a password change, the in-memory login user
                                                // gets the new password and is saved as the last
                                                // login info, so stored credentials match the
                                                // server.
                                                if (type == 5) {
                                                    getLoginedUser().setPassword(account.getNewPassword());
                                                    ApplicationConfigHelper.setLastLoginUserInfo(getLoginedUser());
                                                }

                                                ProgressDialogUtils.instance(SubContentActivity.this).dismiss(SubContentActivity.this);
                                                // 返回新值至原Activity的对应的text上
                                                getIntent().putExtra(CONTENT, contentStr);
                                                // The launching intent, with CONTENT replaced, is
                                                // returned as the result data.
                                                setResult(RESULT_OK, getIntent());
                                                // Clicking the return button runs its listener,
                                                // which finishes the activity after the result is
                                                // set.
                                                returnBtn.performClick();
                                                ToastUtils.displayTextShort(SubContentActivity.this, "\u4fee\u6539\u6210\u529f\uff01");
                                            }
                                            else {
                                                ToastUtils.displayTextShort(SubContentActivity.this, result.getMessage());
                                                ProgressDialogUtils.instance(SubContentActivity.this).dismiss(SubContentActivity.this);

                                            }
                                        }
                                    });

                                }
                            }
                            catch (Exception e) {
                                // Exceptions from the request land here on the worker thread. The
                                // dialog is dismissed and the error logged, with no toast shown.
                                ProgressDialogUtils.instance(SubContentActivity.this).dismiss(SubContentActivity.this);

                                LogUtils.error("error.out", e);
                            }

                        }
                    };
                    thread.setName("subContent");
                    thread.start();
                }

            }
        });
    }

    /**
     * Returns false to block submission, toasting a message in most failing cases. On success the
     * chosen field is copied into account and, except for passwords, into contentStr. With a title
     * that matches no mode, nothing is checked and true is returned.
     */
    protected Boolean isContentLegal() {
        Boolean saveFlag = true;

        if ("\u6027\u522b".equals(titleStr)) {
            // 性别
            int checkedId = groupObject.getCheckedRadioButtonId();
            if (checkedId == -1) {
                saveFlag = false;
            }
            else {
                // The checked button's label decides the sex code: one label maps to 1, the other
                // to 2, and any other text fails the check.
                RadioButton radioButton = (RadioButton) findViewById(checkedId);
                contentStr = radioButton.getText().toString();
                if ("\u7537".equals(contentStr)) {
                    account.setSex(1);
                }
                else if ("\u5973".equals(contentStr)) {
                    account.setSex(2);
                }
                else {
                    saveFlag = false;
                }
            }

        }
        else if ("\u540d\u5b57".equals(titleStr)) {
            // 名字
            contentStr = contentEditText.getText().toString().trim();
            // The name is trimmed before the emptiness check and before being stored, so
            // surrounding spaces never reach the account.
            if (Validators.isEmpty(contentStr)) {
                ToastUtils.displayTextShort(this, "\u8bf7\u8f93\u5165\u540d\u5b57");
                saveFlag = false;
            }
            else {
                account.setNickname(contentStr);
            }
        }
        else if ("\u4fee\u6539\u624b\u673a\u53f7".equals(titleStr)) {
            // 手机号

            contentStr = contentEditText.getText().toString();
            // Unlike the name, the phone text is checked and stored untrimmed.
            if (Validators.isEmpty(contentStr)) {
                ToastUtils.displayTextShort(this, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
                saveFlag = false;
            }
            else {
                account.setPhone(contentStr);
            }
        }
        else if ("\u4fee\u6539\u5bc6\u7801".equals(titleStr)) {
            // 密码
            String oldPassword = oldPasswordText.getText().toString().trim();
            String newPassword1 = newPasswordText.getText().toString().trim();
            String newPassword2 = confirmNewPasswordText.getText().toString().trim();

            // On success the old password goes into password and the new one into newPassword. The
            // success path later copies getNewPassword into the login user.
            if (validatePassword(oldPassword, newPassword1, newPassword2)) {
                account.setPassword(oldPassword);
                account.setNewPassword(newPassword1);
            }
            else {
                saveFlag = false;
            }
        }
        return saveFlag;
    }

    /**
     * 校验密码
     */
    private Boolean validatePassword(String oldPassword, String newPassword, String newPassword2) {
        // Checks run in a fixed order, and the first failure toasts and stops: old empty, old
        // length, new empty, new length, Chinese characters, confirm empty, mismatch. Example: old
        // "abc" has length 3, which is below 6, so only the current-password message is shown and
        // the new fields are never looked at.
        Boolean b;
        if (Validators.isEmpty(oldPassword)) {
            ToastUtils.displayTextShort(this, "\u5f53\u524d\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            b = false;
        }
        else if (oldPassword.length() > 16 || oldPassword.length() < 6) {
            ToastUtils.displayTextShort(this, "\u5f53\u524d\u5bc6\u7801\u4e0d\u6b63\u786e\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
            b = false;
        }

        else {
            if (Validators.isEmpty(newPassword)) {
                ToastUtils.displayTextShort(this, "\u8bf7\u8f93\u5165\u65b0\u5bc6\u7801");
                b = false;
            }
            else if (newPassword.length() > 16 || newPassword.length() < 6) {
                ToastUtils.displayTextShort(this, "\u65b0\u5bc6\u7801\u957f\u5ea6\u5e94\u4e3a6-16\u5b57\u7b26");
                b = false;
            }
            else if (StringUtil.isSimpleChinese(newPassword)) {
                ToastUtils.displayTextShort(this, "\u5bc6\u7801\u4e0d\u5141\u8bb8\u4e2d\u6587");
                b = false;
            }
            else {
                if (Validators.isEmpty(newPassword2)) {
                    ToastUtils.displayTextShort(this, "\u8bf7\u8f93\u5165\u786e\u8ba4\u5bc6\u7801");
                    b = false;
                }
                else if (!newPassword.equals(newPassword2)) {
                    ToastUtils.displayTextShort(this, "\u65b0\u5bc6\u7801\u4e0e\u786e\u8ba4\u5bc6\u7801\u4e0d\u4e00\u81f4");
                    b = false;
                }
                else {
                    b = true;
                }
            }
        }
        return b;
    }

    /**
     * Back goes through the return button, so it finishes the activity like the on-screen button.
     */
    @Override
    public void onBackPress() {
        returnBtn.performClick();
    }
}

/*
 * Collects the new phone number. The tip text depends on the HAS_PHONE extra. The next button
 * trims the input and rejects an empty or badly formed number with a toast. In the change case it
 * also rejects a number equal to the current one. A number that passes all checks is given, along
 * with the logged-in user and the Account, to ImageCodeDialogUtils.show, and any dialog it returns
 * is shown.
 */
package com.selmelia.weike.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.andframe.bigapple.utils.ToastUtils;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.entity.Account;
import com.selmelia.weike.android.interfaces.NoDoubleClickListener;
import com.selmelia.weike.android.util.alterdialog.ImageCodeDialogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机号校验
 */
public class BindOrChangePhoneOneActivity extends BaseActivity {
    public static final String ACCOUNTSTR = "account_str";
    public static final String HAS_PHONE = "has_phone";
    @InjectView(R.id.returnBtn)
    private RelativeLayout returnBtn;
    @InjectView(R.id.title)
    private TextView title;
    @InjectView(R.id.rightBtn2)
    private Button rightBtn;
    @InjectView(R.id.top_tip)
    private TextView topTip;
    @InjectView(R.id.authCodeEdit)
    private EditText editText;

    private boolean hasPhone;
    private String phoneStr;
    private Account account;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bind_change_phone_one);

        // This defaults to false when the extra is absent, which is how the bind case arrives from
        // the previous screen.
        hasPhone = getIntent().getBooleanExtra(HAS_PHONE, false);
        account = (Account) getIntent().getSerializableExtra(ACCOUNTSTR);

        initView();
    }

    private void initView() {
        title.setText("填写手机号");
        returnBtn.setVisibility(View.VISIBLE);
        returnBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String tip;
        if (hasPhone) {
            tip = "请填写需要更换的手机号";
        } else {
            tip = "请填写需要绑定的手机号";
        }
        topTip.setText(tip);

        rightBtn.setText("下一步");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(new NoDoubleClickListener() {


            @Override
            public void onNoDoubleClick(View v) {
                // trim() never returns null, so only the empty test below can fail. For example,
                // input made only of spaces becomes "" and gets the prompt toast.
                phoneStr = editText.getText().toString().trim();
                if (phoneStr != null && !"".equals(phoneStr)) {
                    boolean verify = verifyPhone(phoneStr);
                    if (verify) {
                        // oldPhone is compared only when hasPhone is true; otherwise the &&
                        // short-circuits and oldPhone is never dereferenced.
                        final String oldPhone = getLoginedUser().getPhone();
                        if (hasPhone && oldPhone.equals(phoneStr)) {
                            ToastUtils.displayTextShort(BindOrChangePhoneOneActivity.this, "该手机号与当前绑定的手机号相同");
                        } else {
                            Dialog dialog = ImageCodeDialogUtils.show(BindOrChangePhoneOneActivity.this, true, "", getLoginedUser(), account, 2, "", phoneStr, false, null, false);
                            // show may return null, so a dialog is shown only when one comes back.
                            if (dialog != null) {
                                dialog.show();
                            }
                        }
                    } else {
                        ToastUtils.displayTextShort(BindOrChangePhoneOneActivity.this, "手机号码格式不正确");
                    }
                } else {
                    ToastUtils.displayTextShort(BindOrChangePhoneOneActivity.this, "请输入手机号码");
                }
            }
        });
    }


    /**
     * 匹配电话号码
     *
     * @param mobiles 需要匹配的电话号码
     */
    private boolean verifyPhone(String mobiles) {
        // Accepts exactly 11 digits: a three-digit prefix from the listed ranges, then eight more
        // digits. For example, 13812345678 matches through the 13x range, while 14612345678 fails
        // because after 14 only 5 or 7 is allowed.
        String telRegex = "^((1[3,8][0-9])|(15[0,1,2,3,5,6,7,8,9])|(14[5,7])|(17[0,6,7,8]))\\d{8}$";

        Pattern pattern = Pattern.compile(telRegex);
        Matcher matcher = pattern.matcher(mobiles);
        return matcher.matches();
    }
}

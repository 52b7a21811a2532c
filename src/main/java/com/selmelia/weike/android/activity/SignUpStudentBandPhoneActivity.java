/*
 * Shows the account number returned by registration, labels built from AreaPackageConfig, and a
 * button that opens LoginActivity with auto-login using that number and the password from the
 * intent. A long press on the noArea layout opens a one-item dialog that copies the number to the
 * clipboard. The keyboard listener scrolls the form up when the keyboard appears.
 */
package com.selmelia.weike.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.util.AreaPackageConfig;
import com.selmelia.weike.android.view.RelativeLayout2;
import com.selmelia.weike.android.view.dialog.MultiSelDialog;

public class SignUpStudentBandPhoneActivity extends BaseActivity2 {
    @InjectView(R.id.textView1)
    private TextView textView1;
    @InjectView(R.id.btnNext)
    private Button btnNext;
    @InjectView(R.id.linerLayoutBind)
    private LinearLayout linerLayoutBind;
    @InjectView(R.id.signLayout)
    private RelativeLayout2 signLayout;
    @InjectView(R.id.scrollView)
    private ScrollView scrollView;
    @InjectView(R.id.textPhoneNum)
    private EditText textPhone;
    @InjectView(R.id.textWeikehao)
    private TextView textWeikehao;
    @InjectView(R.id.title)
    private TextView title;

    /**
     * Set from the "weikehao" extra that SignUpConfirmActivity fills with the registration result;
     * null if the extra is missing.
     */
    private String weikehao;
    private String websiteConfig;
    /**
     * The plain password from the sign-up form, kept only to pass to LoginActivity for auto-login.
     */
    private String password;

    @InjectView(R.id.weike_number)
    private TextView weikeNumber;
    @InjectView(R.id.rightBtn2)
    private Button rightBtn;

    @InjectView(R.id.noArea)
    private LinearLayout noArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_student_phone);
        Intent intent = getIntent();
        websiteConfig = intent.getStringExtra("website");
        weikehao = intent.getStringExtra("weikehao");
        password = intent.getStringExtra("password");
        initViews();
        initEvents();
    }

    private void initViews() {
        title.setText("注册成功");
        // The account-number label and the button text both come from AreaPackageConfig, so they
        // change with the configured area package.
        weikeNumber.setText("我的" + AreaPackageConfig.getAppShortNumber());
        btnNext.setText("进入" + AreaPackageConfig.getCurrentEnum().getNameValue());
        textView1.setText(AreaPackageConfig.getAppShortNumber() + "可以作为登录账号使用，请妥善保存");
        // Shows the number that the copy dialog and the login button also use.
        textWeikehao.setText(this.weikehao);
    }

    private void initEvents() {
        // Same keyboard handling as SignUpConfirmActivity: scroll only when the keyboard is shown.
        signLayout.setOnKeyBoardStateChangListener(new RelativeLayout2.OnKeyBoardStateChangListener() {

            @Override
            public void onKeyBoardStateChanged(boolean isShow) {
                if (isShow) {
                    scrollToBottom(scrollView, linerLayoutBind);
                }
            }
        });

        // The long-press target is the noArea layout, not the text view; the array gives the
        // dialog's only item.
        showDialogForLongPressed(noArea, weikehao, new String[] { "复制" });

        btnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The activity is not finished here and back is blocked, so every tap starts
                // another LoginActivity.
                Intent intent = new Intent();
                intent.setClass(SignUpStudentBandPhoneActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.putExtra("is.auto.login", true);
                // The registration result is the login username on this path, instead of the phone
                // number.
                intent.putExtra("auto.login.username", weikehao);
                intent.putExtra("auto.login.password", password);
                startActivity(intent);
            }
        });
    }

    private void scrollToBottom(final View scroll, final View inner) {

        // Bound to the calling thread's looper; the check runs 100 ms later so the keyboard layout
        // change has taken effect.
        Handler mHandler = new Handler();

        mHandler.postDelayed(new Runnable() {

            public void run() {

                if (scroll == null || inner == null) {
                    return;
                }

                // With an inner height of 900 and a scroll height of 700 this scrolls to 200; a
                // negative difference becomes 0.
                int offset = inner.getMeasuredHeight() - scroll.getHeight();

                if (offset < 0) {

                    offset = 0;
                }

                scroll.scrollTo(0, offset);
            }
        }, 100);
    }

    // Back navigation is disabled on this screen
    @Override
    public void onBackPress() {

    }

    /**
     * Installs a long-click listener that builds a new dialog on each press; copyText and messages
     * are captured once when the listener is set.
     */
    private void showDialogForLongPressed(View view, final String copyText, final String[] messages) {
        view.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                MultiSelDialog multiSelDialog = new MultiSelDialog(SignUpStudentBandPhoneActivity.this);
                multiSelDialog.setItems(messages, new MultiSelDialog.OnClickListener() {

                    @Override
                    public void onClick(MultiSelDialog dialog, int which, String selText) {
                        // Matches the label passed in from initEvents, so no other item triggers a
                        // copy.
                        if ("复制".equals(selText)) {
                            // Uses the older android.text.ClipboardManager; the clipboard service
                            // object extends it, so the cast succeeds.
                            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            cmb.setText(copyText);
                        }
                    }
                });

                multiSelDialog.show();
                // Returning false reports the long click as not consumed.
                return false;
            }
        });
    }

}

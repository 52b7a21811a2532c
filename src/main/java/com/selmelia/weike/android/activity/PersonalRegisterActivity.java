/*
 * Shows the identity-choice screen of registration and sends the user on to sign-up with the
 * chosen role. onCreate reads the "website" and "register_notice" extras, then wires the back
 * button and three role images in init. Each image tap starts SignUpTeacherActivity with that
 * role's UserType value plus the unchanged website value. A one-button notice dialog appears on
 * top when the notice text is present.
 */
package com.selmelia.weike.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.enums.UserType;
import com.selmelia.weike.android.util.alterdialog.AlterDialogUtils3;

public class PersonalRegisterActivity extends BaseActivity{

    @InjectView(R.id.title)
    private TextView title;
    @InjectView(R.id.returnBtn)
    private RelativeLayout returnBtn;
    @InjectView(R.id.teacherImage)
    private ImageView teacherImage;
    @InjectView(R.id.studentImage)
    private ImageView studentImage;
    @InjectView(R.id.parentImage)
    private ImageView parentImage;
    
    /**
     * Value of the "website" extra, null when the extra is absent; passed unchanged to every
     * sign-up launch.
     */
    private String websiteConfig;
    /**
     * Notice text from the "register_notice" extra; it is both the trigger for the dialog and its
     * message.
     */
    private String registerNoiceStr;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_register);
        Intent intent = getIntent();
        websiteConfig = intent.getStringExtra("website");
        registerNoiceStr = intent.getStringExtra("register_notice");
        // init runs only after setContentView and after both extras are read, so its listeners
        // capture the final websiteConfig.
        init();
        
        // Null, "" and exactly "000" all skip the dialog; any other text, such as "Welcome", is
        // shown.
        if(!TextUtils.isEmpty(registerNoiceStr) && !"000".equals(registerNoiceStr)){
            registerNotice();
        }
    }
    
    private void init(){
        title.setText("选择身份");
        returnBtn.setVisibility(View.VISIBLE);
        returnBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                // Finishing returns to whichever activity launched this screen.
                PersonalRegisterActivity.this.finish();
            }
        });
        
        // All three role listeners build the same intent and differ only in the userType value.
        teacherImage.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.putExtra("userType", UserType.TEACHER.getValue());
                intent.putExtra("website", websiteConfig);
                // setFlags replaces any earlier flags; NO_USER_ACTION stops this launch from
                // calling onUserLeaveHint on the current activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.setClass(PersonalRegisterActivity.this, SignUpTeacherActivity.class);
                startActivity(intent);
            }
        });
        
        // Same launch as the teacher image, with the STUDENT value.
        studentImage.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.putExtra("userType", UserType.STUDENT.getValue());
                intent.putExtra("website", websiteConfig);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.setClass(PersonalRegisterActivity.this, SignUpTeacherActivity.class);
                startActivity(intent);
            }
        });
        
        // Same launch again, with the PARENT value.
        parentImage.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.putExtra("userType", UserType.PARENT.getValue());
                intent.putExtra("website", websiteConfig);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.setClass(PersonalRegisterActivity.this, SignUpTeacherActivity.class);
                startActivity(intent);
            }
        });
    }
    
    /**
     * The dialog's only button just dismisses it; the activity stays open for the role choice.
     */
    private void registerNotice(){
        AlterDialogUtils3.show(this, registerNoiceStr, "好的",
                new AlterDialogUtils3.OkOnclickListner()
                {
                    
                    @Override
                    public void onClick(View view, DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
    }
}

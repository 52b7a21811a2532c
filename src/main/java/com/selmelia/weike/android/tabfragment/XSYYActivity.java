package com.selmelia.weike.android.tabfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.andframe.bigapple.ioc.ViewUtils;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.enums.AppTypeEnum;

/**
 * 英语练习册、模拟考场、趣配音，由"param.type"（AppTypeEnum的code）决定
 */
public class XSYYActivity extends BaseFragmentActivity {

    @InjectView(R.id.returnBtn)
    private RelativeLayout returnBtn;

    @InjectView(R.id.title)
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isNeedUnBind = false;// 本页不绑定消息服务
        setContentView(R.layout.xsyy);
        ViewUtils.inject(this, getWindow().getDecorView());

        String type = getIntent().getStringExtra("param.type");
        for (AppTypeEnum appType : AppTypeEnum.values()) {
            if (appType.getCode().equals(type)) {
                title.setText(appType.getNameValue());
                break;
            }
        }

        returnBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

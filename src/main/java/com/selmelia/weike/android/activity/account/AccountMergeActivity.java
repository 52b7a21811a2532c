/*
 * Lists the other parent identities that can be merged into the current account, then hands their
 * ids and the bound phone to the validation screen. onCreate builds sourceList from a JSON
 * identity list stored in preferences, and init shows it. The "下一步" button is wired only when the
 * list is non-empty. The merge happens after validation on the next screen, not here.
 */
package com.selmelia.weike.android.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.andframe.bigapple.utils.sharepreference.helper.Types;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.BaseActivity;
import com.selmelia.weike.android.entity.SelectUserDto;
import com.selmelia.weike.android.enums.UserType;
import com.selmelia.weike.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 合并账号：把同一手机号下其他已同步的家长身份合并到当前账号，验证手机号后合并
 */
public class AccountMergeActivity extends BaseActivity {

    @InjectView(R.id.title)
    private TextView title;
    @InjectView(R.id.returnBtn)
    private RelativeLayout returnBtn;
    @InjectView(R.id.rightBtn2)
    private Button rightBtn;
    @InjectView(R.id.top_tip)
    private TextView topTip;
    @InjectView(R.id.accountListView)
    private ListView accountListView;

    /** 要合并进来的家长身份 */
    private List<SelectUserDto> sourceList = new ArrayList<SelectUserDto>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_merge);

        // The stored value is a JSON array of SelectUserDto; when it is empty, no identities are
        // parsed and sourceList stays empty.
        String identity = (String) getPreferenceModel().getSystemProperties("weike.selectedIdentity", "", Types.STRING);
        if (!Validators.isEmpty(identity)) {
            List<SelectUserDto> userDtoList = JSON.parseObject(identity, new TypeReference<ArrayList<SelectUserDto>>() {
            });
            for (SelectUserDto userDto : userDtoList) {
                // An identity is kept only if it is a parent, has isSync equal to 1, and is not
                // the logged-in user, so the current account never appears in its own merge list.
                if (userDto.getUserType() == UserType.PARENT && userDto.getIsSync() == 1
                        && !userDto.getUserId().equals(getLoginedUser().getUserId())) {
                    sourceList.add(userDto);
                }
            }
        }
        init();
    }

    private void init() {
        title.setText("合并账号");
        returnBtn.setVisibility(View.VISIBLE);
        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        topTip.setText("以下家长账号将合并到当前账号");
        List<String> names = new ArrayList<String>();
        for (SelectUserDto userDto : sourceList) {
            // Each row reads as real name followed by sequence in full-width brackets, e.g. a name
            // with sequence 1001 shows as "name（1001）".
            names.add(userDto.getRealName() + "（" + userDto.getSequence() + "）");
        }
        accountListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));

        // With nothing to merge, the list stays empty and init returns before configuring the next
        // button.
        if (sourceList.isEmpty()) {
            return;
        }
        rightBtn.setText("下一步");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String phone = getLoginedUser().getPhone();
                // Validation goes through the bound phone, so an account without one stops here
                // with a hint.
                if (Validators.isEmpty(phone)) {
                    ToastUtils.displayTextShort(AccountMergeActivity.this, "请先绑定手机号");
                    return;
                }
                // Ids are joined with commas and no trailing separator, e.g. users u1 and u2 give
                // "u1,u2".
                StringBuilder sourceIds = new StringBuilder();
                for (SelectUserDto userDto : sourceList) {
                    if (sourceIds.length() > 0) {
                        sourceIds.append(",");
                    }
                    sourceIds.append(userDto.getUserId());
                }
                Intent intent = new Intent(AccountMergeActivity.this, AccountMergeValidateActivity.class);
                intent.putExtra(AccountMergeValidateActivity.PARAM_TARGET_IDS, sourceIds.toString());
                intent.putExtra(AccountMergeValidateActivity.PARAM_PHONE, phone);
                startActivity(intent);
            }
        });
    }
}

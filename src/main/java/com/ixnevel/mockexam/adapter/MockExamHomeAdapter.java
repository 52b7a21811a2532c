/*
 * Binds each mock exam entry to an item_mock_exam_home row and copies its title and tag. The
 * completed flag picks the state background, the icon and its background, and shows or hides the
 * completed marker. The VIP badge follows the user's VIP status from UserInfoConfigs and, for one
 * app id, also whether the item is free.
 */
package com.ixnevel.mockexam.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.example.ui.adapter.BaseAdapter;
import com.ixnevel.mockexam.R;
import com.ixnevel.mockexam.entity.MockExamItemEntity;
import com.galnerex.library.adapter.base.BaseViewHolder;
import com.galnerex.mrouter.core.BuildConfigs;
import com.galnerex.mrouter.core.UserInfoConfigs;

import java.util.List;

public class MockExamHomeAdapter extends BaseAdapter<MockExamItemEntity> {

    public MockExamHomeAdapter(Context context, List<MockExamItemEntity> data) {
        super(context, R.layout.item_mock_exam_home, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, MockExamItemEntity itemEntity) {
        // Any value other than the exact string "1", null included, counts as not completed.
        boolean completedState = "1".equals(itemEntity.completed);
        // 1 是 "完成" 0 否 "没完成"

        View itemState = viewHolder.getView(R.id.item_state);
        itemState.setBackgroundResource(completedState ?
                R.drawable.bg_mock_exam_list_no_completed :
                R.drawable.bg_mock_exam_list_completed);

        ImageView itemIcon = viewHolder.getView(R.id.item_icon);
        itemIcon.setImageResource(completedState ? R.drawable.ic_item_mock : R.drawable.ic_item_mock_un);
        itemIcon.setBackgroundResource(completedState ? R.drawable.bg_mock_item_yellow : R.drawable.bg_mock_item_green);

        viewHolder.setText(R.id.title, itemEntity.aname);
        viewHolder.setText(R.id.tag, itemEntity.tag);

        viewHolder.setVisible(R.id.completed_state, completedState);

        ImageView VipView = viewHolder.getView(R.id.title_vip);
        // Only when the app id equals "YOUR_APP_ID" can a free item (free == 1) hide the badge for
        // a non-VIP user. Otherwise the badge is hidden only when getIsVip() returns 1. INVISIBLE
        // keeps the badge's space in the row layout.
        if ("YOUR_APP_ID".equals(BuildConfigs.getInstance().getAppId())) {
            boolean isVip = (UserInfoConfigs.getInstance().getIsVip() == 1);
            if (isVip) {
                VipView.setVisibility(View.INVISIBLE);
            } else if (itemEntity.free == 1) {
                VipView.setVisibility(View.INVISIBLE);
            } else {
                VipView.setVisibility(View.VISIBLE);
            }
        } else {
            int isVip = UserInfoConfigs.getInstance().getIsVip();
            VipView.setVisibility(isVip == 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }
}

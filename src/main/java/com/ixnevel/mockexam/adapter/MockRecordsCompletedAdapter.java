/*
 * Binds a finished exam record to an item_records_completed row and supplies the view shown for an
 * empty list. scoreStatus selects the look: 0 shows a grey "评分中" circle with faded text and a
 * hidden enter arrow. Status 1 or 2 shows the score in a circle coloured by its share of
 * totalScore. The empty view's button passes the click to the hosting context.
 */
package com.ixnevel.mockexam.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ui.adapter.BaseAdapter;
import com.example.ui.widget.adapterview.DubbingHistoryEmptyView;
import com.ixnevel.corelib.callback.ExceptionViewCallBack;
import com.ixnevel.mockexam.R;
import com.ixnevel.mockexam.entity.MockExamRecordsEntity;
import com.galnerex.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 试题考试记录记录已完成Adapter
 */
public class MockRecordsCompletedAdapter extends BaseAdapter<MockExamRecordsEntity> {

    public MockRecordsCompletedAdapter(Context context, List<MockExamRecordsEntity> data) {
        super(context, R.layout.item_records_completed, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MockExamRecordsEntity bean) {
        TextView title = baseViewHolder.getView(R.id.title);
        TextView time = baseViewHolder.getView(R.id.time);
        TextView score = baseViewHolder.getView(R.id.score);
        ImageView enter = baseViewHolder.getView(R.id.enter);
        title.setText(bean.astring);
        // String concatenation turns a null exaEnddate into the text "null".
        time.setText(String.valueOf("提交时间：" + bean.exaEnddate));
        /* 大于等于总分*0.85绿，[0.60总分,0.85总分)蓝色，小于0.60总分红色 */

        int status = bean.scoreStatus;
        // Statuses other than 0, 1 and 2 leave the row's views as they are.
        if (status == 0) {
            score.setText("评分中");
            score.setTextSize(11);

            title.setTextColor(ContextCompat.getColor(mBaseContext, R.color.color_000000_20));
            time.setTextColor(ContextCompat.getColor(mBaseContext, R.color.color_000000_20));

            score.setBackgroundResource(R.drawable.circle_grey_bg);
            score.setTextColor(ContextCompat.getColor(mBaseContext, R.color.color_ffffff));
            enter.setVisibility(View.INVISIBLE);
        } else if (status == 1 || status == 2) {
            score.setText(bean.score);
            score.setTextSize(14);

            // score must be a numeric string, or parseDouble throws NumberFormatException. With
            // totalScore 100, "85" reaches 85 and is green, "70" is below 85 but at least 60 and
            // is blue, and "59.5" is red.
            if (Double.parseDouble(bean.score) >= bean.totalScore * 0.85) {
                score.setBackgroundResource(R.drawable.circle_green_bg);
            } else if (Double.parseDouble(bean.score) >= bean.totalScore * 0.60) {
                score.setBackgroundResource(R.drawable.circle_blue_bg);
            } else {
                score.setBackgroundResource(R.drawable.circle_red_bg);
            }

            title.setTextColor(ContextCompat.getColor(mBaseContext, R.color.color_000000_70));
            time.setTextColor(ContextCompat.getColor(mBaseContext, R.color.color_000000_40));
            score.setTextColor(ContextCompat.getColor(mBaseContext, R.color.color_ffffff));
            enter.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setEmptyDataView() {
        DubbingHistoryEmptyView emptyView = new DubbingHistoryEmptyView(mBaseContext, getEmptyView());
        emptyView.mIconResId = R.drawable.ic_base_empty;
        emptyView.mTitle = mBaseContext.getString(R.string.string_empty_test_paper);
        emptyView.mEmptyButton = mBaseContext.getString(R.string.string_empty_btn_go_test_paper);
        // The click is forwarded with code 2 only when mBaseContext implements
        // ExceptionViewCallBack; in any other context the button does nothing.
        emptyView.mEmptyButtonClickListener = (View v) -> {
            if (mBaseContext instanceof ExceptionViewCallBack) {
                ((ExceptionViewCallBack) mBaseContext).exceptionViewCallBack(v, 2);
            }
        };
        setEmptyView(emptyView);
    }
}

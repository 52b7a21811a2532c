/*
 * A vertical list of answer choices for one question, built from a ChoiceEntity, with one choice
 * highlighted when the user taps it. udpateView adds a title and one row per choice, labels the
 * rows A, B, C and so on, and sets a click listener on each row. A tap restyles the rows through
 * updateChoiceItemView and records the tapped entity, which getCurrentItemEntity then returns.
 * setChoiceTextColor recolors the title and the choice texts, so it needs udpateView to have run
 * first.
 */
package com.ixnevel.mockexam.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ui.utils.DisplayUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnevel.corelib.utils.ImageLoaderUtils;
import com.ixnevel.mockexam.R;
import com.ixnevel.mockexam.entity.choice.ChoiceEntity;
import com.ixnevel.mockexam.entity.choice.ChoiceItemEntity;

import java.util.ArrayList;
import java.util.List;

public class ListeningChoiceView extends LinearLayout {

    /**
     * These lists share indexes with the choices, so index i always points to the view for choice
     * i.
     */
    private List<View> mChoiceItemViews = new ArrayList();
    private List<TextView> mChoiceTextViews = new ArrayList<>();
    private TextView mTitleView;
    private ChoiceEntity mChoiceEntity;
    private List<ChoiceItemEntity> mChoiceItemEntities;
    /**
     * Starts as an empty entity, so getCurrentItemEntity returns a non-null value even before any
     * tap.
     */
    private ChoiceItemEntity mCurrentItemEntity = new ChoiceItemEntity();

    public ListeningChoiceView(Context context) {
        super(context);
        init(context, null);
    }

    public ListeningChoiceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ListeningChoiceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * All constructors share this setup: vertical layout, the choice background, and 8dp of bottom
     * padding only.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.bg_choice);
        int padding = DisplayUtil.dip2px(context, 8);
        setPadding(0,0,0,padding);
    }

    /**
     * Adds views after any children already in the layout; nothing is removed first.
     */
    public void udpateView(ChoiceEntity entity) {
        mChoiceEntity = entity;
        mChoiceItemEntities = entity.choiceItems;
        // Inflated with a null parent, so the layout params on the XML root are not applied.
        mTitleView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_choice_title, null);
        mTitleView.setText(entity.title);
        addView(mTitleView);
        // With a null list only the title is shown.
        if (mChoiceItemEntities != null) {
            for (int i = 0; i < mChoiceItemEntities.size(); i++) {
                ChoiceItemEntity choiceItemEntity = mChoiceItemEntities.get(i);
                if (choiceItemEntity == null) {
                    // A null item ends the build here, so the items after it get no row.
                    return;
                }

                View choiceItemView = LayoutInflater.from(getContext()).inflate(R.layout.view_choice_item, null);
                TextView choiceIdView = choiceItemView.findViewById(R.id.choice_id);
                // Turns the index into a letter: 0 + 65 gives 'A', 1 gives 'B' and 2 gives 'C'.
                // The letter is also written into the entity, so a selected entity carries its own
                // label.
                String answer = String.valueOf((char) (i + 65));
                choiceIdView.setText(answer);
                choiceItemEntity.answer = answer;
                SimpleDraweeView choicePicView = choiceItemView.findViewById(R.id.choice_pic);
                // With no picture the view is GONE and takes no space; otherwise the image loads
                // at 56dp square.
                if (TextUtils.isEmpty(choiceItemEntity.pic)) {
                    choicePicView.setVisibility(GONE);
                } else {
                    choicePicView.setVisibility(VISIBLE);
                    ImageLoaderUtils.loadImage(getContext(), choicePicView, choiceItemEntity.pic, DisplayUtil.dip2px(getContext(), 56), DisplayUtil.dip2px(getContext(), 56));
                }
                TextView choiceTitleView = choiceItemView.findViewById(R.id.choice_title);
                choiceTitleView.setText(choiceItemEntity.name);
                // Only the choice title views are kept, for setChoiceTextColor.
                mChoiceTextViews.add(choiceTitleView);

                addView(choiceItemView);
                mChoiceItemViews.add(choiceItemView);
                // A final copy of i lets the click lambda capture this row's index.
                int finalI = i;

                // 记录点击，更改状态
                choiceItemView.setOnClickListener(v -> {
                    // First highlights the row, then takes the entity from the list at that same
                    // index.
                    updateChoiceItemView(finalI);
                    mCurrentItemEntity = mChoiceItemEntities.get(finalI);
                });
            }
        }
    }

    /**
     * Sets every row to unchecked first, then marks the chosen one, so only one row is highlighted
     * at a time.
     */
    private void updateChoiceItemView(int postion) {
        //更改所有状态：textview的背景色和颜色
        for (int i = 0; i < mChoiceItemViews.size(); i++) {
            View choiceItemView = mChoiceItemViews.get(i);
            TextView choiceIdView = (TextView) choiceItemView.findViewById(R.id.choice_id);
            choiceIdView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_000000_60));
            choiceIdView.setBackgroundResource(R.drawable.bg_choice_unchecked);
        }

        View choiceItemView = mChoiceItemViews.get(postion);
        TextView choiceIdView = (TextView) choiceItemView.findViewById(R.id.choice_id);
        choiceIdView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ffffff));
        choiceIdView.setBackgroundResource(R.drawable.bg_choice_selected);
    }

    public ChoiceItemEntity getCurrentItemEntity(){
        return mCurrentItemEntity;
    }

    public void setChoiceTextColor(int color){
        // Throws if udpateView has not run yet, because mTitleView is null until then.
        mTitleView.setTextColor(color);
        for (int i = 0; i < mChoiceTextViews.size(); i++) {
            TextView choiceView = mChoiceTextViews.get(i);
            choiceView.setTextColor(color);
        }
    }
}

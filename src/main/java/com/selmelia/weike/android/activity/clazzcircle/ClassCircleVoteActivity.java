package com.selmelia.weike.android.activity.clazzcircle;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.andframe.bigapple.utils.ContextUtils;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.andframe.bigapple.utils.uuid.UUIDUtils;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.BaseTitle2Activity;
import com.selmelia.weike.android.entity.GroupShare;
import com.selmelia.weike.android.entity.MyVoteList;
import com.selmelia.weike.android.entity.VoteProgress;
import com.selmelia.weike.android.enums.ShareStatusEnum;
import com.selmelia.weike.android.enums.ShareTypeEnum;
import com.selmelia.weike.android.service.clazzcircle.VoteNoticeService;
import com.selmelia.weike.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 发投票：一个问题和若干选项，交给VoteNoticeService发送
 */
public class ClassCircleVoteActivity extends BaseTitle2Activity {

    @InjectView(R.id.voteQuestion)
    private EditText voteQuestion;
    @InjectView(R.id.voteOptionLayout)
    private LinearLayout voteOptionLayout;
    @InjectView(R.id.addVoteOption)
    private TextView addVoteOption;

    private String groupId;

    @Override
    protected TitleBarWraper initTitle() {
        return new TitleBarWraper("投票", new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, "发送", new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVote();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.class_circle_vote);

        groupId = getIntent().getStringExtra("groupId");

        // 默认两个选项
        addOptionView();
        addOptionView();
        addVoteOption.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addOptionView();
            }
        });
    }

    private void addOptionView() {
        EditText option = (EditText) LayoutInflater.from(this).inflate(R.layout.class_circle_vote_option, voteOptionLayout, false);
        option.setHint("选项" + (voteOptionLayout.getChildCount() + 1));
        voteOptionLayout.addView(option);
    }

    private void sendVote() {
        String question = voteQuestion.getEditableText().toString().trim();
        if (Validators.isEmpty(question)) {
            ToastUtils.displayTextShort(this, "请填写投票问题");
            return;
        }
        List<VoteProgress> optionList = new ArrayList<VoteProgress>();
        JSONArray optionArray = new JSONArray();
        for (int i = 0; i < voteOptionLayout.getChildCount(); i++) {
            String content = ((EditText) voteOptionLayout.getChildAt(i)).getEditableText().toString().trim();
            if (Validators.isEmpty(content)) {
                continue;
            }
            String optionSeq = String.valueOf(optionList.size() + 1);
            VoteProgress option = new VoteProgress();
            option.setOptionSeq(optionSeq);
            option.setContent(content);
            option.setVoteNum(0);
            optionList.add(option);

            JSONObject optionObj = new JSONObject();
            optionObj.put("optionSeq", optionSeq);
            optionObj.put("content", content);
            optionArray.add(optionObj);
        }
        if (optionList.size() < 2) {
            ToastUtils.displayTextShort(this, "请至少填写两个选项");
            return;
        }
        if (!ContextUtils.hasNetwork(this)) {
            ToastUtils.displayTextShort(this, "请先连接Wifi或蜂窝网络");
            return;
        }
        if (Validators.isEmpty(groupId)) {
            ToastUtils.displayTextShort(this, "请先加入班级");
            return;
        }

        MyVoteList vote = new MyVoteList();
        vote.setOptionList(optionList);
        vote.setVoteUserNum(0);
        vote.setCheckOptionSeq("");
        vote.setVoteEnable(true);

        GroupShare share = new GroupShare();
        share.setId(UUIDUtils.createId());
        share.setGroupId(groupId);
        share.setUserId(getLoginedUser().getUserId());
        share.setWords(question);
        share.setShareType(ShareTypeEnum.VOTE.getValue());
        share.setCreationTime(new Date().getTime());
        share.setStatus(ShareStatusEnum.ING.getValue());
        share.setRealName(getLoginedUser().getNickName());
        share.setHeadIconUrl(getLoginedUser().getHeadIcon());
        share.setData("");
        share.setSignSwitch(1);
        share.setSignCount(0);
        share.setOwnerUserId(getLoginedUser().getUserId());
        share.setShareSource("");
        share.setVote(vote);

        Intent intent = new Intent(this, VoteNoticeService.class);
        intent.putExtra(VoteNoticeService.SHARE, share);
        intent.putExtra(VoteNoticeService.LOGINEDUSER, getLoginedUser());
        intent.putExtra(VoteNoticeService.SHARE_IMAGE_URLS, new String[0]);
        intent.putExtra(VoteNoticeService.VOTE, optionArray.toJSONString());
        startService(intent);

        setResult(RESULT_OK);
        finish();
    }
}

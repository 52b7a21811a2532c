/*
 * Base activity that wires a shared title bar each time a content view is set, turns permission
 * results into per-permission denial callbacks and one all-granted callback, and builds a
 * photo-source picker dialog. Subclasses supply the title text and listeners through initTitle,
 * which runs inside every setContentView call, so it must be ready to return a complete wrapper at
 * that moment. Layouts used here need views with the returnBtn, title and rightBtn ids.
 */
package com.selmelia.weike.android.activity;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.clazzcircle.TitleBarWraper;

/**
 * 带标题栏（返回、标题、右侧按钮）的界面基类，标题栏内容由子类的initTitle给出
 */
public abstract class BaseTitle2Activity extends BaseActivity {

    /**
     * These three fields are assigned in initTitleBar and stay null until setContentView has been
     * called.
     */
    protected RelativeLayout returnBtn;
    protected TextView title;
    protected Button rightBtn;

    /**
     * 标题栏的标题、返回事件、右侧按钮文字及事件
     */
    protected abstract TitleBarWraper initTitle();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after the layout is attached, because findViewById finds nothing before that.
        initTitleBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initTitleBar();
    }

    private void initTitleBar() {
        returnBtn = (RelativeLayout) findViewById(R.id.returnBtn);
        title = (TextView) findViewById(R.id.title);
        rightBtn = (Button) findViewById(R.id.rightBtn);

        // This is called from within setContentView, usually during a subclass's onCreate, so any
        // subclass fields that initTitle reads must already be set by then.
        TitleBarWraper titleBarWraper = initTitle();
        title.setText(titleBarWraper.getTitle());
        // Both buttons are forced visible, whatever visibility the layout declares.
        returnBtn.setVisibility(View.VISIBLE);
        returnBtn.setOnClickListener(titleBarWraper.getLeftListener());
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText(titleBarWraper.getRightText());
        rightBtn.setOnClickListener(titleBarWraper.getRightListener());
    }

    /**
     * 权限申请结果：每个被拒绝的权限回调onDenied，全部授予时回调onGranted
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starting from length > 0 means an empty result, as for an interrupted request, reports
        // neither granted nor denied.
        boolean allGranted = grantResults.length > 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                // Called once for each denied permission, so two denials give two calls, and
                // onGranted is then skipped.
                onDenied(permissions[i]);
            }
        }
        if (allGranted) {
            onGranted();
        }
    }

    /**
     * 权限被拒绝
     */
    public void onDenied(String permission) {
    }

    /**
     * 申请的权限全部授予
     */
    public void onGranted() {
    }

    /**
     * 选择图片来源的对话框：拍照或从相册选择
     *
     * @param titleText       对话框标题，空时不显示
     * @param cameraListener  拍照
     * @param albumListener   从相册选择
     */
    public Dialog initPicSelectPopupWindow(String titleText, final OnClickListener cameraListener,
            final OnClickListener albumListener) {
        final Dialog dialog = new Dialog(this, R.style.a9c_pic_select_dialog);
        View view = getLayoutInflater().inflate(R.layout.pic_select_dialog, null);
        TextView selectTitle = (TextView) view.findViewById(R.id.picSelectTitle);
        // An empty or null title hides the title view with GONE, so it takes no space.
        if (Validators.isEmpty(titleText)) {
            selectTitle.setVisibility(View.GONE);
        } else {
            selectTitle.setText(titleText);
        }
        view.findViewById(R.id.picSelectCamera).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first; the caller's listener then receives the clicked view.
                dialog.dismiss();
                cameraListener.onClick(v);
            }
        });
        view.findViewById(R.id.picSelectAlbum).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                albumListener.onClick(v);
            }
        });
        view.findViewById(R.id.picSelectCancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // The dialog is returned without being shown, so the caller must call show().
        return dialog;
    }
}

/*
 * Builds, without showing, the selection dialogs used for documents and attendance. The first is a
 * wheel picker over any list. The second is a tap list over every AddStepEnum value. Both report
 * the user's choice through OnPopupItemClick, and the caller must call show() on the returned
 * dialog.
 */
package com.selmelia.weike.android.util.popupwindow;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.selmelia.weike.android.entity.officedoc.StepType;
import com.selmelia.weike.android.enums.AddStepEnum;

import java.util.List;

/**
 * 公文、考勤的选择框。返回的对话框由调用者show
 */
public abstract class OfficePopupWindowUtils {

    public interface OnPopupItemClick {
        /**
         * @param resultCode 选中项的值（滚轮选择为0）
         * @param choosePosition 选中项的位置
         */
        void onClick(int resultCode, int choosePosition);
    }

    /**
     * 滚轮选择。加签类型（StepType）显示其内容，其他项显示toString
     *
     * @param title 标题，可为null
     * @param canceledOnTouchOutside 点对话框外是否关闭
     */
    public static Dialog showWheelChoose(Activity activity, String title, final OnPopupItemClick click, List<?> items,
            boolean canceledOnTouchOutside) {
        // Blocking descendant focus stops the picker's inner text field from taking focus, so
        // tapping it does not open the keyboard.
        final NumberPicker picker = new NumberPicker(activity);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // With wrapping off, scrolling stops at the first and last entries instead of cycling
        // around.
        picker.setWrapSelectorWheel(false);
        if (items != null && !items.isEmpty()) {
            String[] names = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                Object item = items.get(i);
                // StepType entries show getContent(); anything else shows String.valueOf, so a
                // null entry appears as "null".
                names[i] = item instanceof StepType ? ((StepType) item).getContent() : String.valueOf(item);
            }
            picker.setMinValue(0);
            // The value range maps one-to-one onto list indices; for example 3 items give values 0
            // to 2, so getValue() is the chosen position.
            picker.setMaxValue(names.length - 1);
            picker.setDisplayedValues(names);
        }
        // When the list is null or empty the picker keeps its default range, and the confirm
        // button closes the dialog without calling back.
        final boolean hasItems = items != null && !items.isEmpty();
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setView(picker)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (hasItems) {
                            click.onClick(0, picker.getValue());
                        }
                    }
                }).setNegativeButton("取消", null).create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    /**
     * 加签的公开属性选择，resultCode为AddStepEnum的值
     *
     * @param title 标题，可为null
     * @param canceledOnTouchOutside 点对话框外是否关闭
     */
    public static Dialog showAttrChoose(Activity activity, String title, final OnPopupItemClick click,
            boolean canceledOnTouchOutside) {
        final AddStepEnum[] values = AddStepEnum.values();
        String[] names = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            // Labels come from AddStepEnum.getChoosedName, in the enum's declaration order.
            names[i] = AddStepEnum.getChoosedName(values[i].getValue());
        }
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The tapped row index maps straight back into the same values array, so
                        // the callback gets that constant's value as resultCode and the row as the
                        // position.
                        click.onClick(values[which].getValue(), which);
                    }
                }).setNegativeButton("取消", null).create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }
}

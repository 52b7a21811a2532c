/*
 * Stateless dialog click listener that forwards the clicked dialog and its button identifier to
 * TestPaperActivity._lambda$closeTPActivityDialog$81.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.content.DialogInterface;

final class CloseDialogClickListener81 implements DialogInterface.OnClickListener {
    /**
     * There are no fields to capture, so one shared object serves every caller, and lambdaFactory$
     * returns it each time.
     */
    private static final CloseDialogClickListener81 instance = new CloseDialogClickListener81();

    private CloseDialogClickListener81() {
    }

    public static DialogInterface.OnClickListener lambdaFactory$() {
        return instance;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        TestPaperActivity._lambda$closeTPActivityDialog$81(dialogInterface, which);
    }
}

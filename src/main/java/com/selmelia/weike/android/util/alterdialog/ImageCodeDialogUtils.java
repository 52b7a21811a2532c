/*
 * Builds and shows a dialog that fetches a picture code from the server, checks the user's typed
 * answer against it on the device, and then asks the server to send an authentication code by SMS
 * or email. The two static show overloads fill a Builder and size the window. Builder.create wires
 * the views and immediately triggers requestImgCode. The OK button calls requestCode only once the
 * typed text matches the decrypted code. The Builder's fields are shared state between these
 * steps: verifyCodeId and verifyCode are written by requestImgCode and read by the text watcher,
 * the OK handler and requestCode, while isRequesting gates the checks while a fetch is running.
 */
package com.selmelia.weike.android.util.alterdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.andframe.bigapple.utils.AlertDialogUtils;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.BindOrChangePhoneVerifyActivity;
import com.selmelia.weike.android.activity.FindPwdEmailActivity;
import com.selmelia.weike.android.activity.FindPwdPhoneActivity;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.entity.Account;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.enums.LoginTypeEnum;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.interfaces.NoDoubleClickListener;
import com.selmelia.weike.android.util.CodeUtils;
import com.selmelia.weike.android.util.DisplayUtils;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.SecurityUtils;
import com.selmelia.weike.android.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds two entry points plus the Builder that does the work; the type constants pick which server
 * URLs and request parameters are used.
 */
public class ImageCodeDialogUtils extends AlertDialogUtils {

    /** 登录忘记密码图形验证码 */
    public static final int FORGET_PWD = 1;
    /** 手机修改绑定图形验证码 */
    public static final int MODIFY_PGONE = 2;

    /**
     * Returns null without building anything when the activity is null or finishing, so callers
     * must null-check. With isShow false, the caller gets a ready dialog to show later, although
     * the first picture-code request has already started inside create.
     */
    public static Dialog show(final Activity context, boolean Cancleable, String websiteConfig, final LoginedUser loginedUser,
            Account account, final int type, String verifyCodeId, final String phone, final boolean resend,
            final CallbackListener listener, boolean isShow) {
        Dialog dialog = null;
        if (context != null && !context.isFinishing()) {
            Builder builder = new Builder(context);
            builder.setWebsiteConfig(websiteConfig);
            builder.setAccount(account);
            builder.setLoginedUser(loginedUser);
            builder.setType(type);
            builder.setVerifyCodeId(verifyCodeId);
            builder.setPhone(phone);
            builder.setResend(resend);
            builder.setListener(listener);
            dialog = builder.create();
            if (dialog == null) {
                return null;
            }
            // One flag controls both outside-touch and back-key cancellation, so the dialog is
            // either fully modal or fully dismissible.
            dialog.setCanceledOnTouchOutside(Cancleable);
            dialog.setCancelable(Cancleable);
            // Window width is fixed at 596 units scaled by DisplayUtils.getRealPx; it must be
            // applied after create, because the window attributes belong to the created dialog.
            android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = (int) DisplayUtils.getRealPx(596);
            dialog.getWindow().setAttributes(lp);

            if (isShow) {
                dialog.show();
            }
        }
        return dialog;
    }

    // 登录--找回密码
    public static Dialog show(final Activity context, boolean Cancleable, String websiteConfig, final LoginedUser loginedUser,
            Account account, final int type, String verifyCodeId, final String phone, String accountType, String email,
            final boolean resend, final CallbackListener listener, boolean isShow) {
        Dialog dialog = null;
        // Same flow as the shorter overload, but it also passes accountType and email, which
        // requestCode needs for FORGET_PWD to choose between the email and mobile endpoints and
        // target activities.
        if (context != null && !context.isFinishing()) {
            Builder builder = new Builder(context);
            builder.setWebsiteConfig(websiteConfig);
            builder.setAccount(account);
            builder.setLoginedUser(loginedUser);
            builder.setType(type);
            builder.setVerifyCodeId(verifyCodeId);
            builder.setPhone(phone);
            builder.setAccountType(accountType);
            builder.setEmail(email);
            builder.setResend(resend);
            builder.setListener(listener);
            dialog = builder.create();
            if (dialog == null) {
                return null;
            }
            dialog.setCanceledOnTouchOutside(Cancleable);
            dialog.setCancelable(Cancleable);
            android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = (int) DisplayUtils.getRealPx(596);
            dialog.getWindow().setAttributes(lp);

            if (isShow) {
                dialog.show();
            }
        }
        return dialog;
    }

    /**
     * Single-use state holder: one Builder backs one dialog, and its fields change over the
     * dialog's life as codes are fetched and refreshed.
     */
    public static class Builder {
        private Context context;

        private String websiteConfig;
        private Account account;
        private LoginedUser loginedUser;
        private String verifyCode;
        private String verifyCodeId;
        /**
         * True from the start of a picture-code fetch until either callback runs; while set, typed
         * input is not checked and OK only shows a wait message.
         */
        private boolean isRequesting;
        private String phone;
        private String email;
        private boolean isResend;
        /**
         * Defaults to FORGET_PWD, so a Builder without setType uses the forget-password URLs.
         */
        private int type = FORGET_PWD;
        private String accountType;
        private CallbackListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public void setWebsiteConfig(String websiteConfig) {
            this.websiteConfig = websiteConfig;
        }

        public void setAccount(Account account) {
            this.account = account;
        }

        public void setLoginedUser(LoginedUser loginedUser) {
            this.loginedUser = loginedUser;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setVerifyCodeId(String verifyCodeId) {
            this.verifyCodeId = verifyCodeId;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setListener(CallbackListener listener) {
            this.listener = listener;
        }

        public void setResend(boolean resend) {
            this.isResend = resend;
        }

        /**
         * Inflates the layout, fixes widths for the input box (320) and picture (210) with a
         * 16-unit right margin, and attaches listeners. The returned dialog is not shown here.
         */
        public Dialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final Dialog dialog = new Dialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.image_code_dialog, null);
            RelativeLayout contentLayout = (RelativeLayout) layout.findViewById(R.id.contentLayout);
            final EditText content = (EditText) layout.findViewById(R.id.content);
            contentLayout.getLayoutParams().width = (int) DisplayUtils.getRealPx(320);
            content.getLayoutParams().width = (int) DisplayUtils.getRealPx(320);
            ((LinearLayout.LayoutParams) contentLayout.getLayoutParams()).setMargins(0, 0, (int) DisplayUtils.getRealPx(16), 0);
            final ImageView compareImg = (ImageView) layout.findViewById(R.id.compareImg);
            final ImageView imageCode = (ImageView) layout.findViewById(R.id.imageCode);
            imageCode.getLayoutParams().width = (int) DisplayUtils.getRealPx(210);
            Button cancelBtn = (Button) layout.findViewById(R.id.cancleBtn);
            final Button okBtn = (Button) layout.findViewById(R.id.okBtn);

            // Tapping the picture refreshes it by sending a new request, which includes the
            // current verifyCodeId once one exists.
            imageCode.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    requestImgCode(imageCode);
                }
            });
            // Fires the first picture-code request as soon as the dialog is built, so a picture
            // appears without any user tap.
            imageCode.performClick();
            content.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Hides the tick or cross whenever there is no code to compare against,
                    // whether a fetch is still running or no code has arrived yet.
                    if (isRequesting) {
                        compareImg.setVisibility(View.GONE);
                        return;
                    }
                    if (Validators.isEmpty(verifyCode)) {
                        compareImg.setVisibility(View.GONE);
                        return;
                    }
                    String str = content.getEditableText().toString().trim();
                    // The mark appears only once the trimmed input length equals the code length,
                    // and the comparison ignores case. For example, with code "aB3d", input "ab3"
                    // shows nothing, "ab3d" shows the tick and "ab3x" shows the cross.
                    if (!Validators.isEmpty(str) && str.length() == verifyCode.length()) {
                        if (verifyCode.equalsIgnoreCase(str)) {
                            compareImg.setVisibility(View.VISIBLE);
                            compareImg.setImageResource(R.drawable.icon_image_code_right);
                        }
                        else {
                            compareImg.setVisibility(View.VISIBLE);
                            compareImg.setImageResource(R.drawable.icon_image_code_wrong);
                        }
                    }
                    else {
                        compareImg.setVisibility(View.GONE);
                    }
                }
            });
            cancelBtn.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    dialog.dismiss();
                }
            });
            okBtn.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Repeats the watcher's checks at click time, because the user may press OK
                    // before typing triggers the watcher, or after a refresh has replaced the
                    // code.
                    if (isRequesting) {
                        compareImg.setVisibility(View.GONE);
                        ToastUtils.displayTextShort(context, "正在获取验证码，请稍后");
                        return;
                    }
                    if (Validators.isEmpty(verifyCode)) {
                        compareImg.setVisibility(View.GONE);
                        ToastUtils.displayTextShort(context, "请刷新验证码");
                        return;
                    }
                    String str = content.getEditableText().toString().trim();
                    // Here, wrong length also shows the cross and a toast, unlike the watcher,
                    // which hides the mark for partial input.
                    if (!Validators.isEmpty(str) && str.length() == verifyCode.length()) {
                        if (verifyCode.equalsIgnoreCase(str)) {
                            compareImg.setVisibility(View.VISIBLE);
                            compareImg.setImageResource(R.drawable.icon_image_code_right);
                            // Only a matching answer reaches the server send-code request; the
                            // dialog stays open until that request succeeds.
                            requestCode(okBtn, dialog);
                        }
                        else {
                            compareImg.setVisibility(View.VISIBLE);
                            compareImg.setImageResource(R.drawable.icon_image_code_wrong);
                            ToastUtils.displayTextShort(context, "请输入正确的验证码");
                        }
                    }
                    else {
                        compareImg.setVisibility(View.VISIBLE);
                        compareImg.setImageResource(R.drawable.icon_image_code_wrong);
                        ToastUtils.displayTextShort(context, "请输入正确的验证码");
                    }
                }
            });

            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Sends the request through BaseHttpTask and stores the answer in verifyCodeId and
         * verifyCode. The picture is drawn on the device by CodeUtils from the decrypted text, not
         * downloaded as an image.
         */
        private void requestImgCode(final ImageView imageCode) {
            isRequesting = true;
            BaseHttpTask task = new BaseHttpTask(context, false);

            task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {

                @Override
                public void successCallback(Results result) {
                    // Cleared first so the text watcher and OK button resume checking even if
                    // decoding below fails.
                    isRequesting = false;

                    @SuppressWarnings("unchecked")
                    Map<String, String> map = (Map<String, String>) result.getObject();
                    // Replaces the stored id with the server's, so a later send-code request pairs
                    // with the newest picture.
                    verifyCodeId = map.get("verifyCodeId");

                    String verifyCodeValue = map.get("verifyCodeValue");
                    String decodeCode = null;
                    try {
                        // The server value is decrypted with a fixed key. Any exception is caught
                        // and the code falls back to an empty string, so no picture is rendered
                        // from bad data.
                        decodeCode = SecurityUtils.decrypt(verifyCodeValue, "SECURITY_KEY_PLACEHOLDER");

                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        decodeCode = "";
                    }
                    // The decrypted text is the only reference that the text watcher and OK button
                    // compare against.
                    verifyCode = decodeCode;
                    CodeUtils codeUtils = CodeUtils.getInstance();
                    // CodeUtils is reached through getInstance; the code is set just before
                    // createBitmap so the bitmap reflects this response. The bitmap is applied
                    // only when it is non-null, leaving the previous picture in place otherwise.
                    codeUtils.setCode(decodeCode);
                    Bitmap bitmap = codeUtils.createBitmap();
                    if (bitmap != null) {
                        imageCode.setImageBitmap(bitmap);
                    }
                }
            });
            task.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {

                @Override
                public void failCallback(Results result) {
                    // On failure, verifyCode keeps any earlier value, so a code fetched before
                    // still validates input.
                    isRequesting = false;
                    if (!Validators.isEmpty(result.getMessage())) {
                        ToastUtils.displayTextShort(context, result.getMessage());
                    }
                }
            });
            task.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {

                @Override
                public Object dataCallback(JSONObject jsonObj) throws JSONException {

                    // Turns the JSON response into a two-key map; the success callback casts
                    // result.getObject() back to this same map shape.
                    Map<String, String> map = new HashMap<String, String>();

                    map.put("verifyCodeId", JsonEntityUtils.getNotNullString(jsonObj, "verifyCodeId"));
                    map.put("verifyCodeValue", JsonEntityUtils.getNotNullString(jsonObj, "verifyCodeValue"));
                    return map;
                }
            });
            // Dereferences loginedUser unconditionally, so both request methods require a non-null
            // logged-in user even for the forget-password flow.
            Params ticketParam = new Params(loginedUser.getTicket());

            String httpUrl = null;
            Map<String, String> paramsMap = new HashMap<String, String>();
            // FORGET_PWD uses the websiteConfig passed by the caller with a .htm path.
            // MODIFY_PGONE uses the user's own website config with a .json path.
            if (type == FORGET_PWD) {
                httpUrl = websiteConfig + "/message/getImgAuthCode.htm";
            }
            else if (type == MODIFY_PGONE) {
                httpUrl = loginedUser.getWebsiteConfig().getEtohUrl() + "/message/getImgAuthCode.json";
            }
            // The first request sends no id. Later refreshes send the previous verifyCodeId.
            if (!Validators.isEmpty(verifyCodeId)) {
                paramsMap.put("verifyCodeId", verifyCodeId);
            }
            Params urlParam = new Params(httpUrl);
            Params paramsMapParam = new Params(paramsMap);
            // The ticket, URL and parameter map are passed as three positional Params in this
            // order.
            task.execute(ticketParam, urlParam, paramsMapParam);
        }

        /**
         * Asks the server to send a code. On success it either hands control to the listener
         * (resend) or opens the next verification screen.
         */
        private void requestCode(final Button okBtn, final Dialog dialog) {
            // Returns silently with no toast when the required address is missing. MODIFY_PGONE
            // needs a phone; FORGET_PWD needs a phone or an email.
            if (type == MODIFY_PGONE && Validators.isEmpty(phone)) {
                return;
            }
            if (type == FORGET_PWD && Validators.isEmpty(phone) && Validators.isEmpty(email)) {
                return;
            }
            // OK stays disabled for the rest of the request to block duplicate sends. Only the
            // fail callback re-enables it, because success dismisses the dialog.
            okBtn.setEnabled(false);
            BaseHttpTask task = new BaseHttpTask(context, false);
            task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {

                @Override
                public void successCallback(Results result) {
                    // Dismissed before navigation or the listener call; the listener still
                    // receives this dialog as its argument.
                    dialog.dismiss();
                    if (type == FORGET_PWD) {
                        // A resend comes from a screen that is already open, so it only notifies
                        // the listener instead of starting another activity.
                        if (isResend) {
                            if (listener != null) {
                                listener.okClick(dialog);
                            }
                        }
                        else {
                            Intent intent = new Intent();
                            // The target screen and its extras follow accountType: email goes to
                            // FindPwdEmailActivity with "EmailNum", and mobile goes to
                            // FindPwdPhoneActivity with "phoneNum" and "website".
                            if (LoginTypeEnum.EMAIL.getValue().equals(accountType)) {
                                intent.setClass(context, FindPwdEmailActivity.class);
                                intent.putExtra("EmailNum", email);
                            }
                            else if (LoginTypeEnum.MOBILE.getValue().equals(accountType)) {
                                intent.setClass(context, FindPwdPhoneActivity.class);
                                intent.putExtra("phoneNum", phone);
                                intent.putExtra("website", websiteConfig);
                            }
                            context.startActivity(intent);
                        }
                    }
                    else {
                        if (isResend) {
                            if (listener != null) {
                                listener.okClick(dialog);
                            }
                        }
                        else {
                            // The Account is passed as a Serializable under "account_str" together
                            // with the phone, so the next screen can finish binding or changing
                            // the number.
                            Intent intent = new Intent(context, BindOrChangePhoneVerifyActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("account_str", account);
                            bundle.putString("param_phone", phone);

                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                }
            });
            task.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {

                @Override
                public void failCallback(Results result) {
                    // Re-enables OK so the user can retry; the typed code and the picture are left
                    // unchanged.
                    okBtn.setEnabled(true);
                    if (!Validators.isEmpty(result.getMessage())) {
                        ToastUtils.displayTextShort(context, result.getMessage());
                    }
                }
            });
            task.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {

                @Override
                public Object dataCallback(JSONObject jsonObj) throws JSONException {
                    // The send-code response carries no payload this flow uses, so nothing is
                    // parsed.
                    return null;
                }
            });
            Params ticketParam = new Params(loginedUser.getTicket());

            String httpUrl = null;
            Map<String, String> paramsMap = new HashMap<String, String>();
            // The email path sends only the address. The mobile path also sends the picture code's
            // id and its decrypted value, so the server can match them.
            if (type == FORGET_PWD) {

                if (LoginTypeEnum.EMAIL.getValue().equals(accountType)) {
                    httpUrl = websiteConfig + "/message/sendAuthCode2Email.htm";
                    paramsMap.put("email", email);
                }
                else if (LoginTypeEnum.MOBILE.getValue().equals(accountType)) {
                    httpUrl = websiteConfig + "/message/sendAuthCode2Mobile.htm";
                    paramsMap.put("mobile", phone);
                    paramsMap.put("type", "0");
                    // verifyCodeId and verifyCode come from the latest successful requestImgCode,
                    // which are the same values the OK handler just matched.
                    paramsMap.put("verifyCodeId", verifyCodeId);
                    paramsMap.put("verifyCodeValue", verifyCode);
                }
            }
            else if (type == MODIFY_PGONE) {
                httpUrl = loginedUser.getWebsiteConfig().getEtohUrl() + "/message/sendAuthCode2Mobile.json";
                paramsMap.put("mobile", phone);
                // The "type" parameter is "2" for a phone change, versus "0" for forget-password
                // by mobile.
                paramsMap.put("type", "2");
                paramsMap.put("verifyCodeId", verifyCodeId);
                paramsMap.put("verifyCodeValue", verifyCode);
            }
            Params urlParam = new Params(httpUrl);
            Params paramsMapParam = new Params(paramsMap);
            task.execute(ticketParam, urlParam, paramsMapParam);
        }
    }

    /**
     * Called only on a successful send when resend is true, after the dialog has been dismissed.
     */
    public interface CallbackListener {
        void okClick(DialogInterface dialog);
    }

}

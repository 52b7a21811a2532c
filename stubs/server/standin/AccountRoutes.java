/*
 * The constructor registers every handler on the shared backend, and each handler finds its caller
 * by matching the request's ticket against the backend's users. State passes between routes
 * through the public maps, so calls must come in order. A type 2 SMS request consumes the code
 * made by getImgAuthCode. validateAuthCode consumes the SMS code and records the mobile in
 * validated. A phone change or a merge then consumes that entry, so each validation allows one
 * such change. decide only accepts a QR code already mapped to an empty string in qrLogins, and no
 * route here adds one.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.weike.android.util.SecurityUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import standin.BackendStandIn.User;

/**
 * Stand-in for the school server's account paths: image codes, SMS codes sent to a mobile (kept
 * here instead of being texted), their validation, the profile update (name, sex, phone,
 * password), merging parent accounts, the public accounts a user is bound to and confirming a PC
 * QR-code login for one of them.
 */
public class AccountRoutes {

    private final BackendStandIn backend;
    private final Random random = new Random();

    /** verifyCodeId -> image code shown to the user */
    public final Map<String, String> imageCodes = new LinkedHashMap<String, String>();
    /** mobile -> last SMS code sent to it */
    public final Map<String, String> smsCodes = new HashMap<String, String>();
    /** userId -> mobile whose SMS code that user has validated */
    public final Map<String, String> validated = new HashMap<String, String>();
    /** userId -> sex (1 male, 2 female) */
    public final Map<String, Integer> sex = new HashMap<String, Integer>();
    /** merged userId -> userId of the account it was merged into */
    public final Map<String, String> mergedInto = new HashMap<String, String>();
    /** publicCode -> userId of its manager (the user it is bound to) */
    public final Map<String, String> publicAccounts = new LinkedHashMap<String, String>();
    /** publicCode -> name shown */
    public final Map<String, String> publicNames = new HashMap<String, String>();
    /** QR code shown on a PC -> publicCode logged in with it ("" while not confirmed) */
    public final Map<String, String> qrLogins = new HashMap<String, String>();

    public AccountRoutes(BackendStandIn backend) {
        this.backend = backend;
        backend.route("/message/getImgAuthCode.json", p -> {
            if (user(p) == null) {
                return BackendStandIn.fail("请重新登录");
            }
            imageCodes.remove(p.get("verifyCodeId"));
            String id = UUID.randomUUID().toString();
            String code = Integer.toString(1000 + random.nextInt(9000));
            imageCodes.put(id, code);
            JSONObject ret = BackendStandIn.ok();
            ret.put("verifyCodeId", id);
            // the image code travels encrypted with the key the app decrypts it with
            ret.put("verifyCodeValue", SecurityUtils.encrypt(code, "SECURITY_KEY_PLACEHOLDER"));
            return ret;
        });
        backend.route("/message/sendAuthCode2Mobile.json", p -> {
            if (user(p) == null) {
                return BackendStandIn.fail("请重新登录");
            }
            if ("2".equals(p.get("type"))) {
                String imageCode = imageCodes.remove(p.get("verifyCodeId"));
                if (imageCode == null || !imageCode.equalsIgnoreCase(p.get("verifyCodeValue"))) {
                    return BackendStandIn.fail("图形验证码错误");
                }
            }
            smsCodes.put(p.get("mobile"), Integer.toString(100000 + random.nextInt(900000)));
            return BackendStandIn.ok();
        });
        backend.route("/user/validateAuthCode.json", p -> {
            User user = user(p);
            String mobile = p.get("mobile");
            String code = smsCodes.get(mobile);
            if (user == null || code == null || !code.equals(p.get("authCode"))) {
                return BackendStandIn.fail("验证码错误");
            }
            smsCodes.remove(mobile);
            validated.put(user.userId, mobile);
            return BackendStandIn.ok();
        });
        backend.route("/user/personInfoModify.htm", p -> {
            User user = user(p);
            if (user == null || !user.userId.equals(p.get("userId"))) {
                return BackendStandIn.fail("请重新登录");
            }
            switch (p.get("type")) {
                case "1":
                    user.realName = p.get("nickName");
                    break;
                case "2":
                    sex.put(user.userId, Integer.valueOf(p.get("sex")));
                    break;
                case "4":
                    if (!p.get("phone").equals(validated.remove(user.userId))) {
                        return BackendStandIn.fail("请先验证手机号");
                    }
                    user.phone = p.get("phone");
                    break;
                case "5":
                    if (!user.password.equals(p.get("oldPassword"))) {
                        return BackendStandIn.fail("当前密码不正确");
                    }
                    user.password = p.get("newPassword");
                    break;
                default:
                    return BackendStandIn.fail("参数错误");
            }
            JSONObject ret = BackendStandIn.ok();
            ret.put("message", "修改成功");
            return ret;
        });
        backend.route("/user/2/merge.json", p -> {
            User target = user(p);
            if (target == null || !target.userId.equals(p.get("targetId"))
                    || !target.phone.equals(validated.remove(target.userId))) {
                return BackendStandIn.fail("合并失败");
            }
            String[] sourceIds = p.get("sourceIds").split(",");
            for (String sourceId : sourceIds) {
                User source = backend.users.get(sourceId);
                if (source == null || source == target || source.ownerType != 3 || !target.phone.equals(source.phone)) {
                    return BackendStandIn.fail("合并失败");
                }
            }
            for (String sourceId : sourceIds) {
                backend.users.remove(sourceId);
                mergedInto.put(sourceId, target.userId);
            }
            return BackendStandIn.ok();
        });
        backend.route("/public/2/bindJudge.json", p -> {
            User user = user(p);
            JSONArray bound = new JSONArray();
            for (Map.Entry<String, String> account : publicAccounts.entrySet()) {
                if (user != null && user.userId.equals(account.getValue())) {
                    JSONObject info = new JSONObject();
                    info.put("publicCode", account.getKey());
                    info.put("name", publicNames.get(account.getKey()));
                    bound.add(info);
                }
            }
            if (bound.isEmpty()) {
                return BackendStandIn.fail("请先在电脑端绑定账号");
            }
            JSONObject ret = BackendStandIn.ok();
            ret.put("publicInfo", bound);
            return ret;
        });
        backend.route("/public/2/decide.json", p -> {
            User user = user(p);
            String qrCode = p.get("qrCodeValue");
            if (user == null || !"".equals(qrLogins.get(qrCode))) {
                return BackendStandIn.fail("二维码已失效，请刷新后重新扫描");
            }
            if (!user.userId.equals(publicAccounts.get(p.get("publicCode")))) {
                return BackendStandIn.fail("你不是该公众号的管理员");
            }
            qrLogins.put(qrCode, p.get("publicCode"));
            return BackendStandIn.ok();
        });
    }

    /** The logged-in user whose ticket the request carries. */
    private User user(Map<String, String> params) {
        for (User user : backend.users.values()) {
            if (user.ticket != null && user.ticket.equals(params.get("ticket"))) {
                return user;
            }
        }
        return null;
    }
}

package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the school server's start, registration and password paths: the push binding, the
 * module switches and name remarks fetched after login, the register notice, the phone check, SMS,
 * e-mail and image codes, registering, binding a phone and resetting a password. SMS codes are kept in
 * {@link #smsCodes} (what the phone would receive).
 */
public class StartRoutes {

    /** The key the app decrypts the image code with (util.SecurityUtils, ImageCodeDialogUtils). */
    private static final String IMAGE_CODE_KEY = "SECURITY_KEY_PLACEHOLDER";

    /** A name remark one user gave another. */
    public static class Remark {
        public String userId;
        public String targetId;
        public String remark;
        public long modifyTime;
    }

    private final BackendStandIn backend;
    private final SecureRandom random = new SecureRandom();

    /** Last SMS code sent to each mobile. */
    public final Map<String, String> smsCodes = new HashMap<String, String>();
    /** Last code sent to each e-mail address (what the mailbox would receive). */
    public final Map<String, String> emailCodes = new HashMap<String, String>();
    /** Image codes handed out, by verifyCodeId. */
    public final Map<String, String> imageCodes = new HashMap<String, String>();
    /** Mobiles whose SMS code was validated and not yet used. */
    public final Set<String> verifiedMobiles = new HashSet<String>();
    public final List<Remark> remarks = new ArrayList<Remark>();
    public String registerExplain = "";

    public StartRoutes(BackendStandIn backend) {
        this.backend = backend;
        backend.route("/remark/remarkList.json", p -> {
            BackendStandIn.User user = byTicket(p);
            if (user == null) {
                return BackendStandIn.fail("登录已过期，请重新登录");
            }
            long since = p.get("latestModifyTime") == null ? 0 : Long.parseLong(p.get("latestModifyTime"));
            JSONArray list = new JSONArray();
            for (Remark r : remarks) {
                if (r.userId.equals(user.userId) && r.modifyTime > since) {
                    JSONObject o = new JSONObject();
                    o.put("userId", r.userId);
                    o.put("targetId", r.targetId);
                    o.put("remark", r.remark);
                    o.put("modifyTime", r.modifyTime);
                    list.add(o);
                }
            }
            JSONObject ret = BackendStandIn.ok();
            ret.put("remarkList", list);
            return ret;
        });
        backend.route("/registerExplain.htm", p -> {
            JSONObject ret = BackendStandIn.ok();
            ret.put("message", registerExplain);
            return ret;
        });
        backend.route("/user/existUser.htm", p -> {
            String text = p.get("text");
            if (text == null || (byPhone(text) == null && backend.findByName(text) == null)) {
                return BackendStandIn.fail("用户不存在");
            }
            return BackendStandIn.ok();
        });
        backend.route("/message/getImgAuthCode.htm", p -> {
            String id = UUID.randomUUID().toString();
            String code = Integer.toString(1000 + random.nextInt(9000));
            imageCodes.put(id, code);
            JSONObject ret = BackendStandIn.ok();
            ret.put("verifyCodeId", id);
            ret.put("verifyCodeValue", encrypt(code));
            return ret;
        });
        backend.route("/message/sendAuthCode2Mobile.htm", p -> {
            String mobile = p.get("mobile");
            if (mobile == null || !mobile.matches("\\d{11}")) {
                return BackendStandIn.fail("手机号格式不正确");
            }
            if ("1".equals(p.get("type"))) {
                // 注册
                if (byPhone(mobile) != null) {
                    return BackendStandIn.fail("该手机号已被注册");
                }
            } else {
                // 找回密码：先核对图形验证码
                String image = imageCodes.remove(String.valueOf(p.get("verifyCodeId")));
                if (image == null || !image.equalsIgnoreCase(p.get("verifyCodeValue"))) {
                    return BackendStandIn.fail("图形验证码错误");
                }
                if (byPhone(mobile) == null) {
                    return BackendStandIn.fail("该手机号尚未注册");
                }
            }
            smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
            return BackendStandIn.ok();
        });
        backend.route("/message/sendAuthCode2Email.htm", p -> {
            String email = p.get("email");
            if (email == null || backend.users.values().stream().noneMatch(u -> !u.email.isEmpty() && u.email.equals(email))) {
                return BackendStandIn.fail("该邮箱尚未绑定账号");
            }
            emailCodes.put(email, String.format("%06d", random.nextInt(1000000)));
            return BackendStandIn.ok();
        });
        backend.route("/user/validateAuthCode.htm", p -> {
            if (!checkCode(p)) {
                return BackendStandIn.fail("验证码错误");
            }
            verifiedMobiles.add(p.get("mobile"));
            return BackendStandIn.ok();
        });
        backend.route("/user/register.htm", p -> {
            String mobile = p.get("mobile");
            int ownerType = Integer.parseInt(p.get("ownerType"));
            if (mobile == null || mobile.isEmpty()) {
                if (ownerType != 1) {
                    return BackendStandIn.fail("请输入手机号");
                }
                mobile = "";
            } else if (byPhone(mobile) != null) {
                // the parent path (SignUpParentsActivity) registers with no SMS step
                return BackendStandIn.fail("该手机号已被注册");
            }
            BackendStandIn.User user = backend.addUser(mobile, p.get("pwd"), p.get("realName"), ownerType);
            if (ownerType == 1) {
                // 学生的账号是分配给他的微课号（「我」页显示的那个）
                user.userName = String.valueOf(backend.sequence(user));
            }
            user.phone = mobile;
            JSONObject ret = BackendStandIn.ok();
            // 学生注册返回分配的账号
            ret.put("message", ownerType == 1 ? user.userName : "注册成功");
            return ret;
        });
        backend.route("/user/bindMobile.htm", p -> {
            BackendStandIn.User user = backend.findByName(String.valueOf(p.get("sequence")));
            if (user == null) {
                return BackendStandIn.fail("用户不存在");
            }
            if (!checkCode(p)) {
                return BackendStandIn.fail("验证码错误");
            }
            if (byPhone(p.get("mobile")) != null) {
                return BackendStandIn.fail("该手机号已被注册");
            }
            user.phone = p.get("mobile");
            return BackendStandIn.ok();
        });
        backend.route("/user/resetPwd.htm", p -> {
            String mobile = p.get("mobile");
            BackendStandIn.User user = byPhone(mobile);
            if (user == null) {
                return BackendStandIn.fail("该手机号尚未注册");
            }
            if (!verifiedMobiles.remove(mobile)) {
                return BackendStandIn.fail("请先验证手机号");
            }
            // pwd 是 SecurityUtils.encodeBySelf：UTF-8 字节倒序后 Base64
            byte[] bytes = Base64.getDecoder().decode(p.get("pwd"));
            byte[] plain = new byte[bytes.length];
            for (int i = 0; i < bytes.length; i++) {
                plain[i] = bytes[bytes.length - 1 - i];
            }
            user.password = new String(plain, StandardCharsets.UTF_8);
            return BackendStandIn.ok();
        });
    }

    public Remark addRemark(String userId, String targetId, String remark) {
        Remark r = new Remark();
        r.userId = userId;
        r.targetId = targetId;
        r.remark = remark;
        r.modifyTime = System.currentTimeMillis();
        remarks.add(r);
        return r;
    }

    private boolean checkCode(Map<String, String> p) {
        String code = smsCodes.get(String.valueOf(p.get("mobile")));
        return code != null && code.equals(p.get("authCode"));
    }

    private BackendStandIn.User byPhone(String phone) {
        for (BackendStandIn.User user : backend.users.values()) {
            if (phone != null && !phone.isEmpty() && phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    private BackendStandIn.User byTicket(Map<String, String> p) {
        BackendStandIn.User user = backend.users.get(String.valueOf(p.get("userId")));
        return user != null && user.ticket != null && user.ticket.equals(p.get("ticket")) ? user : null;
    }

    private static String encrypt(String code) throws Exception {
        byte[] key = new byte[16];
        byte[] src = IMAGE_CODE_KEY.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(src, 0, key, 0, Math.min(src.length, key.length));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(code.getBytes(StandardCharsets.UTF_8)));
    }
}

package com.upyun.api.utils;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Stand-in for the UpYun form-upload helper (no such artifact on Maven Central): builds the upload policy and its signature. */
public class UpYunUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /** Base64 of the JSON policy {"save-key", "expiration" (seconds since the epoch), "bucket"}. */
    public static String makePolicy(String saveKey, long expiration, String bucket) throws JSONException {
        JSONObject policy = new JSONObject();
        policy.put("save-key", saveKey);
        policy.put("expiration", expiration);
        policy.put("bucket", bucket);
        return Base64.encodeToString(policy.toString().getBytes(UTF_8), Base64.NO_WRAP);
    }

    /** Lower-case hex MD5 of the given text. */
    public static String signature(String source) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

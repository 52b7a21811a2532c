/*
 * Decides whether a URL's host equals a host from the stored website configurations or is a
 * subdomain of one, reading the configurations from the database on every call.
 */
package com.selmelia.weike.android.util;

import android.net.Uri;

import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.entity.WebsiteConfig;

/**
 * 网页白名单：各区域网站（网站配置中的地址）所在的域名及其子域名
 */
public abstract class WhiteListUtils {

    public static boolean checkInList(String url) {
        String host = getHost(url);
        // A null URL, or one with no host such as a relative path, is never in the list.
        if (host == null) {
            return false;
        }
        for (WebsiteConfig websiteConfig : DBManager.getWebsiteConfigDaoAdapter().getAllWebsiteConifgsMap().values()) {
            String trustedHost = getHost(websiteConfig.getEtohUrl());
            // The leading dot limits suffix matches to whole labels: with trusted host
            // example.com, a.example.com passes but myexample.com does not.
            if (trustedHost != null && (host.equals(trustedHost) || host.endsWith("." + trustedHost))) {
                return true;
            }
        }
        return false;
    }

    private static String getHost(String url) {
        if (url == null) {
            return null;
        }
        String host = Uri.parse(url).getHost();
        // Lower-casing both sides makes the host comparison case-insensitive.
        return host == null ? null : host.toLowerCase();
    }
}

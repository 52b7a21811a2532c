/*
 * Loads per-region website settings from a bundled JSON asset into the website_config table and
 * looks them up by region. initWebsiteConfigs reads and parses the whole asset, optionally
 * replaces every base URL with the system property, then deletes all rows and inserts one per
 * entry. getWebsiteConfig reads through the DAO's map keyed by region id, so it reflects whatever
 * the last init wrote.
 */
package com.selmelia.weike.android.model;

import android.content.ContentValues;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.db.WebsiteConfigDaoAdapter;
import com.selmelia.weike.android.entity.WebsiteConfig;
import com.selmelia.weike.android.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 各地区的网站配置。配置随应用发布在 assets/website.json（[{"regionId":…, "etohUrl":…}]），
 * 启动时写入 website_config 表；设置了系统属性 weike.etohUrl 时，用它替换各地区的网站地址
 * （测试和启动命令用它指向本机的测试服务器）。
 */
public class WebsiteConfigModel {

    private static final String TAG = WebsiteConfigModel.class.getSimpleName();

    /** 随应用发布的配置文件 */
    public static final String WEBSITE_CONFIG_FILE = "website.json";

    /** 替换网站地址的系统属性 */
    public static final String ETOH_URL_PROPERTY = "weike.etohUrl";

    private final Context context;

    public WebsiteConfigModel(Context context) {
        this.context = context;
    }

    /**
     * 读取配置文件，重写 website_config 表
     */
    public void initWebsiteConfigs() {
        List<WebsiteConfig> websiteConfigs = readWebsiteConfigs();
        // A read failure returns before the delete, so the existing table stays as it was.
        if (websiteConfigs == null) {
            return;
        }
        String etohUrl = System.getProperty(ETOH_URL_PROPERTY);
        WebsiteConfigDaoAdapter websiteConfigDaoAdapter = DBManager.getWebsiteConfigDaoAdapter();
        // A null where-clause deletes every row, so the table ends up holding exactly the file's
        // entries.
        websiteConfigDaoAdapter.delete("website_config", null, null);
        for (WebsiteConfig websiteConfig : websiteConfigs) {
            // A null or empty property keeps each entry's own URL; a non-empty one gives every
            // region the same URL.
            if (!Validators.isEmpty(etohUrl)) {
                websiteConfig.setEtohUrl(etohUrl);
            }
            ContentValues values = new ContentValues();
            values.put("region_id", websiteConfig.getRegionId());
            values.put("etoh_url", websiteConfig.getEtohUrl());
            websiteConfigDaoAdapter.insert("website_config", null, values);
        }
    }

    /**
     * 地区的网站配置，没有时返回null
     */
    public WebsiteConfig getWebsiteConfig(String regionId) {
        return DBManager.getWebsiteConfigDaoAdapter().getAllWebsiteConifgsMap().get(regionId);
    }

    /**
     * Returns null on I/O failure; fastjson parse errors are runtime exceptions, not caught here,
     * and reach the caller.
     */
    private List<WebsiteConfig> readWebsiteConfigs() {
        InputStream in = null;
        try {
            in = context.getAssets().open(WEBSITE_CONFIG_FILE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // Decoding only after all bytes are buffered keeps multi-byte UTF-8 characters from
            // being split at 1024-byte chunk edges.
            return JSON.parseArray(out.toString("UTF-8"), WebsiteConfig.class);
        } catch (IOException e) {
            LogUtils.error(TAG, "读取网站配置失败", e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogUtils.error(TAG, e);
                }
            }
        }
    }
}

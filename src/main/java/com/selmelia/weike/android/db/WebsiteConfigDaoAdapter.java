/*
 * Reads every row of website_config into WebsiteConfig objects and returns them as a map keyed by
 * region id. The MultiRowMapper builds one object per cursor row, and the resulting list is then
 * copied into a LinkedHashMap.
 */
package com.selmelia.weike.android.db;

import android.database.Cursor;

import com.selmelia.andframe.bigapple.db.BasicDao2;
import com.selmelia.andframe.bigapple.db.callback.MultiRowMapper;
import com.selmelia.weike.android.entity.WebsiteConfig;

import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 各地区的服务器地址配置
 */
public class WebsiteConfigDaoAdapter extends BasicDao2 {

    private static final String FIND_ALL_WEBSITE_CONFIG = "SELECT region_id,etoh_url FROM website_config";

    /**
     * 所有地区的配置, 键为地区id
     */
    public Map<String, WebsiteConfig> getAllWebsiteConifgsMap() {
        // LinkedHashMap keeps iteration in the order the rows came back from the query.
        Map<String, WebsiteConfig> websiteConfigMap = new LinkedHashMap<String, WebsiteConfig>();
        // The SELECT has no placeholders, so null is passed as the argument array.
        List<WebsiteConfig> websiteConfigs = query(FIND_ALL_WEBSITE_CONFIG, null, new MultiRowMapper<WebsiteConfig>() {

            @Override
            public WebsiteConfig mapRow(Cursor cursor, int rowNum) throws SQLException {
                WebsiteConfig websiteConfig = new WebsiteConfig();
                // Columns are found by name, so reordering the SELECT list does not break the
                // mapping.
                websiteConfig.setRegionId(cursor.getString(cursor.getColumnIndex("region_id")));
                websiteConfig.setEtohUrl(cursor.getString(cursor.getColumnIndex("etoh_url")));
                return websiteConfig;
            }
        });
        for (WebsiteConfig websiteConfig : websiteConfigs) {
            // If two rows share a region_id, the later row replaces the earlier value under that
            // key, while the key keeps its first position in the iteration order.
            websiteConfigMap.put(websiteConfig.getRegionId(), websiteConfig);
        }
        return websiteConfigMap;
    }
}

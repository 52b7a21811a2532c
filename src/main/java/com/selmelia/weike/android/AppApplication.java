/*
 * Application entry point that keeps a static reference to itself and, in onCreate, initializes
 * the database, skin resources, Fresco, ARouter and the regional website configuration.
 */
package com.selmelia.weike.android;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.selmelia.andframe.bigapple.db.DBHelper;
import com.selmelia.weike.android.model.WebsiteConfigModel;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * 应用入口：初始化数据库、皮肤资源、图片加载（Fresco，英语模块的图片控件）、英语模块的页面路由（ARouter）和各地区的网站配置
 */
public class AppApplication extends Application {

    private static AppApplication application;

    public static AppApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getApplication returns null until this assignment has run.
        application = this;
        // 数据库，建表脚本在 assets/db/schema.sql
        DBHelper.init(this, "weike.db", 1, "db/schema.sql");
        SkinResourcesUtils.init(this);
        Fresco.initialize(this);
        // Fresco and ARouter are initialized before any screen can use image views or route
        // lookups.
        ARouter.init(this);
        // 各地区的网站地址写入 website_config 表
        new WebsiteConfigModel(this).initWebsiteConfigs();
    }
}

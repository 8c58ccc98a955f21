/*
 * Sets up app-wide services when the process starts: image loading, shared preferences, network
 * utilities, a GreenDao database, the small-video recorder cache directory and JPush, then records
 * channel and version data in shared preferences. The application context and instance are kept in
 * static fields so other code can reach them. A video cache proxy server is created lazily on
 * first request and reused afterwards.
 */
package com.talretro.business;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.danikula.videocache.HttpProxyCacheServer;
import com.mabeijianxi.smallvideorecord2.DeviceUtils;
import com.mabeijianxi.smallvideorecord2.JianXiCamera;
import com.work.util.AppUtils;
import com.work.util.NetworkUtils;
import com.work.util.SharedUtils;
import com.pelrono.db.GreenDao;
import com.pelrono.factory.ImageHelper;

import java.io.File;

public class TALRETROApplication extends MultiDexApplication {

    /**
     * Set in onCreate; null until the application has been created.
     */
    private static TALRETROApplication instance;
    public static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;
        instance = this;

        MultiDex.install(this);

        ImageHelper.getInstance().load(this);//初始化imageloader

        SharedUtils.init(this);//sp初始化

        NetworkUtils.init(this);

        GreenDao.initialize(this, "talretro_business.db");

        initSmallVideo(this);

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        onChannel();
    }

    /**
     * Created on the first getProxy call and reused for later calls.
     */
    private HttpProxyCacheServer proxy;

    public static HttpProxyCacheServer getProxy(Context context) {
        // The cast requires the context's application to be this class, or a ClassCastException is
        // thrown.
        TALRETROApplication app = (TALRETROApplication) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer(this);
    }

    public static void initSmallVideo(Context context) {
        File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (DeviceUtils.isZte()) {//中兴的手机做的适配
            if (appDir.exists()) {
                JianXiCamera.setVideoCachePath(appDir + "/schdyd/");
            } else {
                // On a ZTE device whose DCIM directory is missing, the /sdcard/ segment is swapped
                // for /sdcard-ext/, so /sdcard/DCIM becomes /sdcard-ext/DCIM.
                String path = appDir.getPath().replace("/sdcard/", "/sdcard-ext/");
                JianXiCamera.setVideoCachePath(path + "/schdyd/");
            }
        } else {
            JianXiCamera.setVideoCachePath(appDir + "/schdyd/");
        }
        JianXiCamera.initialize(false, null);
    }

    /**
     * 获取渠道标识
     */
    private void onChannel() {
        try {//application渠道标示
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // The channel is read from manifest meta-data whose key is the package name itself.
            String channel = appInfo.metaData.getString(getPackageName());
            SharedUtils.putData("CHANNEL", channel);//渠道参数
            AppUtils.AppInfo versionInfo = AppUtils.getAppInfo(this);
            if (versionInfo != null) {
                SharedUtils.putData("vc", versionInfo.getVersionCode());
                SharedUtils.putData("vn", versionInfo.getVersionName());
            }
            // Stores true when the running package name is not com.talretro.business.
            SharedUtils.putData("debug", !getPackageName().equals("com.talretro.business"));//输出正为调试

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }
}

package com.talretro.business.jpush;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 广播接收
 */
public class TagAliasReceiver extends JPushMessageReceiver {

}

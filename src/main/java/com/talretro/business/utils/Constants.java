/*
 * Collects app-wide constants: string keys for passing values, socket and video message type
 * codes, request and result codes, and a short run of event codes. All are fixed at compile time
 * except the event codes, which are drawn once at class initialization from a random starting
 * point.
 */
package com.talretro.business.utils;

import java.util.Random;

public class Constants {

    public static final String TAG = "tag";

    public static final String DETAIL = "DETAIL";

    public static final String RECOMMEND = "RECOMMEND";//推荐直播

    public static final String CLICK = "CLICK";

    public static final String RANGE_LIVE = "RANGE_LIVE";//热度排行榜

    public static final String CATE_TYPE = "CATE_TYPE";//分类

    public static final String CHANNEL = "CHANNEL";//频道

    //Socket类型
    public static final int SOCKET_CHAT = 0x400;
    /**
     * The socket type codes here, SOCKET_GIFT included, are all distinct values, so a handler can
     * branch on each one without overlap.
     */
    public static final int SOCKET_DISABLE = 0x12000;//禁言
    public static final int SOCKET_STOP = 0x11000;//禁播
    public static final int SOCKET_JOIN = 0x300;//用户上线
    public static final int SOCKET_LEAVE = 0x600;//用户下线
    public static final int SOCKET_CONNECTING = 0x1000;
    public static final int SOCKET_HIDE_PRODUCT = 0x13000;//隐藏商品
    public static final int SOCKET_PRODUCT = 0x14000;//显示商品
    public static final int SOCKET_WARNING = 0x17000;//警告禁言
    public static final int SOCKET_LIKE = 0x15000;//观众点赞
    public static final int SOCKET_CONCERN = 0x700;//用户关注
    public static final int SOCKET_SCAN_ONLINE = 0x16000;//扫码上架
    //videoview消息类型
    public static final int VIDEO_CONNECTING = 0x121;
    public static final int SOCKET_GIFT = 0x500;//礼物

    public final static String POSITION = "POSITION";

    public final static String TIME = "TIME";

    public final static String TYPE = "TYPE";//点赞或分享

    public final static String IMAGE = "IMAGE";//推荐图片

    public final static String ID = "ID";//直播ID

    public final static String USERNAME = "USERINFO";//运营者姓名或昵称

    public final static String OPEN_BUNDLE = "bundle";

    /**
     * Request codes start at 10000 and result codes at 200001, so the two sets never collide.
     */
    public final static int REQUEST_CODE_LOGIN = 10000;//未登录时

    public final static int REQUEST_CODE_CHOOSE = 10001;//扫码上架

    public static final int RESULTCODE_LOGIN_SUCCESS = 200001;//登录成功

    public static final int RESULTCODE_LOGIN_FAILED = 200002;//登录失败

    public static final int RESULTCODE_LIVEAUTH_SUCCESS = 200005;//成为直播者认证成功

    public static final int RESULTCODE_LIVEAUTH_FAILED = 200006;//成为直播者认证失败

    public static final int RESULTCODE_PUBLISHVIDEO_SUCCESS = 200007;//发布视频成功

    public static final int RESULTCODE_PUBLISHVIDEO_FAILED = 200008;//发布视频失败

    public static final int RESULTCODE_SCAN_SUCCESS = 200009;//扫码上架成功

    public static final int RESULTCODE_SCAN_FAILED = 200010;//扫码上架失败

    public final static String ORIENTATION_HINT = "orientationHint";

    public final static String OPEN_DIRECTION = "direction";

    //事件码从随机起点依次分配
    public static int EventCode = new Random().nextInt(10000) + 10;

    /**
     * Static fields initialize in source order, so these take the random start and the next two
     * values; with a start of 42 they become 42, 43 and 44, leaving EventCode at 45. Because
     * nextInt(10000) yields 0 to 9999, the start lies between 10 and 10009 and changes between
     * launches.
     */
    public static final int LoginCode = EventCode++; //显示登录界面
    public static final int GetCode = EventCode++;
    public static final int ReloadCode = EventCode++;
}

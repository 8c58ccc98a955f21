/*
 * Maps a numeric order status code to its Chinese display label. Codes are grouped by hundreds:
 * 1xx unpaid, 2xx paid or refunded before shipping, 3xx shipped, 4xx refund-only, 5xx
 * return-and-refund, 6xx platform intervention, 8xx completed or cancelled, and 9xx reviews. 1011,
 * 2011 and 2012 are labelled as events that are not order statuses. The 1xx–5xx, 8xx and 9xx codes
 * are the ones OrderHomeFragment splits across its tabs; 601–603 belong to none of those tabs.
 */
package com.talretro.business.fragment.order;

public class OrderType {

    /**
     * Any code that matches no case, including 0 or a negative number, returns the default
     * 未找到相应状态. For example, getType(303) returns 商家已申请延迟收货, while getType(700) returns the
     * default.
     */
    public static String getType(int key){
        String s="未找到相应状态";
        switch (key){
            case 101: //<!-- 101-未付款 102-点击过”去付款”按钮 -->
                s="未付款";
                break;
            case 102:
                s="点击过”去付款”按钮";
                break;
            case 201: //<!-- 201-已付款 202-已付款超过规定时间 -->
                s="已付款";
                break;
            case 202:
                s="已付款超过规定时间";
                break;
            // This label, like the 4xx and 5xx labels, holds a literal tab between its two parts,
            // so its spacing depends on the TextView's tab stops.
            case 203: //<!-- 203-未发货	申请退款 -->
                s="未发货\t申请退款";
                break;
            case 204: //<!-- 204-退款处理中 -->
                s="退款处理中";
                break;
            case 205: //<!-- 205-退款失败 -->
                s="退款失败";
                break;
            case 301: //<!-- 301-商家已发货 -->
                s="商家已发货";
                break;
            case 302: //<!-- 302-用户已申请延迟收货 -->
                s="用户已申请延迟收货";
                break;
            case 303: //<!-- 303-商家已申请延迟收货 -->
                s="商家已申请延迟收货";
                break;
            case 304: //<!-- 304-收货超时 -->
                s="收货超时";
                break;
            case 401: //<!-- 401-仅退款	用户申请 -->
                s="仅退款\t用户申请";
                break;
            case 402: //<!-- 402-仅退款	退款中 -->
                s="仅退款\t退款中";
                break;
            case 403: //<!-- 403-仅退款	退款完成 -->
                s="仅退款\t退款完成";
                break;
            case 404: //<!-- 404-仅退款	商家拒绝 -->
                s="仅退款\t商家拒绝";
                break;
            case 501: //<!-- 501-退货退款	申请退款 -->
                s="退货退款\t申请退款";
                break;
            case 502: //<!-- 502-退货退款	同意退款 -->
                s="退货退款\t同意退款";
                break;
            case 503: //<!-- 503-退货退款	拒绝退款 -->
                s="退货退款\t拒绝退款";
                break;
            case 504: //<!-- 504-退货退款	发回商品 -->
                s="退货退款\t发回商品";
                break;
            case 505: //<!-- 505-退货退款	确认收货退款中 -->
                s="退货退款\t确认收货退款中";
                break;
            case 601: //<!-- 601-用户申请平台介入 -->
                s="用户申请平台介入";
                break;
            case 602: //<!-- 602-商家申请平台介入（预留） -->
                s="商家申请平台介入（预留）";
                break;
            case 603: //<!-- 603-平台介入退款中 -->
                s="平台介入退款中";
                break;
            case 801: //<!-- 801-完成交易（用户确认收货） -->
                s="完成交易（用户确认收货)";
                break;
            case 802: //<!-- 802-完成交易退款(用户申请仅退款退款完成 -->
                s="用户申请仅退款退款完成";
                break;
            // The 803 label is more specific than its comment: it names a return-and-refund that
            // completed after the merchant confirmed receipt of the goods.
            case 803: //<!-- 803-完成交易退款 -->
                s="用户申请退货退款商家确认收货退款完成";
                break;
            case 804: //<!-- 804-用户取消订单 -->
                s="用户取消订单";
                break;
            case 805: //<!-- 805-系统取消订单 -->
                s="系统取消订单";
                break;
            case 806: //<!-- 806-商家取消订单 -->
                s="商家取消订单";
                break;
            case 807: //<!-- 807-平台介入退款完成 -->
                s="平台介入退款完成";
                break;
            case 901: //<!-- 901-买家已评价 -->
                s="买家已评价";
                break;
            case 902: //<!-- 902-商家已评价 -->
                s="商家已评价";
                break;
            case 903: //<!-- 903-双方已评价 -->
                s="双方已评价";
                break;
            // These three codes are labelled as price change, address change and shipping
            // reminder, each marked as not being an order status.
            case 1011: //<!-- 1011-修改价格,非订单状态 -->
                s="修改价格,非订单状态";
                break;
            case 2011: //<!-- 2011-修改收货地址,非订单状态 -->
                s="修改收货地址,非订单状态";
                break;
            case 2012: //<!-- 2012-提醒发货,非订单状态 -->
                s="提醒发货,非订单状态";
                break;
        }
        return s;
    }
}

/*
 * Wide product and order-line model shared by several seller and buyer flows. The one class
 * carries catalogue data, order and refund status, coupon and logistics details, and the spec
 * group list, and Jackson fills whichever keys a given answer sends. Fields an answer omits keep
 * Java defaults: null for objects and lists, 0 for numbers and false for the flag. A 0 status or
 * price may therefore just mean the key was absent. The class has no behaviour beyond getters and
 * setters, and StoreRefundResp and StoreDetailListResp produce it from response bodies.
 */
package com.work.api.open.model.client;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.http.network.model.ClientModel;

import java.util.List;

/**
 * Keys the class has no field for are dropped rather than raising an error, which lets one class
 * serve answers with different key sets.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OpenProduct extends ClientModel {

    /**
     * Like every String field here, it is null when the answer lacks it, and no formatting is
     * applied in this class.
     */
    private String userPhone;//我是商家---销售商品--查询待发货的订单详情
    /**
     * Holds the reason exactly as sent; no set of allowed codes is checked here.
     */
    private String reasonCode;// 订单审核拒绝原因

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getSucc() {
        return succ;
    }

    public void setSucc(String succ) {
        this.succ = succ;
    }

    // 我是商家--确认发货 是否成功返货
    private String succ;
    // 我是商家--售后服务处理
    private String soreMess;

    /**
     * agree is a String, not a boolean, so callers compare its text rather than testing a flag.
     */
    public String getSoreMess() {
        return soreMess;
    }

    public void setSoreMess(String soreMess) {
        this.soreMess = soreMess;
    }

    public String getAgree() {
        return agree;
    }

    public void setAgree(String agree) {
        this.agree = agree;
    }

    // 我是商家--订单服务-售后订单审核拒绝详情
    private String agree; // 同意退款

    /**
     * orderStatus has no value list in this class, and 0 is both the default and possibly a real
     * status.
     */
    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    private int orderStatus;

    // 规格小数和最大小数
    private double minUnitPrice;

    /**
     * minUnitPrice and unitPriceMin are separate fields bound to separate keys, and setting one
     * never changes the other, so read the one your answer fills.
     */
    public double getMinUnitPrice() {
        return minUnitPrice;
    }

    public void setMinUnitPrice(double minUnitPrice) {
        this.minUnitPrice = minUnitPrice;
    }

    /**
     * Nothing keeps unitPriceMin at or below unitPriceMax; both default to 0.0, so a product with
     * no range reads as 0.0 to 0.0.
     */
    public double getUnitPriceMax() {
        return unitPriceMax;
    }

    public void setUnitPriceMax(double unitPriceMax) {
        this.unitPriceMax = unitPriceMax;
    }

    private double unitPriceMax;

    public double getUnitPriceMin() {
        return unitPriceMin;
    }

    public void setUnitPriceMin(double unitPriceMin) {
        this.unitPriceMin = unitPriceMin;
    }

    private double unitPriceMin;

    // 选中状态
    private boolean isChecked;

    /**
     * Starts false on each new object, and nothing in this class ties it to the order or product
     * status fields.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Held as a String with no parsing here; orderPlanCloseTime and planCloseTime are separate
     * fields filled from separate keys.
     */
    private String orderPlanCloseTime;//	n	14	订单计划关闭时间

    public String getOrderPlanCloseTime() {
        return orderPlanCloseTime;
    }

    public void setOrderPlanCloseTime(String orderPlanCloseTime) {
        this.orderPlanCloseTime = orderPlanCloseTime;
    }

    /**
     * Both selection fields are ints, with 0 for no and 1 for yes per the notes, and a missing key
     * also reads as 0, so absence looks like not selected.
     */
    private int isSelectedCoupon;//	n	4	是否已选择优惠券
    // 0 否 1 是
    private int isSelectedActivity;//	n	4	是否已选择活动
    // 0 否 1 是

    public int getIsSelectedCoupon() {
        return isSelectedCoupon;
    }

    public void setIsSelectedCoupon(int isSelectedCoupon) {
        this.isSelectedCoupon = isSelectedCoupon;
    }

    public int getIsSelectedActivity() {
        return isSelectedActivity;
    }

    public void setIsSelectedActivity(int isSelectedActivity) {
        this.isSelectedActivity = isSelectedActivity;
    }

    // 我是买家 -- 售后服务列表
    private String orderDetailId;
    /**
     * refundType has no value list in this class and defaults to 0.
     */
    private int refundType;

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public int getRefundType() {
        return refundType;
    }

    public void setRefundType(int refundType) {
        this.refundType = refundType;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getIndustryId() {
        return industryId;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    public int getCategoryStatus() {
        return categoryStatus;
    }

    public void setCategoryStatus(int categoryStatus) {
        this.categoryStatus = categoryStatus;
    }

    /**
     * These category fields are null, or 0 for categoryStatus, when the answer has no category
     * keys.
     */
    private String categoryId;
    private String categoryName;
    private String industryId;
    private int categoryStatus;
    private String createTime;// 订单详情创建时间
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(int versionNo) {
        this.versionNo = versionNo;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public int getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(int productStatus) {
        this.productStatus = productStatus;
    }

    public String getProductZk() {
        return productZk;
    }

    public void setProductZk(String productZk) {
        this.productZk = productZk;
    }

    public String getProductTj() {
        return productTj;
    }

    public void setProductTj(String productTj) {
        this.productTj = productTj;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getProductDes() {
        return productDes;
    }

    public void setProductDes(String productDes) {
        this.productDes = productDes;
    }

    public String getDetailsUrl() {
        return detailsUrl;
    }

    public void setDetailsUrl(String detailsUrl) {
        this.detailsUrl = detailsUrl;
    }

    public int getFreeFreight() {
        return freeFreight;
    }

    public void setFreeFreight(int freeFreight) {
        this.freeFreight = freeFreight;
    }

    public int getFreight() {
        return freight;
    }

    public void setFreight(int freight) {
        this.freight = freight;
    }

    public int getIsUnion() {
        return isUnion;
    }

    public void setIsUnion(int isUnion) {
        this.isUnion = isUnion;
    }

    public String getProductKeyword() {
        return productKeyword;
    }

    public void setProductKeyword(String productKeyword) {
        this.productKeyword = productKeyword;
    }

    public String getSimpleDesc() {
        return simpleDesc;
    }

    public void setSimpleDesc(String simpleDesc) {
        this.simpleDesc = simpleDesc;
    }

    public String getStoreRemark() {
        return storeRemark;
    }

    public void setStoreRemark(String storeRemark) {
        this.storeRemark = storeRemark;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getTest() {
        return test;
    }

    public void setTest(String test) {
        this.test = test;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public int getShareAmount() {
        return shareAmount;
    }

    public void setShareAmount(int shareAmount) {
        this.shareAmount = shareAmount;
    }

    public String getStockNum() {
        return stockNum;
    }

    public void setStockNum(String stockNum) {
        this.stockNum = stockNum;
    }

    public String getMapId() {
        return mapId;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    public String getChinaName() {
        return chinaName;
    }

    public void setChinaName(String chinaName) {
        this.chinaName = chinaName;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    private String updateTime;
    private String remark;
    /**
     * versionNo is an int kept as received; nothing in this class increments or compares it.
     */
    private int versionNo;
    private String storeId;
    private int productStatus;
    private String productZk;
    private String productTj;
    private String videoUrl;
    private String productDes;
    private String detailsUrl;
    private int freeFreight;
    /**
     * freight is an int while unitPrice is a double, so freight holds whole units only.
     */
    private int freight;
    private int isUnion;
    private String productKeyword;
    private String simpleDesc;
    private String storeRemark;
    private String createUserId;
    private String brandId;
    /**
     * isDeleted, isShare and isUnion are int flags with no range check, and shareAmount is also an
     * int.
     */
    private int isDeleted;
    private String test;
    private int isShare;
    private int shareAmount;
    /**
     * stockNum and saleNum are Strings, not numbers, so arithmetic needs a parse first, and
     * Integer.parseInt throws on null or on text such as "12 ".
     */
    private String stockNum;
    private String mapId;
    private String saleNum;
    private String chinaName;// 商家 店铺名称
    /**
     * unitPrice is a double while refundAmount below is a String, so the two cannot be compared
     * without converting one of them.
     */
    private double unitPrice;// 单价 金额
    private String couponName;// 优惠卷名称
    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    private String productId;// 产品id
    /**
     * num defaults to 0 when the key is absent, the same as an explicit 0.
     */
    private int num;

    // 类型 区分
    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    /**
     * couponId, couponName and couponTitle are three separate Strings, and isSelectedCoupon is
     * never set from them.
     */
    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSpecgroupId() {
        return specgroupId;
    }

    public void setSpecgroupId(String specgroupId) {
        this.specgroupId = specgroupId;
    }

    public String getPlanCloseTime() {
        return planCloseTime;
    }

    public void setPlanCloseTime(String planCloseTime) {
        this.planCloseTime = planCloseTime;
    }

    public double getOldUnitPrice() {
        return oldUnitPrice;
    }

    public void setOldUnitPrice(double oldUnitPrice) {
        this.oldUnitPrice = oldUnitPrice;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    /**
     * The listed codes start at 2, so the default 0 falls outside all of them.
     */
    private int refundStatus;// 退货状态 2订单申请退款 3订单退款协商历史 4已发货4 5商家同意退货申请 6 订单退款成功-退货申请
    private String couponId;// 优惠券id
    private String productName;// 准备退款的商品名称
    /**
     * specgroupId is a single id while specgroupItems holds the full list, and nothing here keeps
     * the two consistent.
     */
    private String specgroupId;
    private String planCloseTime;//计划关闭时间
    /**
     * oldUnitPrice sits beside unitPrice as a second double; no code here relates the two or keeps
     * either of them positive.
     */
    private double oldUnitPrice;
    private String imageUrl;
    // 准备退款的订单号
    private String orderCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRefundCode() {
        return refundCode;
    }

    public void setRefundCode(String refundCode) {
        this.refundCode = refundCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * id, refundCode and orderCode are independent Strings, and the class does not check that they
     * belong to the same order.
     */
    private String id;
    private String refundCode;
    /**
     * The listed codes run from 3 to 7, and 0, the default for a missing key, is not among them.
     */
    private int status;// 3 待处理 4 已处理   5 已驳回 6 被介入 7 已完成
    private String couponTitle;

    public String getCouponTitle() {
        return couponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public String getDeliverTime() {
        return deliverTime;
    }

    public void setDeliverTime(String deliverTime) {
        this.deliverTime = deliverTime;
    }

    public String getLogisticsNumber() {
        return logisticsNumber;
    }

    public void setLogisticsNumber(String logisticsNumber) {
        this.logisticsNumber = logisticsNumber;
    }

    private String deliverTime;
    private String logisticsNumber;
    /**
     * Logistics company, number and deliver time are unrelated Strings, and the class accepts any
     * one of them without the others.
     */
    private String logisticsCompany;// 物流公司名称
    /**
     * Held as text, so the amount is kept exactly as the server formats it, and it is null when
     * absent.
     */
    private String refundAmount;// 退款金额

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getLogisticsCompany() {
        return logisticsCompany;
    }

    public void setLogisticsCompany(String logisticsCompany) {
        this.logisticsCompany = logisticsCompany;
    }

    public List<OpenGroupItem> getSpecgroupItems() {
        return specgroupItems;
    }

    public void setSpecgroupItems(List<OpenGroupItem> specgroupItems) {
        this.specgroupItems = specgroupItems;
    }

    /**
     * Null, not empty, when the answer omits it, so iterate only after a null check.
     */
    private List<OpenGroupItem> specgroupItems;// 规格参数

    /**
     * List of OpenImage entries, null until it is set or parsed.
     */
    private List<OpenImage> mpProductImages;

    public List<OpenImage> getMpProductImages() {
        return mpProductImages;
    }

    public void setMpProductImages(List<OpenImage> mpProductImages) {
        this.mpProductImages = mpProductImages;
    }

    public int getProductNo() {
        return productNo;
    }

    public void setProductNo(int productNo) {
        this.productNo = productNo;
    }

    private int productNo;//产品持续销售天数

}

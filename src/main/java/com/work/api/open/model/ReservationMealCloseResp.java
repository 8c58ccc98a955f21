package com.work.api.open.model;

/**
 * 预约点餐关闭
 */
public class ReservationMealCloseResp extends BaseResp {
}

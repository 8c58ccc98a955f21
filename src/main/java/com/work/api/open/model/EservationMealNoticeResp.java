package com.work.api.open.model;

/**
 *      返回
 */

public class EservationMealNoticeResp extends BaseResp {
}

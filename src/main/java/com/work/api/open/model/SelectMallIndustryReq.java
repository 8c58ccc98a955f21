/*
 * Request adding no fields, so it sends only what BaseReq carries.
 */
package com.work.api.open.model;

public class SelectMallIndustryReq extends BaseReq {
}

/*
 * Declares nothing, so this reply carries only the state BaseResp holds.
 */
package com.work.api.open.model;

public class SendSmsResp extends BaseResp {
}

/*
 * Empty BaseResp subclass, a distinct type whose answer carries no extra fields.
 */
package com.work.api.open.model;

public class UpdateMpProductResp extends BaseResp {
}

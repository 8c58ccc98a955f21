/*
 * Empty BaseResp subclass that carries nothing beyond what BaseResp holds.
 */
package com.work.api.open.model;

public class UpdateAddressDefaultResp extends BaseResp {
}

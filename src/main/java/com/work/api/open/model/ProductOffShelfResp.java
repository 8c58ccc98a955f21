/*
 * Declares no members, so a reply of this type holds only the state BaseResp holds.
 */
package com.work.api.open.model;

public class ProductOffShelfResp extends BaseResp {
}

/*
 * Adds nothing to AddAddressResp, so every field it has is shared here.
 */
package com.work.api.open.model;

public class UpdateAddressResp extends AddAddressResp {
}

/*
 * Empty subclass that sends exactly the fields DeleteAddressReq defines, under its own type.
 */
package com.work.api.open.model;

public class UpdateAddressDefaultReq extends DeleteAddressReq {
}

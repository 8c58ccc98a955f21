/*
 * Request with no fields of its own, sending only what BaseReq carries.
 */
package com.work.api.open.model;

public class ServiceCommListReq extends BaseReq {
}

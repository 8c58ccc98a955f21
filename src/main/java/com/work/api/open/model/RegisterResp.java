/*
 * Adds no members, so a reply of this type carries only what BaseResp holds.
 */
package com.work.api.open.model;

public class RegisterResp extends BaseResp {
}

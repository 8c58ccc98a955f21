package com.work.api.open.model;

/**
 *      修改密码  返回
 */

public class CoreUpdatePwdResp  extends BaseResp {
}

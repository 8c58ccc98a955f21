package com.work.api.open.model;

/**
 * Asks for the key needed before an SMS code is sent. It sends only what BaseReq holds.
 */
public class PreSmsReq extends BaseReq {
}

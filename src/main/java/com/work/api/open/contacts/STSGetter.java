/*
 * Supplies the OSS SDK with temporary credentials taken from an OSSAuthenticationResp given at
 * construction.
 */
package com.work.api.open.contacts;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.work.api.open.model.OSSAuthenticationResp;

public class STSGetter  extends OSSFederationCredentialProvider {

    private OSSAuthenticationResp ossAuthenticationResp;
    public STSGetter(OSSAuthenticationResp ossAuthenticationResp) {

        this.ossAuthenticationResp = ossAuthenticationResp;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        // Each call builds a new token from the key id, secret, security token and expiration held
        // in that one response.
        return new OSSFederationToken(ossAuthenticationResp.getAccessKeyId(), ossAuthenticationResp.getAccessKeySecret(), ossAuthenticationResp.getSecurityToken(),ossAuthenticationResp.getExpiration());
    }
}

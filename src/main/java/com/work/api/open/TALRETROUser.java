/*
 * Sends the app's user-facing API calls. Most public methods look up an endpoint path through
 * ModeApi.getUrl, pair the request with a fresh response object of the matching type, and pass
 * both to ApiClient's requestGet or requestPost, together with the caller's listener and extra
 * arguments. Two methods chain calls. sendSms first fetches a key from the preSMS endpoint and
 * derives the code to send from it. Both OSSUpdateFile overloads first fetch OSS credentials, then
 * build an upload service and keep it on the shared instance for later uploads. Callers reach the
 * methods through getSession, which hands out one instance.
 */
package com.work.api.open;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.http.network.RequestParams;
import com.http.network.listener.OnProgressListener;
import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.http.network.task.ConnectDataTask;
import com.work.api.open.contacts.ModeApi;
import com.work.api.open.contacts.OssService;
import com.work.api.open.contacts.STSGetter;
import com.work.api.open.model.AddAddressReq;
import com.work.api.open.model.AddAddressResp;
import com.work.api.open.model.AddressListReq;
import com.work.api.open.model.AddressListResp;
import com.work.api.open.model.AppVersionReq;
import com.work.api.open.model.AppVersionResp;
import com.work.api.open.model.BaseReq;
import com.work.api.open.model.CoreUpdatePwdReq;
import com.work.api.open.model.CoreUpdatePwdResp;
import com.work.api.open.model.DefaultAddressReq;
import com.work.api.open.model.DefaultAddressResp;
import com.work.api.open.model.DeleteAddressReq;
import com.work.api.open.model.DeleteAddressResp;
import com.work.api.open.model.DownImgReq;
import com.work.api.open.model.DownImgResp;
import com.work.api.open.model.LoginUserReq;
import com.work.api.open.model.LoginUserResp;
import com.work.api.open.model.OSSAuthenticationResp;
import com.work.api.open.model.OSSUploadFileReq;
import com.work.api.open.model.PreSmsReq;
import com.work.api.open.model.PreSmsResp;
import com.work.api.open.model.RegisterReq;
import com.work.api.open.model.RegisterResp;
import com.work.api.open.model.SendSmsReq;
import com.work.api.open.model.SendSmsResp;
import com.work.api.open.model.UpdateAddressDefaultReq;
import com.work.api.open.model.UpdateAddressDefaultResp;
import com.work.api.open.model.UpdateAddressReq;
import com.work.api.open.model.UpdateAddressResp;
import com.work.util.EncryptUtils;
import com.work.util.StringUtils;

public class TALRETROUser extends ApiClient {

    /**
     * Single shared instance, built lazily by getSession. Because mOssService lives on it, the
     * cached upload service is shared by every caller that goes through getSession.
     */
    private static TALRETROUser Instance;


    /**
     * Creates the instance on the first call and returns that same object afterwards; nothing here
     * ever resets it.
     */
    public static TALRETROUser getSession() {
        if (Instance == null) {
            Instance = new TALRETROUser();
        }
        return Instance;
    }


    /**
     * 版本检测
     *
     * @param req
     * @param resp
     * @param param
     */
    public void appVersion(AppVersionReq req,
                           OnResultDataListener resp,
                           Object... param) {

        // getUrl reads the "host" setting on each call, so a changed setting applies to the next
        // request made here or in any method below.
        String url = ModeApi.getUrl(ModeApi.version);

        AppVersionResp repResp = new AppVersionResp();

        requestGet(url, req, repResp, resp, param);
    }

    /**
     * 登陆
     *
     * @param req
     * @param resp
     * @param param
     */
    public void login(LoginUserReq req,
                      OnResultDataListener resp,
                      Object... param) {

        String url = ModeApi.getUrl(ModeApi.login);

        LoginUserResp repResp = new LoginUserResp();

        requestPost(url, req, repResp, resp, param);
    }

    /**
     * 发送短信之前先请求Key
     *
     * @param req
     * @param resp
     * @param param
     */
    public void preSms(PreSmsReq req,
                       OnResultDataListener resp,
                       Object... param) {

        // sendSms calls this before each code is sent; the response carries the key that sendSms
        // takes the code from.
        String url = ModeApi.getUrl(ModeApi.preSMS);

        PreSmsResp repResp = new PreSmsResp();

        requestGet(url, req, repResp, resp, param);
    }


    /**
     * 发送验证码
     *
     * @param req
     * @param resp
     * @param param
     */
    public void sendSms(final SendSmsReq req,
                        final OnResultDataListener resp,
                        final Object... param) {

        // When req is null nothing is requested and resp is never called.
        if (req != null) {
            PreSmsReq preSmsReq = new PreSmsReq();
            // A fresh key is fetched for every send, and the SMS request goes out only from inside
            // this callback, after the key has arrived.
            getSession().preSms(preSmsReq, new OnResultDataListener() {
                @Override
                public void onResult(RequestWork request, ResponseWork response) throws Exception {
                    // Anything other than a PreSmsResp goes straight to the caller unchanged.
                    if (response instanceof PreSmsResp) {
                        PreSmsResp smsResp = (PreSmsResp) response;
                        final String key = smsResp.getKey();


                        if (!TextUtils.isEmpty(key)) {
                            // A key step that failed, gave an empty key or one whose code cannot
                            // be read ends the call: the caller's listener gets its answer as a
                            // failure.
                            try {
                                // The last two characters of the key are read as single digits:
                                // the one before last is the start index and the last is the
                                // length of the code inside the key. Taking subStr's numbers as
                                // start and end, a key ending in "35" gives il 3 and kl 5, so the
                                // code is the five characters from index 3 to 7. A non-digit there
                                // makes parseInt throw.
                                int il = Integer.parseInt(StringUtils.subStr(key, key.length() - 2, key.length() - 1));
                                int kl = Integer.parseInt(StringUtils.subStr(key, key.length() - 1, key.length()));

                                String code = StringUtils.subStr(key, il, il + kl);
                                // Only the MD5 hash of the extracted code goes on the request,
                                // replacing any code the caller set.
                                req.setCode(EncryptUtils.getMD5(code));

                                String url = ModeApi.getUrl(ModeApi.sendSMS);

                                SendSmsResp repResp = new SendSmsResp();

                                // The SMS request reuses the caller's listener and arguments, so
                                // the caller sees the sendSMS response rather than the key
                                // response; the return skips the fallback below.
                                requestGet(url, req, repResp, resp, param);
                                return;
                            } catch (Exception e) {
                            }
                        }
                        // Reached when the key is empty or its code could not be taken. A key
                        // response marked successful has its HTTP code set to 0 before it is
                        // passed on.
                        if (smsResp.isSuccess()) {
                            smsResp.setHttpCode(0);
                        }
                        if (resp != null) {
                            resp.onResult(request, smsResp);
                        }
                    } else if (resp != null) {
                        resp.onResult(request, response);
                    }
                }
            });
        }
    }


    /**
     * 注册用户
     *
     * @param req
     * @param resp
     * @param param
     */
    public void register(RegisterReq req,
                         OnResultDataListener resp,
                         Object... param) {

        String url = ModeApi.getUrl(ModeApi.register);

        RegisterResp repResp = new RegisterResp();

        requestPost(url, req, repResp, resp, param);
    }

    /**
     * 找回密码
     *
     * @param req
     * @param resp
     * @param param
     */
    public void updatePwd(RegisterReq req,
                          OnResultDataListener resp,
                          Object... param) {

        // Shares the registration request and response types and differs from register only in its
        // endpoint.
        String url = ModeApi.getUrl(ModeApi.updatePwd);

        RegisterResp repResp = new RegisterResp();

        requestPost(url, req, repResp, resp, param);
    }

    /**
     * 修改密码
     *
     * @param req
     * @param resp
     * @param param
     */
    public void coreUpdatePwd(CoreUpdatePwdReq req,
                              OnResultDataListener resp,
                              Object... param) {

        // Differs from updatePwd by endpoint and by taking a CoreUpdatePwdReq.
        String url = ModeApi.getUrl(ModeApi.coreUpdatePwd);

        CoreUpdatePwdResp repResp = new CoreUpdatePwdResp();

        requestPost(url, req, repResp, resp, param);
    }


    /**
     * Upload service built from the first successful OSS authentication and kept for all later
     * uploads on this instance. While it is null, each upload first fetches credentials.
     */
    private OssService mOssService;

    /**
     * 提交OSS平台
     *
     * @param req
     * @param resp
     * @param param
     */
    public void OSSUpdateFile(final OSSUploadFileReq req,
                              final OnResultDataListener resp,
                              final Object... param) {

        // On the first upload the credentials are fetched with an empty BaseReq, and the upload
        // itself starts only in the callback.
        if (mOssService == null) {
            String url = ModeApi.getUrl(ModeApi.OSS);
            requestGet(url, new BaseReq(), new OSSAuthenticationResp(), new OnResultDataListener() {
                @Override
                public void onResult(RequestWork request, ResponseWork response) throws Exception {
                    // On success the response is the OSSAuthenticationResp passed above, so the
                    // cast holds. On failure the caller's listener receives that authentication
                    // response in place of an upload result.
                    if (response.isSuccess()) {
                        OSSAuthenticationResp authResp = (OSSAuthenticationResp) response;

                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setConnectionTimeout(15 * 1000); // 连接超时，默认15秒
                        conf.setSocketTimeout(15 * 1000); // socket超时，默认15秒
                        conf.setMaxConcurrentRequest(5); // 最大并发请求书，默认5个
                        conf.setMaxErrorRetry(2); // 失败后最大重试次数，默认2次


                        // The credential provider is built from the authentication response, and
                        // the client is bound to the request's context and to the OSS endpoint the
                        // server returned.
                        OSSCredentialProvider credentialProvider = new STSGetter(authResp);
                        final OSS oss = new OSSClient(
                                req.getContext(), authResp.getOSS_Url(), credentialProvider, conf);

                        // Cached before the cancel check, so even a cancelled first upload leaves
                        // the service ready for the next one.
                        mOssService = new OssService(oss, authResp.getOSS_BucketName());
                        String filePath = authResp.getOSS_ImgPath();
                        mOssService.setPath(filePath);
                        // In both branches the request is given the service it is sent through.
                        req.setOssService(mOssService);
                        // A request cancelled while credentials were loading is not uploaded.
                        if (!req.isCancel()) {
                            mOssService.asyncPutImage(req.getLocalPath(), req, resp, param);
                        }
                    } else {
                        if (resp != null) {
                            resp.onResult(request, response);
                        }
                    }
                }
            });
        } else {
            // Later uploads skip authentication and reuse the cached client, bucket and path.
            req.setOssService(mOssService);
            mOssService.asyncPutImage(req.getLocalPath(), req, resp, param);
        }
    }

    /**
     * 提交OSS平台
     *
     * @param req
     * @param resp
     * @param param
     */
    public void OSSUpdateFile(final OSSUploadFileReq req,
                              final OnResultDataListener resp,
                              final OnProgressListener progress,
                              final Object... param) {

        // Same flow as the overload above, with progress passed through to asyncPutImage. Both
        // overloads create and reuse the same mOssService, so whichever runs first sets it up for
        // the other.
        if (mOssService == null) {
            String url = ModeApi.getUrl(ModeApi.OSS);
            requestGet(url, new BaseReq(), new OSSAuthenticationResp(), new OnResultDataListener() {
                @Override
                public void onResult(RequestWork request, ResponseWork response) throws Exception {
                    if (response.isSuccess()) {
                        OSSAuthenticationResp authResp = (OSSAuthenticationResp) response;

                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setConnectionTimeout(15 * 1000); // 连接超时，默认15秒
                        conf.setSocketTimeout(15 * 1000); // socket超时，默认15秒
                        conf.setMaxConcurrentRequest(5); // 最大并发请求书，默认5个
                        conf.setMaxErrorRetry(2); // 失败后最大重试次数，默认2次


                        OSSCredentialProvider credentialProvider = new STSGetter(authResp);
                        final OSS oss = new OSSClient(
                                req.getContext(), authResp.getOSS_Url(), credentialProvider, conf);

                        mOssService = new OssService(oss, authResp.getOSS_BucketName());
                        String filePath = authResp.getOSS_ImgPath();

                        mOssService.setPath(filePath);
                        req.setOssService(mOssService);
                        if (!req.isCancel()) {
                            mOssService.asyncPutImage(req.getLocalPath(), req, resp, progress, param);
                        }
                    } else {
                        if (resp != null) {
                            resp.onResult(request, response);
                        }
                    }
                }
            });
        } else {
            req.setOssService(mOssService);
            mOssService.asyncPutImage(req.getLocalPath(), req, resp, progress, param);
        }
    }


    /**
     * 下载图片
     *
     * @param req
     * @param resp
     * @param param
     */
    public void downImage(DownImgReq req,
                          OnResultDataListener resp,
                          Object... param) {

        // Bypasses ModeApi: the full URL comes from the request itself, and the download runs on a
        // ConnectDataTask built from getParams rather than through requestGet.
        RequestParams para = getParams(req.getDownUrl(), null, req, new DownImgResp(), resp, param);
        ConnectDataTask task = new ConnectDataTask(para);
        task.downImg();
    }

    /**
     * 添加地址
     *
     * @param req
     * @param resp
     * @param param
     */
    public void addAddress(AddAddressReq req,
                           OnResultDataListener resp,
                           Object... param) {

        // The address calls share one pattern: userAddressList and defaultAddress go by GET, while
        // adding, deleting, updating and setting the default go by POST.
        String url = ModeApi.getUrl(ModeApi.addAddress);

        AddAddressResp repResp = new AddAddressResp();

        requestPost(url, req, repResp, resp, param);

    }

    /**
     * 地址列表
     *
     * @param req
     * @param resp
     * @param param
     */
    public void userAddressList(AddressListReq req,
                                OnResultDataListener resp,
                                Object... param) {

        String url = ModeApi.getUrl(ModeApi.userAddressList);

        AddressListResp repResp = new AddressListResp();

        requestGet(url, req, repResp, resp, param);
    }


    /**
     * 删除收货地址
     *
     * @param req
     * @param resp
     * @param param
     */
    public void deleteAddress(DeleteAddressReq req,
                              OnResultDataListener resp,
                              Object... param) {

        String url = ModeApi.getUrl(ModeApi.deleteAddress);

        DeleteAddressResp repResp = new DeleteAddressResp();

        requestPost(url, req, repResp, resp, param);
    }


    /**
     * 修改收货地址
     *
     * @param req
     * @param resp
     * @param param
     */
    public void updateAddress(UpdateAddressReq req,
                              OnResultDataListener resp,
                              Object... param) {

        String url = ModeApi.getUrl(ModeApi.updateAddress);

        UpdateAddressResp repResp = new UpdateAddressResp();

        requestPost(url, req, repResp, resp, param);
    }

    /**
     * 设置默认地址
     *
     * @param req
     * @param resp
     * @param param
     */
    public void updateAddressDefault(UpdateAddressDefaultReq req,
                                     OnResultDataListener resp,
                                     Object... param) {

        String url = ModeApi.getUrl(ModeApi.updateAddressDefault);

        UpdateAddressDefaultResp repResp = new UpdateAddressDefaultResp();

        requestPost(url, req, repResp, resp, param);
    }

    /**
     * 默认地址
     *
     * @param req
     * @param resp
     * @param param
     */
    public void defaultAddress(DefaultAddressReq req,
                               OnResultDataListener resp,
                               Object... param) {

        // Its path sits under order rather than under user/core like the other address calls.
        String url = ModeApi.getUrl(ModeApi.defaultAddress);

        DefaultAddressResp repResp = new DefaultAddressResp();

        requestGet(url, req, repResp, resp, param);
    }

}

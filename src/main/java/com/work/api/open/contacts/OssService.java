/*
 * Uploads a local image or video file to an object storage bucket through the OSS SDK's
 * asynchronous put, then reports the outcome to an OnResultDataListener on the Looper of the
 * thread that constructed this instance. Each upload builds an object key from the prefix given to
 * setPath, a year/month/day folder for the current date and ten random letters or digits, with the
 * suffix chosen by the file's extension. The SDK completion callbacks fill an OSSUploadFileResp
 * and wrap it, with the listener and the caller's request, in a Result that is posted as a
 * Message. handleMessage unpacks the Result and calls the listener. The task field keeps only the
 * latest upload, so cancel stops only that one.
 */
package com.work.api.open.contacts;

import android.os.Handler;
import android.os.Message;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.http.network.listener.OnProgressListener;
import com.http.network.listener.OnResultDataListener;
import com.work.api.open.model.OSSUploadFileReq;
import com.work.api.open.model.OSSUploadFileResp;
import com.work.util.TimeUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 *      OSS  服务类 : 针对上传的逻辑处理
 */

public class OssService {

    /**
     * Key prefix for every generated object key. It is concatenated as it stands, so if setPath
     * was never called the key begins with the literal text "null/".
     */
    private String path;
    /**
     * Bucket name passed to every PutObjectRequest. It is fixed at construction.
     */
    private String bucket ;
    private OSS oss;
    /**
     * Handle of the most recently started upload. Each asyncPutImage call overwrites it, so cancel
     * reaches only the last one.
     */
    private OSSAsyncTask task;

    /**
     * Built with the no-arg constructor, so it binds to the Looper of the thread that creates this
     * OssService. SDK callbacks hop back onto that thread through it. Every message sent here
     * carries a Result in obj, and handleMessage casts it without checking.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage( Message msg) {
            super.handleMessage(msg);
            Result result = (Result) msg.obj;
            if(result.onResultDataListener != null){
                try {
                    // Exceptions from the listener are printed and swallowed, so they do not
                    // propagate out of handleMessage into the looper.
                    result.onResultDataListener.onResult(result.ossUploadFileReq,result.ossUploadFileResp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * The client and bucket are stored as given. The key prefix is read only when an upload
     * starts, so setPath has to come before the first upload.
     */
    public OssService(OSS oss, String bucket) {
        this.oss = oss;
        this.bucket = bucket;
    }

    /**
     * 异步上传图片
     *      objects 的参数能与回调的参数[OnResultDataListener.onResult(OSSUploadFileReq ossUploadFileReq, BaseResp baseResp)]中的BaseResp中的[getPositionParams]获取
     */
    public OssService asyncPutImage( String objectPath, final OSSUploadFileReq uploadFileReq, final OnResultDataListener onResultDataListener, final Object... objects) {
        // Returns null without starting anything when the file does not exist, so callers chaining
        // on the result must check for null. Otherwise it returns this once the upload has been
        // queued.
        File file = new File(objectPath);
        if (!file.exists()) {
            return null;
        }
        // Worked case: with path "goods" and a file ending ".MP4", the key has the form
        // goods/year/month/day/ followed by ten random characters and ".mp4". A ".png" or any
        // other extension gets ".jpg" instead.
        String objectKey = getImageFile(objectPath);
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, objectPath);
        // One response object is shared by whichever completion callback fires. It is filled
        // inside that callback and handed to the listener only through the Handler.
        final OSSUploadFileResp uploadFileResp = new OSSUploadFileResp();

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                int progress = (int) (100 * currentSize / totalSize);
            }
        });

        // asyncPutObject returns at once, and onSuccess or onFailure runs later. The returned task
        // is stored so cancel can stop it.
        task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Without a listener nothing is filled or posted. The URL is the fixed host plus
                // the object key.
                if(onResultDataListener != null){
                    uploadFileResp.setImgUrl("http://media-bucket.example/"+request.getObjectKey());
                    uploadFileResp.setLocalPath(request.getUploadFilePath());
                    // The extra objects are copied in order into positionParams so the caller can
                    // tell which upload a result belongs to. With no extras, positionParams is
                    // never set.
                    if(objects.length > 0){
                        List<Object> params = new ArrayList<>();
                        for(Object object: objects){
                            params.add(object);
                        }
                        uploadFileResp.setPositionParams(params);
                    }
                    try {
                        // Success is always reported as code 200, whatever status the SDK result
                        // itself carries.
                        uploadFileResp.setHttpCode(200);
                        Result res = new Result();
                        res.onResultDataListener = onResultDataListener;
                        res.ossUploadFileReq = uploadFileReq;
                        res.ossUploadFileResp = uploadFileResp;

                        // Posting instead of calling the listener directly moves the callback onto
                        // the Handler's thread.
                        Message message  = new Message();
                        message.obj = res;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // Both exceptions are only printed, and the listener is still notified below.
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    serviceException.printStackTrace();
                    // A service error with status 203 is treated as success, with URL, local path
                    // and code 200 set as in onSuccess. Any other failure reaches the listener
                    // with none of those setters called, so listeners tell failure apart by those
                    // fields.
                    if(serviceException.getStatusCode() == 203) {
                        uploadFileResp.setImgUrl("http://media-bucket.example/" + request.getObjectKey());
                        uploadFileResp.setLocalPath(request.getUploadFilePath());
                        uploadFileResp.setHttpCode(200);
                    }
                }
                // Failure goes through the same Result and Handler path as success, and carries
                // the same positionParams.
                if(onResultDataListener != null){
                    try {
                        if(objects.length > 0){
                            List<Object> params = new ArrayList<>();
                            for(Object object: objects){
                                params.add(object);
                            }
                            uploadFileResp.setPositionParams(params);
                        }
                        Result res = new Result();
                        res.onResultDataListener = onResultDataListener;
                        res.ossUploadFileReq = uploadFileReq;
                        res.ossUploadFileResp = uploadFileResp;
                        Message message  = new Message();
                        message.obj = res;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return this;
    }
    /**
     * 异步上传图片
     *      objects 的参数能与回调的参数[OnResultDataListener.onResult(OSSUploadFileReq ossUploadFileReq, BaseResp baseResp)]中的BaseResp中的[getPositionParams]获取
     */
    public OssService asyncPutImage( String objectPath, final OSSUploadFileReq uploadFileReq, final OnResultDataListener onResultDataListener,final OnProgressListener onProgressListener, final Object... objects) {
        // This overload behaves like the one above, including returning null for a missing file,
        // but it also forwards upload progress.
        File file = new File(objectPath);
        if (!file.exists()) {
            return null;
        }
        String objectKey = getImageFile(objectPath);
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, objectPath);
        final OSSUploadFileResp uploadFileResp = new OSSUploadFileResp();

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // The multiply comes before the long division, so small fractions survive until
                // the int cast truncates. For example, 3,500 of 10,000 bytes gives 35.
                int progress = (int) (100 * currentSize / totalSize);
                // The progress listener is called directly inside the SDK callback, not through
                // the Handler, so it runs on whatever thread the SDK reports progress from. Its
                // exceptions are printed and swallowed.
                if(onProgressListener != null){
                    try {
                        onProgressListener.onResult(progress);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Completion handling matches the first overload. Success, and failure with service status
        // 203, both report code 200 with URL and local path, while other failures reach the
        // listener without them.
        task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if(onResultDataListener != null){
                    uploadFileResp.setImgUrl("http://media-bucket.example/"+request.getObjectKey());
                    uploadFileResp.setLocalPath(request.getUploadFilePath());
                    if(objects.length > 0){
                        List<Object> params = new ArrayList<>();
                        for(Object object: objects){
                            params.add(object);
                        }
                        uploadFileResp.setPositionParams(params);
                    }
                    try {
                        uploadFileResp.setHttpCode(200);
                        Result res = new Result();
                        res.onResultDataListener = onResultDataListener;
                        res.ossUploadFileReq = uploadFileReq;
                        res.ossUploadFileResp = uploadFileResp;

                        Message message  = new Message();
                        message.obj = res;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    serviceException.printStackTrace();
                    if(serviceException.getStatusCode() == 203){
                        uploadFileResp.setImgUrl("http://media-bucket.example/"+request.getObjectKey());
                        uploadFileResp.setLocalPath(request.getUploadFilePath());
                        uploadFileResp.setHttpCode(200);
                    }
                }
                if(onResultDataListener != null){
                    try {
                        if(objects.length > 0){
                            List<Object> params = new ArrayList<>();
                            for(Object object: objects){
                                params.add(object);
                            }
                            uploadFileResp.setPositionParams(params);
                        }
                        Result res = new Result();
                        res.onResultDataListener = onResultDataListener;
                        res.ossUploadFileReq = uploadFileReq;
                        res.ossUploadFileResp = uploadFileResp;

                        Message message  = new Message();
                        message.obj = res;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return this;
    }

    /**
     * Later uploads read this prefix when they start. Uploads already started keep the key they
     * were given.
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * The extension check lowercases the path first, so ".MP4" also counts as video. Only ".mp4"
     * keeps a video suffix; every other file is stored under ".jpg" whatever its real format. The
     * date folder uses the device's current date and default locale.
     */
    private String getImageFile(String objectPath) {
        // The slashes in this pattern become nested folders in the object key.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd",Locale.getDefault());
        if(objectPath.toLowerCase().endsWith(".mp4")){
            return path + "/" + TimeUtils.date2String(new Date(),simpleDateFormat)+"/" + getStringRandom(10)+".mp4";
        }else{
            return path + "/" + TimeUtils.date2String(new Date(),simpleDateFormat)+"/" + getStringRandom(10)+".jpg";
        }

    }

    /**
     * 生成随机字符与数字
     */
    public String getStringRandom(int length) {
        // Each position is a letter or a digit with equal chance. A letter is drawn from A to Z
        // (base 65) or a to z (base 97); a digit from 0 to 9. For example, a length of 3 could
        // give "a7Q", and a length of 0 returns "".
        String val = "";
        Random random = new Random();
        //参数length，表示生成几位随机数
        for (int i = 0; i < length; i++) {
            // nextInt(2) already yields 0 or 1, so the modulo leaves it unchanged, and 0 selects a
            // letter.
            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            //输出字母还是数字
            if ("char".equalsIgnoreCase(charOrNum)) {
                //输出是大写字母还是小写字母
                int temp = random.nextInt(2) % 2 == 0 ? 65 : 97;
                val += (char) (random.nextInt(26) + temp);
            } else if ("num".equalsIgnoreCase(charOrNum)) {
                val += String.valueOf(random.nextInt(10));
            }
        }
        return val;
    }

    /**
     * 终止oss上传任务
     */
    public void cancel(){
        // Does nothing before the first upload. Otherwise it stops only the task from the latest
        // asyncPutImage call.
        if(task!=null){
            task.cancel();
        }
    }

    /**
     * 回调数据
     */
    private class Result{
        /**
         * Bundles the listener with its request and response, so a single Message carries all
         * three to handleMessage.
         */
        OnResultDataListener onResultDataListener;
        OSSUploadFileReq ossUploadFileReq;
        OSSUploadFileResp ossUploadFileResp;
    }
}

/*
 * Lets the user record or choose a product video, compresses it, uploads it and shows the upload
 * percentage. onInitValue reads the fragment arguments and shows a preview: a remote address gets
 * a frame grabbed on a worker thread, and a local path goes to ImageHelper. Picking a video leads
 * to onActivityResult, which compresses it on a worker thread and hands the output to
 * publishVideo, which starts UploadTask. The upload's progress callback writes oldProgress, and a
 * timer started in onResume redraws it every 500 ms until onStop cancels it. While oldProgress is
 * between 1 and 99, leaving the screen needs confirmation and a new video cannot be picked.
 */
package com.talretro.business.fragment.publish;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talretro.business.R;
import com.talretro.business.activity.BaseActivity;
import com.talretro.business.activity.VideoPlayerActivity;
import com.talretro.business.fragment.BaseFragment;
import com.talretro.business.utils.UriUtils;
import com.talretro.business.zxing.utils.WeakAsyncTask;
import com.controll.widget.dialog.BaseAlertDialog;
import com.controll.widget.dialog.listener.OnOpenItemClick;
import com.facebook.drawee.view.SimpleDraweeView;
import com.http.network.listener.OnProgressListener;
import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.mabeijianxi.smallvideorecord2.LocalMediaCompress;
import com.mabeijianxi.smallvideorecord2.model.AutoVBRMode;
import com.mabeijianxi.smallvideorecord2.model.LocalMediaConfig;
import com.mabeijianxi.smallvideorecord2.model.OnlyCompressOverBean;
import com.work.api.open.TALRETROUser;
import com.work.api.open.model.OSSUploadFileReq;
import com.work.api.open.model.OSSUploadFileResp;
import com.work.util.ToastUtil;
import com.pelrono.android.FragmentManagerActivity;
import com.pelrono.factory.ImageHelper;
import com.pelrono.model.DialogModel;
import com.pelrono.permission.PermissionsResultAction;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import wseemann.media.FFmpegMediaMetadataRetriever;

/**
 * Both the publish button and the preview image lead into the same pick, compress and upload flow.
 */
public class ProductVideoFragment extends BaseFragment {
    @BindView(R.id.iv_video)
    SimpleDraweeView ivVideo;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;
    /**
     * Last upload percentage. The progress listener writes it, the handler displays it, and the
     * back-key callback and selectPublishWay read it. Values 1 to 99 mean an upload is in flight,
     * and both upload outcomes reset it to 0.
     */
    private int oldProgress = 0;
    /**
     * Video shown in the preview and played on tap. It starts from the arguments and is replaced
     * by the response path after a successful upload; null means no video yet, so a tap opens the
     * picker.
     */
    private String localPath;
    /**
     * Compressed file path that UploadTask uploads; publishVideo sets it before starting the task.
     */
    private String path;
    /**
     * Taken from the arguments; the value 1 disables choosing a new video.
     */
    private int productStatus;
    /**
     * Reused across resumes; the task is replaced on every onResume.
     */
    private Timer timer;
    private TimerTask task;

    /**
     * Only the camera permission is checked before recording.
     */
    public static final String[] PERMISSION = new String[]{
            Manifest.permission.CAMERA
    };

    @Override
    public int onCustomContentId() {
        return R.layout.fragment_productvideo;
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling both here stops the ticks that drive the handler while the fragment is not
        // visible; onResume builds them again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        ((BaseActivity) activity).setKeyCallBack(new FragmentManagerActivity.KeyCallBack() {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                // The callback always returns true, so it consumes the key. During an upload the
                // dialog's first button only closes it and the second also finishes the window.
                // With oldProgress at 0 or 100 the window finishes at once.
                if (oldProgress > 0 && oldProgress < 100) {
                    DialogModel dm = new DialogModel();
                    dm.setContent("视频尚未传完，是否返回？");
                    showDialog(dm).btnTextColor(Color.GRAY, Color.RED).setOnClickDialog(new BaseAlertDialog.OnDialogButton() {
                        @Override
                        public void onClickButton() {
                            dismissDialog();
                        }
                    }, new BaseAlertDialog.OnDialogButton() {
                        @Override
                        public void onClickButton() {
                            dismissDialog();
                            activity.onWindowFinish();
                        }
                    });
                } else {
                    activity.onWindowFinish();
                }
                return true;
            }
        });
        // Without arguments no preview is loaded and productStatus stays 0.
        if (getArguments() != null) {
            this.productStatus = getArguments().getInt("productStatus");
            if (getArguments().getString("localPath") != null) {
                localPath = getArguments().getString("localPath");
                // An http address means frame grabbing does network I/O, so it runs off the main
                // thread and only setImageBitmap is posted back; the bitmap may be null.
                if (localPath.startsWith("http")) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final Bitmap bitMap = getBitMap(localPath);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ivVideo.setImageBitmap(bitMap);
                                }
                            });
                        }
                    }).start();

                } else {
                    ImageHelper.getInstance().loadImageWork(ivVideo, localPath);
                }
            }
        }
    }

    // Grabs the frame at two seconds as the preview image
    private Bitmap getBitMap(String localPath) {
        FFmpegMediaMetadataRetriever mmr = new FFmpegMediaMetadataRetriever();
        // An address that cannot be reached or decoded gives no frame, a null bitmap.
        try {
            mmr.setDataSource(localPath);
            String album = mmr.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_ALBUM);
            String artist = mmr.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_ARTIST);
            // The time argument is in microseconds, so 2000000 is 2 s, and OPTION_CLOSEST asks for
            // the frame nearest that time.
            Bitmap b = mmr.getFrameAtTime(2000000,
                    FFmpegMediaMetadataRetriever.OPTION_CLOSEST);
            byte[] data = mmr.getEmbeddedPicture();
            return b;
        } catch (Exception e) {
            return null;
        } finally {
            // Release runs on both the return and the exception path, so the retriever's native
            // resources are freed either way.
            mmr.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.showTitleBar();
        activity.setTitleName("商品视频");
        if (timer == null) {
            // true makes the timer thread a daemon, so it does not keep the process alive.
            timer = new Timer(true);
        }
        // Cancelling the previous task keeps a single 500 ms tick running even if the fragment
        // resumes several times.
        if (task != null) {
            task.cancel();
        }
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        // First tick after 500 ms, then every 500 ms; the tick posts a message rather than
        // touching the view from the timer thread.
        timer.schedule(task, 500, 500);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what is ignored and the current value is simply rendered, so oldProgress 42
            // shows as "42%".
            tvProgress.setText(oldProgress + "%");
        }
    };

    @Override
    public void onSelectImageCallback(String imagePath) {
        super.onSelectImageCallback(imagePath);
    }

    @OnClick({R.id.sb_publish, R.id.iv_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sb_publish:
                // With productStatus 1 the button does nothing.
                if (productStatus != 1) {
                    selectPublishWay();
                }
                break;
            case R.id.iv_video:
                // When a video exists, the tap plays it through VideoPlayerActivity via the "url"
                // extra instead of picking a new one.
                if (localPath != null) {
                    Intent intent = new Intent(activity, VideoPlayerActivity.class);
                    intent.putExtra("url", localPath);
                    startActivity(intent);
                } else {
                    if (productStatus != 1) {
                        selectPublishWay();
                    }
                }
                break;
        }
    }

    private void selectPublishWay() {
        // A running upload blocks changes with a toast. Otherwise a picker opens where position 0
        // records with the camera (request 2) and position 1 opens a video chooser (request 1).
        if (oldProgress > 0 && oldProgress < 100) {
            ToastUtil.show(getContext(), "视频传完再做修改");
        } else {
            DialogModel dialogModel = new DialogModel();
            dialogModel.setItems(new String[]{"拍摄", "本地视频"});
            activity.showPickerPopup(dialogModel, new OnOpenItemClick() {
                @Override
                public void onOpenItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            // Without the permission a request is made first; a denial leads to
                            // the dialog that links to app settings.
                            if (hasPermission(PERMISSION)) {
                                openCamera();
                            } else {
                                onPermissionChecker(PERMISSION, new PermissionsResultAction() {
                                    @Override
                                    public void onGranted() {
                                        openCamera();
                                    }

                                    @Override
                                    public void onDenied(String permission) {
                                        showPermissionDeniedCamera();
                                    }
                                });
                            }
                            break;
                        case 1:
                            Intent intent = new Intent();
                            intent.setType("video/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            startActivityForResult(intent, 1);
                            break;
                    }
                }
            });
        }
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // EXTRA_VIDEO_QUALITY 1 requests high quality and EXTRA_DURATION_LIMIT is in seconds, so
        // recording stops at 60 s.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60 );
        startActivityForResult(intent, 2);
    }

    public void showPermissionDeniedCamera() {
        DialogModel dm = new DialogModel();
        dm.setContent("缺少相关的必要权限，\n请点击设置-权限-打开所需权限。");
        dm.setTitle("帮助");
        showDialog(dm).btnNum(2).btnText("知道了", "设置").setOnClickDialog(new BaseAlertDialog.OnDialogButton() {
            @Override
            public void onClickButton() {
                dismissDialog();
            }
        }, new BaseAlertDialog.OnDialogButton() {
            @Override
            public void onClickButton() {
                dismissDialog();
                onIntentSetting();
            }
        });
    }

    public void onIntentSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package:" URI with this app's name opens its own details page in system settings.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and chooser results are handled the same way; a cancelled result or one without a
        // data URI is ignored silently.
        if (requestCode == 1 || requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    // The content URI must resolve to a file path for the compressor; an empty
                    // result only shows a toast.
                    String path = UriUtils.getPath(getContext(), uri);

                    if (!TextUtils.isEmpty(path)) {
                        AutoVBRMode autoVBRMode = new AutoVBRMode(28);
                        // The compression settings are H.264 with the x264 "ultrafast" preset, 15
                        // frames per second and scale 1f, so the frame size is kept.
                        autoVBRMode.setVelocity("ultrafast");

                        LocalMediaConfig.Buidler buidler = new LocalMediaConfig.Buidler();
                        final LocalMediaConfig config = buidler
                                .setVideoPath(path)
                                .captureThumbnailsTime(1)
                                .doH264Compress(autoVBRMode)
                                .setFramerate(15)
                                .setScale(1f)
                                .build();

                        // startCompress blocks, so it runs on this worker thread while toasts and
                        // the loading dialog are posted to the UI thread. The posts run in order,
                        // so the loading dialog closes before publishVideo starts the upload.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.show(getContext(), "视频压缩中，请稍后");
                                        showProgressLoading("压缩中...");
                                    }
                                });
                                LocalMediaCompress mediaCompress = new LocalMediaCompress(config);
                                final OnlyCompressOverBean onlyCompressOverBean = mediaCompress.startCompress();
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.show(getContext(), "压缩完成，正在上传到服务器，请稍候");
                                        dismissProgress();
                                    }
                                });

                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The compressed file's path, not the picked original, is
                                        // what gets uploaded.
                                        publishVideo(onlyCompressOverBean.getVideoPath());
                                    }
                                });

                            }
                        }).start();

                    } else {
                        ToastUtil.show(getContext(), "选择的不是视频或者地址错误,也可能是这种方式获取不到！");
                    }
                }
            }
        }
    }


    private void publishVideo(String path) {
        // Sets path before the task starts, because UploadTask reads this field rather than taking
        // a parameter.
        this.path = path;
        rlProgress.setVisibility(View.VISIBLE);
        // The preview switches to the compressed file before the upload finishes.
        ImageHelper.getInstance().loadImageWork(ivVideo, path);
        new UploadTask(this).execute();
    }

    /**
     * The task holds the fragment through WeakAsyncTask and sends the upload request through the
     * user session with a result listener and a progress listener.
     */
    private class UploadTask extends WeakAsyncTask<Void, Void, String, BaseFragment> {

        public UploadTask(BaseFragment target) {
            super(target);
        }

        @Override
        protected String doInBackground(BaseFragment target, Void... params) {
            // A task cancelled before it runs sends no request.
            if (isCancelled()) return null;
            OSSUploadFileReq request = new OSSUploadFileReq();
            request.setContext(target.getContext().getApplicationContext());
            request.setLocalPath(path);
            TALRETROUser.getSession().OSSUpdateFile(request, new OnResultDataListener() {
                @Override
                public void onResult(RequestWork req, ResponseWork resp) throws Exception {
                    // On success, localPath becomes the uploaded file's path so later taps play
                    // it, and the response is posted on EventBus for subscribers. Both branches
                    // hide the overlay and reset oldProgress to 0, which unlocks the back key and
                    // the picker.
                    if (resp.isSuccess()) {
                        OSSUploadFileResp response = (OSSUploadFileResp) resp;
                        localPath = response.getLocalPath();
                        EventBus.getDefault().post(response);
                        rlProgress.setVisibility(View.GONE);
                        oldProgress = 0;
                        ToastUtil.show(getContext(), "上传完成");
                    } else {
                        ToastUtil.show(getContext(), "上传失败，请重新上传");
                        rlProgress.setVisibility(View.GONE);
                        oldProgress = 0;
                    }

                }
            }, new OnProgressListener() {
                @Override
                public void onResult(int progress) throws Exception {
                    // The listener only stores the value; the display catches up on the next timer
                    // tick, up to 500 ms later.
                    if (oldProgress != progress) {
                        oldProgress = progress;
                    }
                }
            });
            // The returned empty string is not used, because onPostExecute only checks for
            // cancellation.
            return "";
        }

        @Override
        protected void onPostExecute(BaseFragment target, String result) {
            if (isCancelled()) return;
        }
    }
}

/*
 * Downloads an installer package from the URL passed in the intent and shows the progress, then
 * opens it with the system package installer. beginDownLoad derives the save path from the URL and
 * runs a DownloadTask on a daemon thread. The task reports back through onPercentUpdate, onDone
 * and onCancel. A failed download shows a retry button that starts the download again. Pressing
 * back asks whether to stop the update.
 */
package com.talretro.business.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.talretro.business.R;
import com.controll.widget.dialog.BaseAlertDialog;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.work.util.FileUtils;
import com.work.util.ToastUtil;
import com.pelrono.download.DownLoadListener;
import com.pelrono.download.DownloadTask;
import com.pelrono.model.DialogModel;

import java.io.File;

/**
 * 升级进度条
 */
public class UploadActivity extends BaseActivity implements DownLoadListener ,View.OnClickListener{

    /** 下载进度 */
    private NumberProgressBar mProgress;
    /** 重新下载 */
    private TextView mRetry;
    /**
     * Runs on its own thread; it reports through this activity's DownLoadListener methods and is
     * replaced on each retry.
     */
    private DownloadTask mDownloadTask;
    /** 下载地址 */
    private String url;
    /** 安装包保存路径 */
    private String mApkPath;
    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        // Views must be found here, before onInitValue attaches the click listener and starts the
        // download.
        mProgress = findViewByIds(R.id.progress);
        mRetry = findViewByIds(R.id.retry);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        mRetry.setOnClickListener(this);
        // The url extra must be non-null, since beginDownLoad takes substrings of it right away.
        url = getIntent().getStringExtra("url");
        beginDownLoad();
    }

    @Override
    public void onBackPressed() {
        DialogModel dialogSetting = new DialogModel();
        dialogSetting.setContent("当前版本可能无法正常使用,是否取消更新？");
        showDialog(dialogSetting).btnText("取消更新","继续更新")
                .setOnClickDialog(new BaseAlertDialog.OnDialogButton() {
                    @Override
                    public void onClickButton() {
                        // Stopping the update sets the result, finishes the activity, then cancels
                        // the running task.
                        dismissDialog();
                        onCancel();
                        mDownloadTask.cancel();
                    }
                }, new BaseAlertDialog.OnDialogButton() {
                    @Override
                    public void onClickButton() {
                        dismissDialog();
                        // Continuing reopens the installer only if the download has already
                        // finished; otherwise the download just keeps running.
                        if (mDownloadTask.isDone()){
                            openFile();
                        }
                    }
                });
    }

    /**
     * @Description: 开始下载APP
     * @return void
     */
    private void beginDownLoad(){
        mRetry.setVisibility(View.GONE);
        //初始化下载的目录
        String dir = FileUtils.wantFilesPath(mContext, true);
        // The file name is the text after the last slash with any query string removed, for
        // example ".../app.apk?t=5" gives "app.apk".
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        int lastNameDex = fileName.indexOf("?");
        if (lastNameDex != -1){
            fileName = fileName.substring(0,lastNameDex);
        }
        // Saves to the Downloads folder under the directory returned by FileUtils.wantFilesPath.
        mApkPath = dir + File.separator  + Environment.DIRECTORY_DOWNLOADS + File.separator+ fileName;

        mDownloadTask = new DownloadTask(this, url, mApkPath);
        Thread thread = new Thread(mDownloadTask);
        // As a daemon thread, the download does not keep the process alive on its own.
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public void onCancel() {
        // Returns the result code -100000 to the caller before closing.
        setResult(-100000);
        finish();
    }

    @Override
    public void onDone(boolean canceled,int result) {
        if (!canceled){

            // Only a result of 1 fills the bar and opens the installer; any other value shows the
            // retry button and a failure toast.
            switch (result){
                case 1:
                    mProgress.setProgress(100);
                    openFile();
                    break;
                default:
                    mRetry.setVisibility(View.VISIBLE);
                    ToastUtil.show(this,"下载失败");
                    break;
            }
        }
    }

    @Override
    public void onPercentUpdate(final int percent) {
        // Progress arrives from the download thread, so the bar is updated through post on the
        // main thread.
        mProgress.post(new Runnable() {
            @Override
            public void run() {
                mProgress.setProgress(percent);//在主线程中更新进度
            }
        });
    }

    /**
     * @Description 选择系统软件来打开该程序
     */
    private void openFile() {
        Intent intent = getOpenIntent();
        mContext.startActivity(intent);
    }

    private Intent getOpenIntent(){
        Intent openIntent = new Intent(Intent.ACTION_VIEW);
        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            openIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
            Uri contentUri = FileProvider.getUriForFile(mContext, mContext.getPackageName()+ ".fileProvider",
                    new File(mApkPath));
            openIntent.setDataAndType(contentUri,"application/vnd.android.package-archive");
        }else {
            openIntent.setDataAndType(Uri.fromFile(new File(mApkPath)),"application/vnd.android.package-archive");
        }
        return openIntent;
    }

    @Override
    public void onClick(View v) {
        // Only the retry button is registered with this listener, so any click restarts the
        // download.
        beginDownLoad();
    }
}

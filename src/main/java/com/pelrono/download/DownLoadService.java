/*
 * Starts a DownloadTask on a daemon thread for the "url" extra, saving into the app's Downloads
 * folder under the name taken from the URL; on success onDone hands the APK to the installer
 * through a FileProvider URI, then the service stops. mTask stays set while a download runs, so
 * further start requests are ignored until onDone clears it.
 */
package com.pelrono.download;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import com.work.util.FileUtils;

import java.io.File;

/**
 * Downloads the APK named by the "url" extra in the background and opens the installer when it is
 * saved; one download at a time.
 */
public class DownLoadService extends Service implements DownLoadListener {
    private DownloadTask mTask;
    private String mPath;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("url");
        if (url != null && mTask == null) {
            // The name is the text after the last slash, cut before any query: a URL ending in
            // "/files/app.apk?v=2" gives "app.apk".
            String name = url.substring(url.lastIndexOf("/") + 1);
            int query = name.indexOf("?");
            if (query != -1) {
                name = name.substring(0, query);
            }
            mPath = FileUtils.wantFilesPath(this, true) + File.separator + Environment.DIRECTORY_DOWNLOADS
                    + File.separator + name;
            mTask = new DownloadTask(this, url, mPath);
            Thread thread = new Thread(mTask);
            thread.setDaemon(true);
            thread.start();
        }
        // Not sticky: if the process is killed mid-download the service is not restarted.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onPercentUpdate(int percent) {
    }

    @Override
    public void onDone(boolean canceled, int result) {
        if (!canceled && result == 1) {
            // The authority must match a FileProvider declared for the app whose paths cover
            // mPath, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", new File(mPath));
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(uri, "application/vnd.android.package-archive");
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(install);
        }
        // Runs after failed and canceled downloads too, so the service stops whatever the outcome.
        mTask = null;
        stopSelf();
    }

    @Override
    public void onCancel() {
    }
}

package com.talretro.business.zxing.utils;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * An AsyncTask that holds its target (e.g. a fragment) only weakly, so a running task does not keep
 * it alive; the steps get the target, and are skipped once it has been collected.
 */
public abstract class WeakAsyncTask<Params, Progress, Result, WeakTarget> extends AsyncTask<Params, Progress, Result> {

    private final WeakReference<WeakTarget> target;

    public WeakAsyncTask(WeakTarget target) {
        this.target = new WeakReference<>(target);
    }

    @Override
    protected final Result doInBackground(Params... params) {
        // If the target is already gone, the work is skipped and null becomes the result.
        WeakTarget t = target.get();
        if (t == null) {
            return null;
        }
        return doInBackground(t, params);
    }

    @Override
    protected final void onPostExecute(Result result) {
        // The target is read again because it may have been collected while the background work
        // ran.
        WeakTarget t = target.get();
        if (t != null) {
            onPostExecute(t, result);
        }
    }

    protected abstract Result doInBackground(WeakTarget target, Params... params);

    /**
     * Does nothing by default; override it to use the result.
     */
    protected void onPostExecute(WeakTarget target, Result result) {
    }
}

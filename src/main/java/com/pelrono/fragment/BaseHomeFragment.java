/*
 * Base fragment for screens hosted by a FragmentManagerActivity. onAttach passes the host activity
 * to onCustomVoid, and the first onCreateView builds the content view, runs the two init hooks and
 * keeps the view for reuse. Any exception from the init hooks is logged rather than rethrown. The
 * progress, dialog, permission and camera/album calls are all sent to the host returned by
 * getRoot.
 */
package com.pelrono.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.controll.widget.dialog.MaterialDialog;
import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pelrono.android.FragmentManagerActivity;
import com.pelrono.crop.CropImage;
import com.pelrono.listener.TakePhotoListener;
import com.pelrono.model.DialogModel;
import com.pelrono.permission.PermissionsResultAction;

/**
 * Base fragment: its view comes from onCustomContentId()/onCustomContentView() and is set up once
 * by onInitView() then onInitValue(). Progress, dialogs, permissions and camera/album picks go
 * through the host screen; picked images come back to onSelectImageCallback here.
 */
public class BaseHomeFragment extends ManagerFragment implements OnResultDataListener, View.OnClickListener, TakePhotoListener {
    private static final String TAG = "BaseHomeFragment";

    /**
     * Null until the first onCreateView; after that it holds the same view tree, which is returned
     * on every later onCreateView.
     */
    protected View mContentView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onCustomVoid runs only for an Activity context; any other context skips it.
        if (context instanceof Activity) {
            onCustomVoid((Activity) context);
        }
    }

    /**
     * Called with the host activity when the fragment is attached.
     */
    public void onCustomVoid(Activity activity) {
    }

    public int onCustomContentId() {
        // Returning 0 means no layout, so onCreateView falls back to an empty FrameLayout.
        return 0;
    }

    public View onCustomContentView() {
        return null;
    }

    public void onInitView() throws Exception {
    }

    public void onInitValue() throws Exception {
    }

    /**
     * The view is built and initialised only once; later calls (e.g. in a pager) reuse it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A repeat call only detaches the kept view from its old parent, because adding a view
        // that still has a parent throws IllegalStateException.
        if (mContentView == null) {
            View view = onCustomContentView();
            if (view == null) {
                int layoutId = onCustomContentId();
                // For example, with no custom view and a layout id of 0, the fragment gets a blank
                // FrameLayout instead of no view.
                view = layoutId != 0 ? inflater.inflate(layoutId, container, false) : new FrameLayout(inflater.getContext());
            }
            mContentView = view;
            // onInitView runs before onInitValue. If onInitView throws, onInitValue is skipped,
            // but the view is still kept and returned.
            try {
                onInitView();
                onInitValue();
            } catch (Exception e) {
                Log.e(TAG, getClass().getSimpleName() + " failed to initialise", e);
            }
        } else if (mContentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
    }

    public void showProgressLoading() {
        getRoot().showProgressLoading();
    }

    public void showProgressLoading(String message) {
        getRoot().showProgressLoading(message);
    }

    public void dismissProgress() {
        // Null-checked, so dismissing does nothing when the fragment has no host activity.
        FragmentManagerActivity root = getRoot();
        if (root != null) {
            root.dismissProgress();
        }
    }

    /**
     * Returns the dialog the host built, so the caller can keep a reference to it.
     */
    public MaterialDialog showDialog(DialogModel model) {
        return getRoot().showDialog(model);
    }

    public void dismissDialog() {
        FragmentManagerActivity root = getRoot();
        if (root != null) {
            root.dismissDialog();
        }
    }

    public boolean hasPermission(String[] permissions) {
        return getRoot().hasPermission(permissions);
    }

    public void onPermissionChecker(String[] permissions, PermissionsResultAction action) {
        getRoot().onPermissionChecker(permissions, action);
    }

    @Override
    public void onOpenCamera() {
        // Passes this fragment as the listener, so the host's result comes back to it.
        getRoot().onOpenCamera(this);
    }

    @Override
    public void onOpenPhoto() {
        getRoot().onOpenPhoto(this);
    }

    @Override
    public void onSelectImageCallback(String imagePath) {
    }

    /**
     * Picked images are used uncropped.
     */
    @Override
    public void onAttrCropImage(CropImage.ActivityBuilder builder) {
    }
}

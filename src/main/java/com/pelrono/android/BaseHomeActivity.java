/*
 * Base activity that builds its own window: a vertical layout with a 48dp title bar on top and the
 * content view filling the rest, after which onInitView and onInitValue run and any exception they
 * throw is logged. It keeps one progress dialog and one alert dialog with its content, and opens
 * bottom picker dialogs on demand. Permission requests, camera captures and album picks use fixed
 * request codes. The pending permission action, the photo target and the camera file path are held
 * in fields between a request and the system's answer. When a request result arrives it closes the
 * progress, and onDestroy closes both dialogs.
 */
package com.pelrono.android;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.controll.widget.dialog.BaseAlertDialog;
import com.controll.widget.dialog.BottomBaseDialog;
import com.controll.widget.dialog.MaterialDialog;
import com.controll.widget.dialog.listener.OnOpenItemClick;
import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pelrono.crop.CropImage;
import com.pelrono.listener.TakePhotoListener;
import com.pelrono.listener.TitleWorkListener;
import com.pelrono.model.DialogModel;
import com.pelrono.permission.PermissionsResultAction;
import com.work.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Base screen: a title bar over the content from onCustomContentId()/onCustomContentView(), then
 * onInitView() and onInitValue(). It also owns the screen's progress loading, alert dialog and
 * picker popup, runtime permissions and camera/album picks, and closes the progress when a
 * request returns.
 */
public class BaseHomeActivity extends AppCompatActivity implements OnResultDataListener, TitleWorkListener, TakePhotoListener {
    private static final String TAG = "BaseHomeActivity";
    /**
     * Fixed request codes that onRequestPermissionsResult and onActivityResult check, so they only
     * react to this class's own requests.
     */
    private static final int REQUEST_PERMISSION = 0x7C00;
    private static final int REQUEST_CAMERA = 0x7C01;
    private static final int REQUEST_PHOTO = 0x7C02;

    protected Context mContext;
    protected View mContentView;

    private View mTitleBar;
    private TextView mBackView;
    private TextView mTitleView;
    private TextView mRightTitleView;
    private FrameLayout mRightLayout;

    private Dialog mProgress;
    private TextView mProgressText;
    private MaterialDialog mDialog;
    private String mDialogContent;

    /**
     * Set while a permission request is pending and cleared when the answer is handled.
     */
    private PermissionsResultAction mPermissionAction;
    /**
     * Camera and album share this field, so starting a new pick replaces any earlier target.
     */
    private TakePhotoListener mPhotoTarget;
    /**
     * onActivityResult reads the camera file's path from here instead of from the returned intent.
     */
    private String mCameraPath;
    /**
     * Null until addSlider is called; dispatchTouchEvent feeds it events only after that.
     */
    private GestureDetector mSlider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The title bar is built first, so its views exist before the subclass hooks below run and
        // call setTitleName or setRightTitle.
        mTitleBar = onCustomTitleView(getLayoutInflater());
        root.addView(mTitleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        // The bar is always added and only hidden, so showTitleBar can bring it back later.
        mTitleBar.setVisibility(isShowTitleBar() ? View.VISIBLE : View.GONE);
        mContentView = createContentView();
        // A height of 0 with weight 1 makes the content take all the space left below the title
        // bar.
        root.addView(mContentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // The hooks run after setContentView, so findViewById finds the content's views; if
        // onInitView throws, onInitValue is skipped.
        try {
            onInitView();
            onInitValue();
        } catch (Exception e) {
            Log.e(TAG, getClass().getSimpleName() + " failed to initialise", e);
        }
    }

    /**
     * The screen content: onCustomContentView(), else the layout onCustomContentId(), else an
     * empty frame.
     */
    protected View createContentView() {
        View view = onCustomContentView();
        if (view == null) {
            int layoutId = onCustomContentId();
            // getIdentifier returns 0 when no layout matches, and then an empty FrameLayout is
            // used.
            view = layoutId != 0 ? getLayoutInflater().inflate(layoutId, null) : new FrameLayout(this);
        }
        return view;
    }

    public View onCustomContentView() {
        return null;
    }

    /**
     * By default the layout named after the class: XxxActivity uses "activity_xxx" (lower case);
     * 0 when there is none.
     */
    public int onCustomContentId() {
        // Example: LoginActivity looks up activity_login, and a class named Home without the
        // suffix looks up activity_home.
        String name = getClass().getSimpleName();
        if (name.endsWith("Activity")) {
            name = name.substring(0, name.length() - "Activity".length());
        }
        // Locale.US keeps the lowercasing the same whatever the device language is.
        return getResources().getIdentifier("activity_" + name.toLowerCase(Locale.US), "layout", getPackageName());
    }

    public void onInitView() throws Exception {
    }

    public void onInitValue() throws Exception {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewByIds(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the result is used.
        return (T) findViewById(id);
    }

    // ---- title bar ----

    public boolean isShowTitleBar() {
        return true;
    }

    /**
     * The default title bar: back on the left, the title in the middle, the right title or view on
     * the right.
     */
    @Override
    public View onCustomTitleView(LayoutInflater inflater) {
        RelativeLayout bar = new RelativeLayout(this);
        bar.setBackgroundColor(Color.WHITE);

        mBackView = new TextView(this);
        mBackView.setText("< 返回");
        mBackView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mBackView.setTextColor(Color.DKGRAY);
        mBackView.setGravity(Gravity.CENTER_VERTICAL);
        mBackView.setPadding(dp(12), 0, dp(12), 0);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back label acts like the system back key.
                onBackPressed();
            }
        });
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(mBackView, backParams);

        mTitleView = new TextView(this);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleView.setTextColor(Color.BLACK);
        mTitleView.setSingleLine(true);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(mTitleView, titleParams);

        mRightLayout = new FrameLayout(this);
        mRightLayout.setPadding(dp(12), 0, dp(12), 0);
        // The right slot starts hidden; onCustomTitleRight fills and shows it.
        mRightLayout.setVisibility(View.GONE);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(mRightLayout, rightParams);

        // The right title view is created but not attached here; setRightTitle adds it on first
        // use.
        mRightTitleView = new TextView(this);
        mRightTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mRightTitleView.setTextColor(Color.DKGRAY);
        mRightTitleView.setGravity(Gravity.CENTER_VERTICAL);
        return bar;
    }

    /**
     * Shows the view on the right of the title bar in place of the right title; a click on it
     * calls onRightClickListener.
     */
    @Override
    public View onCustomTitleRight(View view) {
        // Any earlier right view is removed, so the slot holds only one view at a time.
        mRightLayout.removeAllViews();
        mRightLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));
        // Replaces any click listener the view already had.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClickListener(v);
            }
        });
        mRightLayout.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onRightClickListener(View view) {
    }

    /**
     * The title bar, under which floating tips are shown.
     */
    public View getActionView() {
        return mTitleBar;
    }

    public void setTitleName(String title) {
        mTitleView.setText(title);
    }

    /**
     * Shows the text on the right of the title bar; an empty text hides it.
     */
    public void setRightTitle(String title) {
        mRightTitleView.setText(title);
        // Attaches the text view when it was never added, or when a custom right view has replaced
        // it.
        if (mRightTitleView.getParent() == null) {
            onCustomTitleRight(mRightTitleView);
        }
        // Empty text hides the whole right slot, not only the text.
        mRightLayout.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void hideRightTitle() {
        mRightLayout.setVisibility(View.GONE);
    }

    public void hideBackName() {
        mBackView.setVisibility(View.GONE);
    }

    public void showTitleBar() {
        mTitleBar.setVisibility(View.VISIBLE);
    }

    public void hideTitleBar() {
        mTitleBar.setVisibility(View.GONE);
    }

    /**
     * Closes this screen together with everything it holds.
     */
    public void onWindowFinish() {
        finish();
    }

    /**
     * Full screen (no status bar) when full is true.
     */
    public void onFull(boolean full) {
        if (full) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Lets a swipe to the right, started at the left edge, close the screen.
     */
    public void addSlider() {
        mSlider = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Example on a 1080-pixel-wide screen: the fling must start left of 216 pixels,
                // move more than 360 pixels to the right, and be faster horizontally than
                // vertically.
                int width = getResources().getDisplayMetrics().widthPixels;
                // e1 can be null when the detector did not see the down event.
                if (e1 != null && e1.getX() < width / 5f && e2.getX() - e1.getX() > width / 3f
                        && Math.abs(velocityX) > Math.abs(velocityY)) {
                    finish();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mSlider != null) {
            // The detector only watches; every event still goes through normal dispatch, so the
            // screen's views keep working.
            mSlider.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    // ---- progress and dialogs ----

    public void showProgressLoading() {
        showProgressLoading("加载中...");
    }

    public void showProgressLoading(String message) {
        // The dialog is built once and reused; later calls only change its text.
        if (mProgress == null) {
            LinearLayout layout = new LinearLayout(this);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setPadding(dp(20), dp(16), dp(24), dp(16));
            layout.addView(new ProgressBar(this));
            mProgressText = new TextView(this);
            mProgressText.setPadding(dp(16), 0, 0, 0);
            layout.addView(mProgressText);
            mProgress = new Dialog(this);
            mProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgress.setContentView(layout);
            // A touch outside cannot close it, though the back key still can.
            mProgress.setCanceledOnTouchOutside(false);
        }
        mProgressText.setText(message);
        // It is not shown again while already showing, and it is not shown while the activity is
        // finishing.
        if (!mProgress.isShowing() && !isFinishing()) {
            mProgress.show();
        }
    }

    public void dismissProgress() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    /**
     * Shows an alert with the model's title and content and two buttons (cancel, confirm), replacing
     * the one shown before. Buttons without a listener close it.
     */
    public MaterialDialog showDialog(DialogModel model) {
        // Only one alert at a time: the previous one is closed and forgotten first.
        dismissDialog();
        // The dialog keeps its default two buttons unless the caller changes them on the returned
        // instance.
        mDialog = new MaterialDialog(this).title(model.getTitle()).content(model.getContent());
        mDialog.setCanceledOnTouchOutside(model.isCanceledOnTouchOutside());
        // Kept separately for getDialogContent.
        mDialogContent = model.getContent();
        mDialog.show();
        return mDialog;
    }

    public MaterialDialog showDialog(DialogModel model, String leftText, String rightText) {
        // The texts are set after show; refreshButtons rebuilds the bar on the open dialog.
        return showDialog(model).btnText(leftText, rightText);
    }

    /**
     * A message with a single button that closes it.
     */
    public MaterialDialog showDialog(String content) {
        DialogModel model = new DialogModel();
        model.setContent(content);
        // btnNum(1) drops the second button, and with no listener the single button closes the
        // dialog.
        return showDialog(model).btnNum(1).btnText("确定");
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Cleared even when the dialog had already been closed by one of its own buttons.
        mDialog = null;
        mDialogContent = null;
    }

    /**
     * Closes the dialog and, when finish is true, this screen too.
     */
    public void dismissDialog(boolean finish) {
        dismissDialog();
        if (finish) {
            finish();
        }
    }

    /**
     * Content of the dialog being shown, or null.
     */
    public String getDialogContent() {
        // Checks isShowing because a button or the back key can close the dialog without going
        // through dismissDialog.
        return mDialog != null && mDialog.isShowing() ? mDialogContent : null;
    }

    public void showPickerPopup(String[] items, OnOpenItemClick listener) {
        DialogModel model = new DialogModel();
        model.setItems(items);
        showPickerPopup(model, listener);
    }

    /**
     * A list of the model's items at the bottom of the screen; choosing one closes it and calls
     * the listener with its position.
     */
    public void showPickerPopup(DialogModel model, OnOpenItemClick listener) {
        // Each call creates a new picker; none of them is kept in a field.
        PickerDialog picker = new PickerDialog(this, model, listener);
        picker.setCanceledOnTouchOutside(model.isCanceledOnTouchOutside());
        picker.show();
    }

    // ---- permissions ----

    public boolean hasPermission(String[] permissions) {
        // An empty array counts as all granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions not yet granted; the action hears the answer (at once when all are
     * granted already).
     */
    public void onPermissionChecker(String[] permissions, PermissionsResultAction action) {
        // When everything is already granted, the action runs at once and nothing is stored.
        if (hasPermission(permissions)) {
            action.onGranted();
            return;
        }
        // Only one action can wait at a time; a second request made before the answer replaces it.
        mPermissionAction = action;
        ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers with another code, or with no pending action, are ignored.
        if (requestCode != REQUEST_PERMISSION || mPermissionAction == null) {
            return;
        }
        PermissionsResultAction action = mPermissionAction;
        // Cleared before calling out, so the action runs once and can start a new request itself.
        mPermissionAction = null;
        for (int i = 0; i < permissions.length; i++) {
            // The first denied permission ends the check. A missing result counts as denied, so an
            // empty grantResults reports permissions[0].
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                action.onDenied(permissions[i]);
                return;
            }
        }
        action.onGranted();
    }

    /**
     * Tells the user a needed permission is missing and offers the app's settings.
     */
    public void showPermissionDeniedCamera() {
        DialogModel model = new DialogModel();
        model.setTitle("帮助");
        model.setContent("缺少相关的必要权限，\n请点击设置-权限-打开所需权限。");
        // The left button only closes the dialog; the right one closes it and opens the app's
        // settings page.
        showDialog(model, "知道了", "设置").setOnClickDialog(new BaseAlertDialog.OnDialogButton() {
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

    /**
     * Opens this app's page in the system settings.
     */
    public void onIntentSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI selects this app's details page.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    // ---- camera and album ----

    @Override
    public void onOpenCamera() {
        // The result goes to this activity's own onSelectImageCallback, which does nothing unless
        // a subclass overrides it.
        onOpenCamera(this);
    }

    /**
     * Takes a photo with the camera app; the target gets the saved file's path.
     */
    public void onOpenCamera(final TakePhotoListener target) {
        onPermissionChecker(new String[]{Manifest.permission.CAMERA}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                // The millisecond timestamp gives each capture its own file name, and mkdirs
                // creates the folder before the camera writes to it.
                File file = new File(new FileUtils(BaseHomeActivity.this).getFilePath("IMG_" + System.currentTimeMillis() + ".jpg"));
                file.getParentFile().mkdirs();
                mCameraPath = file.getAbsolutePath();
                mPhotoTarget = target;
                // The URI authority is the package name plus ".fileProvider", which has to match a
                // FileProvider declared for the app.
                Uri uri = FileProvider.getUriForFile(BaseHomeActivity.this, getPackageName() + ".fileProvider", file);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // The grant flags let the camera app write the photo through the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, REQUEST_CAMERA);
            }

            @Override
            public void onDenied(String permission) {
                showPermissionDeniedCamera();
            }
        });
    }

    @Override
    public void onOpenPhoto() {
        onOpenPhoto(this);
    }

    /**
     * Picks an image from the album; the target gets the path of a copy in the app's files.
     */
    public void onOpenPhoto(TakePhotoListener target) {
        // No permission check here; the target is stored before the picker opens.
        mPhotoTarget = target;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_PHOTO);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results with no target are ignored; the target stays set
        // afterwards.
        if (resultCode != Activity.RESULT_OK || mPhotoTarget == null) {
            return;
        }
        String path = null;
        if (requestCode == REQUEST_CAMERA) {
            // A camera result uses the path chosen before the camera was launched.
            path = mCameraPath;
        } else if (requestCode == REQUEST_PHOTO && data != null && data.getData() != null) {
            // An album result is a content URI, so it is copied into an app file and the target
            // gets a plain path.
            path = copyToFile(data.getData());
        }
        if (path != null) {
            mPhotoTarget.onSelectImageCallback(path);
        }
    }

    private String copyToFile(Uri uri) {
        // Uses the same timestamped naming as camera captures.
        File file = new File(new FileUtils(this).getFilePath("IMG_" + System.currentTimeMillis() + ".jpg"));
        file.getParentFile().mkdirs();
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                // Both streams are closed even when the copy throws.
                in.close();
                out.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log.e(TAG, "cannot read picked image " + uri, e);
            return null;
        }
    }

    // ---- requests ----

    /**
     * Whether a returning request closes the progress loading.
     */
    public boolean isAutoCloseProgress() {
        return true;
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        // Returning false from isAutoCloseProgress keeps the loading visible after a result
        // arrives.
        if (isAutoCloseProgress()) {
            dismissProgress();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes both dialogs while the activity's window still exists.
        dismissProgress();
        dismissDialog();
        super.onDestroy();
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Bottom list of choices used by showPickerPopup.
     */
    private static class PickerDialog extends BottomBaseDialog<PickerDialog> {
        /**
         * Supplies the optional title and the items to list.
         */
        private final DialogModel mModel;
        private final OnOpenItemClick mListener;
        private ListView mList;

        PickerDialog(Context context, DialogModel model, OnOpenItemClick listener) {
            super(context);
            mModel = model;
            mListener = listener;
        }

        @Override
        public View onCreateView() {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            // A title row is added only when the model has a non-empty title.
            if (!TextUtils.isEmpty(mModel.getTitle())) {
                layout.addView(row(mModel.getTitle(), Color.GRAY));
            }
            mList = new ListView(context);
            mList.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, mModel.getItems()) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // The stock row is reused and only its text is centred.
                    TextView view = (TextView) super.getView(position, convertView, parent);
                    view.setGravity(Gravity.CENTER);
                    return view;
                }
            });
            layout.addView(mList);
            TextView cancel = row("取消", Color.DKGRAY);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            layout.addView(cancel);
            return layout;
        }

        @Override
        public void onInitView() {
            // Set here because BottomBaseDialog calls onInitView after onCreateView has created
            // mList.
            mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The picker closes first, then the listener gets the position in the model's
                    // items.
                    dismiss();
                    mListener.onOpenItemClick(parent, view, position, id);
                }
            });
        }

        private TextView row(String text, int color) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(color);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            view.setGravity(Gravity.CENTER);
            // 14dp of top and bottom padding, converted to pixels for this screen.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
            view.setPadding(0, padding, 0, padding);
            return view;
        }
    }
}

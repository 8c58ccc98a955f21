package com.controll.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog that sits at the bottom of the screen across its full width. Subclasses build the view
 * in onCreateView and wire it in onInitView; both run once, on the first show().
 */
public abstract class BottomBaseDialog<T extends BottomBaseDialog<T>> extends Dialog {
    protected Context context;
    private float mHeightScale;

    public BottomBaseDialog(Context context) {
        super(context);
        this.context = context;
        // Requested in the constructor because onCreate calls setContentView, after which window
        // features can no longer be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Height as a fraction of the screen height; without it the dialog wraps its content.
     */
    @SuppressWarnings("unchecked")
    public T heightScale(float scale) {
        mHeightScale = scale;
        return (T) this;
    }

    public abstract View onCreateView();

    public abstract void onInitView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView runs before onInitView, so views built there already exist when onInitView
        // wires them.
        setContentView(onCreateView());
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Removes the decor padding so the white background spans the full screen width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Zero or less keeps WRAP_CONTENT. For example, 0.5 on a 1920px-high screen gives 960px.
        if (mHeightScale > 0) {
            height = (int) (context.getResources().getDisplayMetrics().heightPixels * mHeightScale);
        }
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
        onInitView();
    }
}

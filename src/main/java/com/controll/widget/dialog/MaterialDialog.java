package com.controll.widget.dialog;

import android.content.Context;
import android.view.Gravity;

/**
 * The app's standard alert dialog: buttons on the right in the accent colour.
 */
public class MaterialDialog extends BaseAlertDialog<MaterialDialog> {
    private static final int ACCENT = 0xFF1E88E5;

    public MaterialDialog(Context context) {
        super(context);
        mButtonBar.setGravity(Gravity.END);
        // Only the first two buttons get the accent; a third falls back to black unless
        // btnTextColor is called again.
        btnTextColor(ACCENT, ACCENT);
    }
}

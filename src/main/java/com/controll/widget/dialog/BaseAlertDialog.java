/*
 * Builds an alert dialog entirely in code from a vertical layout that holds a title, a message and
 * a button bar. Every button setter stores its array and calls refreshButtons, which throws the
 * old buttons away and builds new ones. Per-button values are parallel arrays indexed by button
 * position, and a position past an array's end falls back to a fixed default. Setters return
 * self(), typed as the subclass T, so a chain started on a subclass such as MaterialDialog keeps
 * that type.
 */
package com.controll.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Alert dialog built in code: an optional title, the message and a row of buttons. Button i runs
 * the i-th OnDialogButton given to setOnClickDialog; a button without one closes the dialog.
 * The setters return the dialog itself, so calls chain, and work before or after show().
 */
public class BaseAlertDialog<T extends BaseAlertDialog<T>> extends Dialog {

    /**
     * Click on one dialog button.
     */
    public interface OnDialogButton {
        void onClickButton();
    }

    private final TextView mTitle;
    private final TextView mContent;
    protected final LinearLayout mButtonBar;
    /**
     * Defaults to two buttons, matching the two default labels below.
     */
    private int mBtnNum = 2;
    private String[] mBtnTexts = {"取消", "确定"};
    private int[] mBtnTextSizes = {};
    private int[] mBtnTextColors = {};
    private OnDialogButton[] mListeners = {};

    public BaseAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // dp() uses getContext(), which super(context) has already set, so it can run inside the
        // constructor.
        int padding = dp(20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, dp(8));
        root.setMinimumWidth(dp(280));

        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setTextColor(Color.BLACK);
        // The title stays hidden until title() gets non-empty text.
        mTitle.setVisibility(View.GONE);
        root.addView(mTitle);

        mContent = new TextView(context);
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mContent.setTextColor(Color.DKGRAY);
        mContent.setPadding(0, dp(10), 0, dp(10));
        root.addView(mContent);

        mButtonBar = new LinearLayout(context);
        mButtonBar.setGravity(Gravity.CENTER);
        root.addView(mButtonBar);
        setContentView(root);
        // Builds the default buttons at once, so the bar has buttons even when no button setter is
        // ever called.
        refreshButtons();
    }

    public T title(String title) {
        mTitle.setText(title);
        mTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return self();
    }

    public T content(String content) {
        mContent.setText(content);
        return self();
    }

    /**
     * Number of buttons shown.
     */
    public T btnNum(int num) {
        // A count above the number of texts gives the extra buttons the default label; zero or
        // less leaves the bar empty because the loop never runs.
        mBtnNum = num;
        refreshButtons();
        return self();
    }

    /**
     * Button texts from left to right.
     */
    public T btnText(String... texts) {
        mBtnTexts = texts;
        refreshButtons();
        return self();
    }

    /**
     * Button text sizes in sp, from left to right.
     */
    public T btnTextSize(int... sizes) {
        mBtnTextSizes = sizes;
        refreshButtons();
        return self();
    }

    public T btnTextColor(int... colors) {
        mBtnTextColors = colors;
        refreshButtons();
        return self();
    }

    public T setOnClickDialog(OnDialogButton... listeners) {
        // The buttons are not rebuilt here because each click handler looks its listener up by
        // index only when pressed.
        mListeners = listeners;
        return self();
    }

    private void refreshButtons() {
        // Old buttons are removed first, so repeated setter calls never leave duplicate buttons in
        // the bar.
        mButtonBar.removeAllViews();
        for (int i = 0; i < mBtnNum; i++) {
            final int index = i;
            TextView button = new TextView(getContext());
            button.setText(i < mBtnTexts.length ? mBtnTexts[i] : "确定");
            // Example: btnTextSize(14) on a two-button dialog gives the first button 14sp and the
            // second the default 15sp.
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, i < mBtnTextSizes.length ? mBtnTextSizes[i] : 15);
            button.setTextColor(i < mBtnTextColors.length ? mBtnTextColors[i] : Color.BLACK);
            button.setPadding(dp(16), dp(12), dp(16), dp(12));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A present listener runs instead of dismiss(), so the dialog stays open
                    // unless that listener closes it.
                    if (index < mListeners.length && mListeners[index] != null) {
                        mListeners[index].onClickButton();
                    } else {
                        dismiss();
                    }
                }
            });
            mButtonBar.addView(button);
        }
    }

    private int dp(float dp) {
        // The result is truncated to whole pixels; for example 20dp at density 2.0 gives 40.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    @SuppressWarnings("unchecked")
    private T self() {
        // The unchecked cast holds only while each subclass passes itself as T, as MaterialDialog
        // does.
        return (T) this;
    }
}

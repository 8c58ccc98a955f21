/*
 * Shows one dismissable tip banner in a PopupWindow dropped below the activity's action view,
 * sliding it in with an animation loaded once in the constructor. The text overloads resolve a
 * string resource, inflate a tip layout and pass it to showTips(View). They wire its close button
 * and optional auto-dismiss timer only if that view actually became the current tip.
 * showTips(View) replaces any visible tip by reusing a single PopupWindow, and does nothing while
 * the action view is missing or hidden. eventCode is a tag set by callers, which removeTips resets
 * to -1 whenever it dismisses a showing popup.
 */
package com.pelrono.factory;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelrono.android.BaseHomeActivity;
import com.pelrono.android.R;

/**
 * 上部提示类
 */
public class FloatTipsManager {

    private BaseHomeActivity mActivity;

    private Animation mInAnimation;

    private PopupWindow mPopupWindow;
    private View mTipsView;

    private int eventCode;

    public FloatTipsManager(BaseHomeActivity activity) {
        mActivity = activity;

        mInAnimation = AnimationUtils.loadAnimation(activity.getApplication(), R.anim.push_login_start_in);
    }

    public void showTips(int resTips) {
        // A showTime of -1 means no timer, so the tip stays until its close button is pressed or
        // another tip replaces it.
        showTips(resTips, -1);
    }

    public void showTips(int resTips, long showTime) {
        String tips = mActivity.getResources().getString(resTips);
        showTips(tips, showTime);
    }

    public void showTips(final String tips) {
        showTips(tips, -1);
    }

    public void showTips(final String tips, long showTime) {

        if (!TextUtils.isEmpty(tips)) {

            final View tipsView = mActivity.getLayoutInflater().inflate(R.layout.tips_item_01, null);
            showTips(tipsView);
            // showTips(View) leaves mTipsView unchanged when the action view is not shown, so this
            // identity check skips the setup for a tip that never appeared.
            if (getTipsView() == tipsView) {
                TextView tipsText = (TextView) mTipsView.findViewById(R.id.tips);
                tipsText.setText(tips);
                //设置关闭点击事件
                mTipsView.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeTips();
                    }
                });

                if (showTime != -1) {
                    //showTime毫秒后自动关闭，除非另一条提示已经替换了这一条
                    mTipsView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Timers are matched to their own view, so an old timer cannot close a
                            // newer tip: if tip A is shown for 3000 ms and tip B replaces it at
                            // 1000 ms, A's runnable finds B current and does nothing.
                            if (getTipsView() == tipsView) {
                                removeTips();
                            }
                        }
                    }, showTime);
                }
            }
        }
    }

    public void showTips(View view) {
        final View titeview = this.mActivity.getActionView();

        if (titeview != null && titeview.isShown()) {
            // Dismissing first keeps at most one tip on screen.
            removeTips();
            mTipsView = view;
            if (mPopupWindow == null) {
                mPopupWindow = new PopupWindow();
            }

            mPopupWindow.setContentView(mTipsView);
            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            try {
                mPopupWindow.showAsDropDown(titeview, 0, 0);
                view.startAnimation(mInAnimation);
            } catch (Exception e) {
                //显示失败时忽略
            }
        }
    }

    public void removeTips() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            try {
                mPopupWindow.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The reset happens only when a showing popup was dismissed, so calling this with
            // nothing visible keeps the caller's eventCode.
            eventCode = -1;
        }
    }

    public View getTipsView() {
        return mTipsView;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    public int getEventCode() {
        return eventCode;
    }
}

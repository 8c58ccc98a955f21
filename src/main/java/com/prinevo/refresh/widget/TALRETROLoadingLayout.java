package com.prinevo.refresh.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrono.android.R;

/**
 * The app's pull-down header: the pull-down texts plus a "last updated" line.
 */
public class TALRETROLoadingLayout extends LoadingLayout {

    private final TextView mLastUpdatedText;

    public TALRETROLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept in place while empty, so the header height does not change once a time is set.
        mLastUpdatedText = newText(context);
        mContent.addView(mLastUpdatedText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mLastUpdatedText.setText(TextUtils.isEmpty(label) ? null
                : getResources().getString(R.string.refresh_last_updated, label));
    }

    @Override
    protected CharSequence getStateText(State state) {
        switch (state) {
            case RELEASE_TO_REFRESH:
                return getResources().getString(R.string.refresh_header_release);
            case REFRESHING:
                return getResources().getString(R.string.refresh_header_refreshing);
            default:
                return getResources().getString(R.string.refresh_header_pull);
        }
    }
}

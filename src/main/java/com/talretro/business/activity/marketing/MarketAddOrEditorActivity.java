/*
 * Base screen for picking products from a paged, searchable list with a select-all checkbox; the
 * subclasses send the requests and handle the replies. onInitView places a pull-to-refresh list
 * above the bottom layout, and onInitValue builds the adapter, the search header and the
 * listeners, then starts a pull-down refresh. Pull-down resets to page 1 with an empty search and
 * an empty selection, pull-up advances mPageNum, and a search tap reloads page 1 with the typed
 * text; each path ends in requestMarketing. The selection is the adapter's getSelectProduct()
 * list, shared by the checkbox handlers and the subclasses.
 */
package com.talretro.business.activity.marketing;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talretro.business.R;
import com.talretro.business.activity.BaseActivity;
import com.talretro.business.adapter.MarketingAddOrEditorAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinevo.refresh.PullToRefreshBase;
import com.prinevo.refresh.divider.HorizontalDividerItemDecoration;

/**
 * Description : 活动营销, 添加商品，编辑商品
 */
public class MarketAddOrEditorActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, BaseQuickAdapter.OnItemChildClickListener {

    private AppCompatCheckBox mCheckBox;

    /**
     * Search box in the list header; the subclasses read its trimmed text in requestMarketing.
     */
    protected EditText mSearch;
    protected MarketingAddOrEditorAdapter mAdapter;
    /**
     * 1-based page number for the next request; the subclasses replace the list when it is 1 and
     * append to it otherwise.
     */
    protected int mPageNum = 1;
    /**
     * Mode chosen by the caller through the "viewId" extra, -1 when absent; the subclasses compare
     * it with R.id.add and R.id.editor.
     */
    protected int mViewId;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        RelativeLayout mContainer = (RelativeLayout) findViewById(R.id.container);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The list is anchored above bottom_layout, so it ends where the bottom layout begins.
        params.addRule(RelativeLayout.ABOVE, R.id.bottom_layout);
        mContainer.addView(createRefreshRecyclerView(), params);
        findViewById(R.id.submit).setOnClickListener(this);
        mCheckBox = (AppCompatCheckBox) findViewById(R.id.checked);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        mCheckBox.setOnCheckedChangeListener(this);
        mViewId = getIntent().getIntExtra("viewId", -1);
        mAdapter = new MarketingAddOrEditorAdapter(null);
        RecyclerView recyclerView = getRecyclerView();
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.background_color).build());
        recyclerView.setAdapter(mAdapter);

        View mSearchView = LayoutInflater.from(this).inflate(R.layout.header_search, null);
        mSearch = (EditText) mSearchView.findViewById(R.id.search_editor);

        final TextView mTextSearch = (TextView) mSearchView.findViewById(R.id.search);
        mTextSearch.setOnClickListener(this);

        mSearch.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 是否触发按键为back键或者回车键; the search runs once, on the key's release.
                if ((keyCode == KeyEvent.KEYCODE_BACK)
                        || (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                        mTextSearch.performClick();
                    }
                    // Both the down and up events of these keys are consumed, so while the search
                    // box has focus, back does not reach the activity.
                    return true;
                }
                return false;
            }

        });
        mAdapter.addHeaderView(mSearchView);
        mAdapter.setOnItemChildClickListener(this);
        setEmptyView(R.layout.empty_data);
        doPullRefreshing(500);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        mPageNum = 1;
        // The text is cleared before the request, so the reload carries no name filter.
        mSearch.setText(null);
        mAdapter.getSelectProduct().clear();
        requestMarketing();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Asks for the next page. onResult appends it because mPageNum is no longer 1; a failed
        // page is stepped back.
        super.onPullUpToRefresh(refreshView);
        mPageNum++;
        requestMarketing();
    }


    /**
     * Empty here; each subclass overrides it to send the query for mPageNum and the search text.
     */
    public void requestMarketing() {

    }

    @Override
    public int onCustomContentId() {
        return R.layout.activity_marketingaddoreditor;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                showProgressLoading();
                mPageNum = 1;
                requestMarketing();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 删除已经选中的商品
        mAdapter.getSelectProduct().clear();
        if (isChecked) {
            mAdapter.getSelectProduct().addAll(mAdapter.getData());
        }
        // Only rows already loaded are selected; rows from pages appended later are not added.
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The listener is detached while the box is set, because onCheckedChanged would otherwise
        // clear and refill the selection. With one header and 7 items, the box ends checked only
        // when 5 products are selected; with 2 items it stays unchecked. The subclasses call this
        // with null arguments after each load.
        mCheckBox.setOnCheckedChangeListener(null);
        mCheckBox.setChecked(mAdapter.getItemCount() > mAdapter.getHeaderLayoutCount() + 1
                && mAdapter.getSelectProduct().size() == mAdapter.getItemCount() - 2);
        mCheckBox.setOnCheckedChangeListener(this);
    }
}

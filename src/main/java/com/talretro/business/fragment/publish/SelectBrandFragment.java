/*
 * Lists brands ten per page, with a search box as the list header, and sends the tapped brand back
 * over EventBus before returning. Pull-down, pull-up and the search button all go through
 * requestBrandData with the shared pageNum, and onResult either replaces the list on page 1 or
 * appends to it.
 */
package com.talretro.business.fragment.publish;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talretro.business.R;
import com.talretro.business.adapter.BrandAdapter;
import com.talretro.business.fragment.BaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.prinevo.refresh.PullToRefreshBase;
import com.work.api.open.TALRETROStore;
import com.work.api.open.model.SelectBrandReq;
import com.work.api.open.model.SelectBrandResp;
import com.work.api.open.model.client.OpenBrand;
import com.work.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectBrandFragment extends BaseFragment {

	private RecyclerView mRecycler;
	private BrandAdapter adapter;
	private EditText searchContent;
	/**
	 * The page to request next, starting at 1; the results for page 1 replace the list.
	 */
	private int pageNum = 1;

	@Override
	public View onCustomContentView() {
		return createRefreshRecyclerView();
	}


	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		super.onPullDownToRefresh(refreshView);
		// Pull-down restarts from page 1 with the current search text.
		pageNum = 1;
		requestBrandData(searchContent.getText().toString());
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		super.onPullUpToRefresh(refreshView);
		// Increments before requesting; a failed request steps it back.
		pageNum++;
		requestBrandData(searchContent.getText().toString());
	}

	@Override
	public void onInitValue() throws Exception {
		super.onInitValue();
		LinearLayoutManager manager = new LinearLayoutManager(getContext());
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecycler.setLayoutManager(manager);
		adapter = new BrandAdapter(null);
		mRecycler.setAdapter(adapter);
		// searchContent is set here, before the first refresh, because both refresh handlers read
		// it.
		View view = LayoutInflater.from(activity).inflate(R.layout.layout_search, null);
		searchContent = view.findViewById(R.id.search_content);
		TextView search = view.findViewById(R.id.tv_search);
		search.setOnClickListener(this);
		adapter.addHeaderView(view);
		doPullRefreshing();

	}

	private void requestBrandData(String key) {

		try {
			SelectBrandReq req = new SelectBrandReq();
			// An empty search sends no name filter; otherwise the text is first URL-encoded as
			// UTF-8.
			if (!TextUtils.isEmpty(key))
				req.setChinaName(URLEncoder.encode(key, "utf-8"));
			req.setPageNum(pageNum);
			req.setPageSize(10);
			TALRETROStore.getSession().selectBrand(req, this);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_search:
				String key = searchContent.getText().toString();
				// A search starts again from the first page, whose results replace the list.
				pageNum = 1;
				requestBrandData(key);
				showProgressLoading();
				break;
		}
	}

	@Override
	public void onInitView() throws Exception {
		super.onInitView();
		// mRecycler is assigned here and read by onInitValue, which relies on this having run
		// first.
		mRecycler = getRecyclerView();
		getPullToRefreshBase().setBackgroundColor(getResources().getColor(R.color.bg_content));
	}

	@Override
	public void onResume() {
		super.onResume();
		activity.showTitleBar();
		activity.setTitleName("选择品牌");
	}

	@Override
	public void onResult(RequestWork req, ResponseWork resp) throws Exception {
		super.onResult(req, resp);
		if (resp.isSuccess()) {
			dismissProgress();
			if (resp instanceof SelectBrandResp) {
				List<OpenBrand> brands = ((SelectBrandResp) resp).getBrands();
				// An empty page marks the end of the list.
				setHashMore(!brands.isEmpty());
				if (pageNum == 1)
					adapter.clear();
				adapter.addData(brands);
				// The click listener is set again on every response. A tap posts the OpenBrand at
				// that position, which PublishFragment's onSelectBrandEvent receives, and then
				// goes back.
				adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
						EventBus.getDefault().post(adapter.getData().get(position));
						activity.onBackPressed();
					}
				});
			}
		} else {
			// For example, a failed request for page 3 sets pageNum back to 2, so the next pull-up
			// asks for page 3 again.
			if (pageNum > 1)
				pageNum--;
			ToastUtil.show(getContext(), resp.getMessage());
		}
	}
}

/*
 * Lets the user search for a shopping center and returns the one they pick. The first load sends
 * the request with no name filter. The search button sends it again with the typed text. onResult
 * hands the list to the adapter. Tapping a row packs that row's map id, name, address and
 * coordinates into the result and closes the screen.
 */
package com.talretro.business.activity.storejoin;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talretro.business.R;
import com.talretro.business.activity.BaseActivity;
import com.talretro.business.adapter.SelectShoppingCenterAdapter;
import com.talretro.business.widget.ClearEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.prinevo.refresh.divider.HorizontalDividerItemDecoration;
import com.work.api.open.TALRETROStore;
import com.work.api.open.model.SelectSysAreaMapAppReq;
import com.work.api.open.model.SelectSysAreaMapAppResp;
import com.work.api.open.model.client.OpenAreaMapApp;
import com.work.util.SizeUtils;

import java.net.URLEncoder;

public class JoinSelectShoppingCenterActivity extends BaseActivity {

    @BindView(R.id.home_title_layout)
    RelativeLayout homeTitleLayout;
    @BindView(R.id.search_content)
    ClearEditText searchContent;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private SelectShoppingCenterAdapter mAdapter;

    @Override
    public int onCustomContentId() {
        return R.layout.activity_joinselectshoppingcenter;
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        setTitleName("选择购物中心");

        mAdapter = new SelectShoppingCenterAdapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.bg_content)
                .size(SizeUtils.dp2px(this, 1))
                .build());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                OpenAreaMapApp data = mAdapter.getItem(position);
                // The boolean extra is set true on every pick. The other extras copy fields from
                // the tapped OpenAreaMapApp.
                intent.putExtra("shoppingCenter", true);
                intent.putExtra("mapId", data.getMapId());
                intent.putExtra("mapName", data.getMapName());
                intent.putExtra("address", data.getDetailAddress());
                intent.putExtra("longitude", data.getLongitude());
                intent.putExtra("latitude", data.getLatitude());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        // With a null name doSearch sets no mapName, so the first load is unfiltered.
        doSearch(null);
    }

    @OnClick({R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // The loading indicator appears only for searches the user starts, not for the
                // first load.
                showProgressLoading();
                // An empty search box gives the same unfiltered request as the first load.
                doSearch(searchContent.getText().toString());
                break;
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            if (resp instanceof SelectSysAreaMapAppResp) {
                SelectSysAreaMapAppResp response = (SelectSysAreaMapAppResp) resp;
                // A failed response is ignored, so the previous results stay on screen.
                mAdapter.updateData(response.getAreaMapApps());
            }
        }
    }

    private void doSearch(String mapName) {
        SelectSysAreaMapAppReq request = new SelectSysAreaMapAppReq();
        // Every request, filtered or not, carries the same fixed parent id.
        request.setParentId("1");
        if (!TextUtils.isEmpty(mapName)) {
            // The name is URL-encoded before it goes into the request. The one-argument encode
            // uses the platform's default charset, so "a b" becomes "a+b".
            request.setMapName(URLEncoder.encode(mapName));
        }
        TALRETROStore.getSession().selectSysAreaMapApp(request, this);
    }
}

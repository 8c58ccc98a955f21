/*
 * Lets the user pick values for each product spec (colour first), builds every combination as a
 * row for price, stock and barcode, and hands the result back. onInitValue either restores an
 * earlier SpecGroupBean from the arguments or asks the server for the category's specs, which
 * arrive in onResult. Selections are kept in specValueMap, keyed by spec position and then value
 * index. itemClick and customColor update that map, then refreshBottom and arrangeMap rebuild
 * groupBeans and the bottom list. On submit the rows are checked, and all state is bundled and
 * posted on EventBus before going back.
 */
package com.talretro.business.fragment.publish;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talretro.business.R;
import com.talretro.business.adapter.SpecAdapter;
import com.talretro.business.adapter.SpecGroupAdapter;
import com.talretro.business.dialog.SetAllDialogFragment;
import com.talretro.business.fragment.BaseFragment;
import com.talretro.business.model.SpecGroupBean;
import com.talretro.business.zxing.QrCodeActivity;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.TALRETROStore;
import com.work.api.open.model.QuerySpecsByMapReq;
import com.work.api.open.model.QuerySpecsByMapResp;
import com.work.api.open.model.client.OpenInterimSpec;
import com.work.api.open.model.client.OpenInterimSpecValue;
import com.work.api.open.model.client.OpenProductSpec;
import com.work.api.open.model.client.OpenQuerySpec;
import com.work.api.open.model.client.OpenSpecs;
import com.work.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置商品规格
 */
public class ProductSpecFragment extends BaseFragment {
    /**
     * Intent extra key under which the batch-set values are returned to the host activity.
     */
    public static final String RESPONSE = "response";
    /**
     * Fragment tag for the batch-setting dialog.
     */
    public static final String EVALUATE_DIALOG = "evaluate_dialog";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_spec_group)
    RecyclerView recyclerSpecGroup;
    @BindView(R.id.tv_batch_setting)
    TextView tvBatchSetting;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    private SpecAdapter specAdapter;
    private SpecGroupAdapter specGroupAdapter;

    /**
     * Outer key is the spec position in openQuerySpecs; inner key is the value index within that
     * spec. Custom colours sit in position 0 from key 1000 up. TreeMap keeps positions and indices
     * ascending, so combinations follow spec order.
     */
    private Map<Integer, Map<Integer, OpenInterimSpecValue>> specValueMap = new TreeMap<>();
    /**
     * Custom colour values keyed 1000, 1001 and so on, kept so initCustomColor can remove them
     * from position 0 before adding the new set.
     */
    private Map<Integer, OpenInterimSpecValue> customColorMap = new TreeMap<>();
    /**
     * Display names of the generated combinations; refreshBottom clears it and arrangeMap fills
     * it.
     */
    private List<String> specs = new ArrayList<>();

    private List<OpenInterimSpec> interimSpec = new ArrayList<>();//自定义颜色
    /**
     * One OpenProductSpec per generated combination; these are the rows validated and submitted.
     */
    private List<OpenProductSpec> groupBeans = new ArrayList<>();
    private List<OpenQuerySpec> openQuerySpecs = new ArrayList<>();

    /**
     * When 1, batch setting does nothing and submit only goes back.
     */
    private int productStatus;//1只能查看

    /**
     * Request code for the batch dialog result; the barcode scanner uses 1 instead.
     */
    public static final int REQUEST_EVALUATE = 272;

    /**
     * Row waiting for a scanned barcode, set by updateBarCode and read in onActivityResult.
     */
    private int barCodePosition;

    @Override
    public int onCustomContentId() {
        return R.layout.fragment_product_spec;
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();

        // Without arguments nothing is set up, not even the adapters.
        if (getArguments() != null) {
            // A SpecGroupBean means the user has been here before; its specs, rows, selections and
            // custom colours are restored as posted on submit.
            if (getArguments().getSerializable("specGroupBean") != null) {
                SpecGroupBean specGroupBean = (SpecGroupBean) getArguments().getSerializable("specGroupBean");
                openQuerySpecs = specGroupBean.getQuerySpecs();
                groupBeans = specGroupBean.getOpenSpecs().getProductSpecg();
                specValueMap = specGroupBean.getSpecMap();
                customColorMap = specGroupBean.getCustomColorMap();
                interimSpec = specGroupBean.getOpenSpecs().getInterimSpec();
            }
            // A separate groupBeans argument replaces any rows taken from the SpecGroupBean.
            if (getArguments().getSerializable("groupBeans") != null) {
                groupBeans = (List<OpenProductSpec>) getArguments().getSerializable("groupBeans");
            }
            // Missing productStatus reads as 0, so the screen is editable.
            productStatus = getArguments().getInt("productStatus");
            String categoryId = getArguments().getString("categoryId");
            String productId = "";
            if (getArguments().getString("productId") != null) {
                productId = getArguments().getString("productId");
            }

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setNestedScrollingEnabled(false);
            // Both adapters start with no data and receive this fragment together with the
            // view-only flag.
            specAdapter = new SpecAdapter(null, this, productStatus);
            recyclerView.setAdapter(specAdapter);

            LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(getContext());
            recyclerSpecGroup.setLayoutManager(mLayoutManager1);
            recyclerSpecGroup.setNestedScrollingEnabled(false);
            specGroupAdapter = new SpecGroupAdapter(null, this, productStatus);
            recyclerSpecGroup.setAdapter(specGroupAdapter);

            // Batch setting is only offered once combinations exist; refreshBottom switches these
            // two views later.
            if (specs.isEmpty()) {
                tvBatchSetting.setVisibility(View.GONE);
                tvDesc.setVisibility(View.VISIBLE);
            } else {
                tvBatchSetting.setVisibility(View.VISIBLE);
                tvDesc.setVisibility(View.GONE);
            }
            //从其他界面跳转过来
            if (openQuerySpecs == null || openQuerySpecs.isEmpty()) {
                // With no restored specs, the server is queried and the list is filled in
                // onResult; restored specs are shown without a request.
                showProgressLoading();
                requestData(categoryId, productId);
            } else {
                specAdapter.addData(openQuerySpecs);
                recyclerView.setFocusable(true);
                recyclerView.setFocusableInTouchMode(true);
            }

            // Restored rows are shown as they are. Without rows, they are regenerated from any
            // remaining selections; with no selections the bottom list stays empty.
            if (groupBeans == null || groupBeans.isEmpty()) {
                if ((specValueMap == null || specValueMap.isEmpty()) && (customColorMap == null || customColorMap.isEmpty())) {

                } else {
                    refreshBottom();
                }
            } else {
                specGroupAdapter.addData(groupBeans);
            }
        }
    }

    /**
     * Builds the spec query for the category; productId is added only when non-empty. The response
     * comes back through this fragment's onResult.
     */
    private void requestData(String categoryId, String productId) {
        QuerySpecsByMapReq querySpecsByMapReq = new QuerySpecsByMapReq();
        querySpecsByMapReq.setToken(getToken());
        querySpecsByMapReq.setCategoryId(categoryId);//商品规格种类
        if (!TextUtils.isEmpty(productId)) {
            querySpecsByMapReq.setProductId(productId);//传商品,即编辑的商品的id
        }
        TALRETROStore.getSession().querySpecsByMap(querySpecsByMapReq, this);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        // The progress indicator is dismissed even when the request failed, which leaves every
        // list unchanged.
        dismissProgress();
        if (!resp.isSuccess()) return;
        if (resp instanceof QuerySpecsByMapResp) {
            QuerySpecsByMapResp response = (QuerySpecsByMapResp) resp;
            List<OpenQuerySpec> querySpecs = response.getQuerySpecs();//颜色,尺寸,(商品类型 属性)
            //把颜色规格放在第一位
            for (OpenQuerySpec querySpec : querySpecs) {
                if (querySpec.getSpecName().contains("颜色")) {
                    openQuerySpecs.add(querySpec);
                    break;
                }
            }

            // The second pass appends every spec whose name lacks the colour word, keeping server
            // order.
            for (OpenQuerySpec querySpec : querySpecs) {
                if (!querySpec.getSpecName().contains("颜色")) {
                    openQuerySpecs.add(querySpec);
                }
            }
            // The first entry gets item type 1 and the rest type 2, so the adapter can draw the
            // leading (colour) spec differently; every span is 1.
            for (int i = 0; i < openQuerySpecs.size(); i++) {
                if (i == 0) {
                    openQuerySpecs.get(i).setSpanSize(1);
                    openQuerySpecs.get(i).setItemType(1);
                } else {
                    openQuerySpecs.get(i).setSpanSize(1);
                    openQuerySpecs.get(i).setItemType(2);
                }
            }
            specAdapter.addData(openQuerySpecs);
            recyclerView.setFocusable(true);
            recyclerView.setFocusableInTouchMode(true);
            // One empty inner map per spec position, so itemClick, refreshBottom and
            // initCustomColor can call get(i) without null checks.
            for (int i = 0; i < openQuerySpecs.size(); i++) {
                Map<Integer, OpenInterimSpecValue> interimSpecValues = new TreeMap<>();
                specValueMap.put(i, interimSpecValues);
            }

            // Seeds the selections with values the server already flags as selected, so their
            // combinations can be built.
            for (int i = 0; i < openQuerySpecs.size(); i++) {
                for (int j = 0; j < openQuerySpecs.get(i).getSpecValue().size(); j++) {
                    //只有选中该规格的时候，才会跟底部联动
                    if (openQuerySpecs.get(i).getSpecValue().get(j).getIsSelected() == 1) {
                        specValueMap.get(i).put(j, openQuerySpecs.get(i).getSpecValue().get(j));
                    } else {
                        if (specValueMap.get(i).containsKey(j)) {
                            specValueMap.get(i).remove(j);
                        }
                    }
                }
            }

            // A category without specs has no custom colours either.
            if (openQuerySpecs.isEmpty()) {
                return;
            }
            // Custom colours come from the first spec only, which the reordering above made the
            // colour spec when one exists.
            List<OpenInterimSpecValue> interimSpecValue = openQuerySpecs.get(0).getInterimSpecValue();//获取自定义颜色
            if (!interimSpecValue.isEmpty()) {
                initCustomColor(interimSpecValue);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title is set again on every resume and the right title is cleared.
        activity.showTitleBar();
        activity.setTitleName("商品规格");
        activity.setRightTitle("");
    }

    @OnClick({R.id.tv_batch_setting, R.id.sb_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_batch_setting:
                //批量设置
                if (productStatus != 1) {
                    SetAllDialogFragment setAllDialogFragment = new SetAllDialogFragment();
                    // Setting this fragment as target routes the dialog's result to
                    // onActivityResult with REQUEST_EVALUATE.
                    setAllDialogFragment.setTargetFragment(this, REQUEST_EVALUATE);
                    setAllDialogFragment.show(getFragmentManager(), EVALUATE_DIALOG);
                }
                break;
            case R.id.sb_submit:
                if (productStatus == 1) {
                    activity.onBackPressed();
                    return;
                }

                //判断不能为空
                List<OpenProductSpec> data = specGroupAdapter.getData();
                // Stock -1 is the marker arrangeMap puts on new rows. Any row still without a
                // price, barcode or stock blocks the submit.
                for (OpenProductSpec openProductSpec : data) {
                    if (openProductSpec.getStockNum() == -1 || TextUtils.isEmpty(openProductSpec.getBarcode()) || TextUtils.isEmpty(openProductSpec.getUnitPrice())) {
                        ToastUtil.show(getContext(), "商品价格/商品库存/商品条形码不能均为空");
                        return;
                    }
                }

                // Pairwise check; with 3 rows it compares (0,1), (0,2) and (1,2). Barcodes are
                // non-empty here because the loop above already returned on empty ones.
                if (specGroupAdapter.getData().size() > 1) {
                    List<OpenProductSpec> data1 = specGroupAdapter.getData();
                    for (int i = 0; i < data1.size(); i++) {
                        for (int j = i + 1; j < data1.size(); j++) {
                            if (data1.get(i).getBarcode().equals(data1.get(j).getBarcode())) {
                                ToastUtil.show(getContext(), "检测到有相同的条形码，请检查并修改");
                                return;
                            }
                        }
                    }
                }

                // The bundle holds everything onInitValue reads back from "specGroupBean", so
                // reopening the screen restores this state.
                OpenSpecs openSpecs = new OpenSpecs();

                openSpecs.setInterimSpec(interimSpec);
                openSpecs.setProductSpecg(groupBeans);

                SpecGroupBean specGroupBean = new SpecGroupBean();
                specGroupBean.setQuerySpecs(specAdapter.getData());
                specGroupBean.setOpenSpecs(openSpecs);
                specGroupBean.setSpecMap(specValueMap);
                specGroupBean.setCustomColorMap(customColorMap);
                EventBus.getDefault().post(specGroupBean);
                activity.onBackPressed();
                break;
        }
    }

    /**
     * adapterPosition is the spec position (outer key) and position the value index (inner key).
     * The outer entry must already exist, from onResult or from a restored map.
     */
    public void itemClick(int adapterPosition, int position, OpenInterimSpecValue openInterimSpecValue) {
        if (openInterimSpecValue.getIsSelected() == 1) {
            specValueMap.get(adapterPosition).put(position, openInterimSpecValue);
        } else {
            if (specValueMap.get(adapterPosition).containsKey(position)) {
                specValueMap.get(adapterPosition).remove(position);
            }
        }

        refreshBottom();
    }

    private void refreshBottom() {
        // specValueMap is keyed by spec position. If any spec has nothing selected, no combination
        // can exist, so the rows are cleared, also those submitted, and batch setting is hidden.
        Set<Integer> integers = specValueMap.keySet();
        for (Integer integer : integers) {
            if (specValueMap.get(integer).isEmpty()) {
                specGroupAdapter.clear();
                groupBeans.clear();
                tvBatchSetting.setVisibility(View.GONE);
                tvDesc.setVisibility(View.VISIBLE);
                return;
            }
        }
        // Every spec has at least one selected value, so the outer maps are taken in ascending
        // position order.
        tvBatchSetting.setVisibility(View.VISIBLE);
        tvDesc.setVisibility(View.GONE);
        List<Map<Integer, OpenInterimSpecValue>> maps = new ArrayList<>();
        for (Integer integer : integers) {
            maps.add(specValueMap.get(integer));
        }

        // Both lists are emptied because arrangeMap only appends.
        specs.clear();
        groupBeans.clear();
        arrangeMap(maps, 0, "", "");
    }

    /**
     * 迭代组合
     *
     * @param list  每个规格已选中的规格项
     * @param index 索引
     * @param line  已组合的规格名称
     * @param code  已组合的规格项id，逗号分隔
     */
    public void arrangeMap(List<Map<Integer, OpenInterimSpecValue>> list, int index, String line, String code) {
        // Depth-first cartesian product. With [{0:红,1:蓝},{0:S,1:M}] it yields “红”+“S”, “红”+“M”,
        // “蓝”+“S”, “蓝”+“M”. For the first one, code reaches the last level as "id红,", and itemIds
        // becomes [id红, idS].
        Map<Integer, OpenInterimSpecValue> map = list.get(index);
        ArrayList<Integer> list1 = new ArrayList<>(map.keySet());
        if (index < list.size() - 1) {
            for (int j = 0; j < list1.size(); j++) {
                // Copies keep each branch's prefix separate, so sibling values never leak into one
                // another's names or ids.
                String line1 = line;
                String code1 = code;
                int k = index + 1;
                line1 += "“" + map.get(list1.get(j)).getItemName() + "”" + "+";
                code1 = code1 + map.get(list1.get(j)).getItemId() + ",";
                arrangeMap(list, k, line1, code1);
            }
        } else {
            for (int j = 0; j < list1.size(); j++) {
                specs.add(line + "“" + map.get(list1.get(j)).getItemName() + "”");
                ArrayList<String> itemIds = new ArrayList<>();
                String[] split = code.split(",");
                for (String s : split) {
                    itemIds.add(s);
                }
                itemIds.add(map.get(list1.get(j)).getItemId());
                OpenProductSpec openProductSpec = new OpenProductSpec();
                openProductSpec.setName(line + "“" + map.get(list1.get(j)).getItemName() + "”");
                openProductSpec.setItemIds(itemIds);
                // -1 marks stock as not yet entered; submit rejects rows still holding it.
                openProductSpec.setStockNum(-1);
                groupBeans.add(openProductSpec);
            }

            // Each last-level call replaces the adapter's data with all rows built so far, so
            // after the final call it shows every combination.
            if (!specs.isEmpty()) {
                specGroupAdapter.clear();
                specGroupAdapter.addData(groupBeans);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_EVALUATE) {
            // The batch dialog's price, stock and barcode are copied onto every generated row.
            OpenProductSpec batchSpec = (OpenProductSpec) data.getSerializableExtra("response_evaluate");
            for (OpenProductSpec groupBean : groupBeans) {
                groupBean.setUnitPrice(batchSpec.getUnitPrice());
                groupBean.setStockNum(batchSpec.getStockNum());
                groupBean.setBarcode(batchSpec.getBarcode());
            }
            specGroupAdapter.notifyDataSetChanged();

            // The same batch values are also set as the host activity's OK result under RESPONSE.
            Intent intent = new Intent();
            intent.putExtra(RESPONSE, batchSpec);
            activity.setResult(Activity.RESULT_OK, intent);
        } else if (requestCode == 1) {
            // Scanner result for the row remembered in barCodePosition; any exception, such as a
            // null intent, is caught and printed, and the row stays unchanged.
            try {
                String scanCode = data.getStringExtra("scanCode");
                specGroupAdapter.getData().get(barCodePosition).setBarcode(scanCode);
                specGroupAdapter.notifyItemChanged(barCodePosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the custom colours from the given list, then regenerates the combinations.
     */
    public void customColor(int adapterPosition, List<OpenInterimSpecValue> openInterimSpecValue) {
        initCustomColor(openInterimSpecValue);
        refreshBottom();
    }

    private void initCustomColor(List<OpenInterimSpecValue> openInterimSpecValue) {
        // The previous custom colours are removed from position 0 first, so renamed or deleted
        // colours do not remain selected.
        if (!customColorMap.isEmpty()) {
            for (Integer integer : customColorMap.keySet()) {
                if (specValueMap.get(0).containsKey(integer)) {
                    specValueMap.get(0).remove(integer);
                }
            }
        }

        // interimSpec is rebuilt from scratch and ends up holding exactly one entry.
        interimSpec.clear();//自定义颜色
        customColorMap.clear();
        // Custom keys start at 1000 so they sort after the server's value indices and stay apart
        // from them. Two named colours get keys 1000 and 1001.
        int count = 1000;
        List<OpenInterimSpecValue> valueList = new ArrayList<>();
        if (!openInterimSpecValue.isEmpty()) {
            for (OpenInterimSpecValue interimSpecValue : openInterimSpecValue) {
                // Blank names are skipped and use up no key.
                if (!TextUtils.isEmpty(interimSpecValue.getItemName())) {
                    customColorMap.put(count++, interimSpecValue);

                    // The copy sent in interimSpec carries only the name and id.
                    OpenInterimSpecValue openInterimSpecValue1 = new OpenInterimSpecValue();
                    openInterimSpecValue1.setItemName(interimSpecValue.getItemName());
                    openInterimSpecValue1.setItemId(interimSpecValue.getItemId());
                    valueList.add(openInterimSpecValue1);
                }
            }
        }

        OpenInterimSpec interimSpec = new OpenInterimSpec();
        // Needs the spec adapter to hold at least one spec.
        interimSpec.setSpecId(specAdapter.getData().get(0).getSpecId());//第一项就是自定义颜色
        interimSpec.setSpecValue(valueList);
        this.interimSpec.add(interimSpec);
        if (!customColorMap.isEmpty()) {
            specValueMap.get(0).putAll(customColorMap);//自定义颜色加到第一项去
        }
    }

    /**
     * Remembers the row and opens the scanner with request code 1; the scanned text is applied in
     * onActivityResult.
     */
    public void updateBarCode(int adapterPosition) {
        barCodePosition = adapterPosition;
        Intent intent = new Intent(getContext(), QrCodeActivity.class);
        startActivityForResult(intent, 1);
    }
}

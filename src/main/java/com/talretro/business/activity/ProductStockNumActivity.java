/*
 * Edits the stock of one product, whose id comes in the "product" extra. onInitValue loads the
 * product's spec groups. If the first group has no items, a single stock field is shown in
 * mLayout1. Otherwise mLayout2 gets one row per spec group, and the batch field can copy one value
 * into every row. The release button sends either a single stock number or one entry per spec
 * group. On success it returns the list "position" and the new total to the caller.
 */
package com.talretro.business.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretro.business.R;
import com.talretro.business.utils.Constants;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.TALRETROStore;
import com.work.api.open.model.GetProductSpecGroupReq;
import com.work.api.open.model.GetProductSpecGroupResp;
import com.work.api.open.model.UpdateStockNumReq;
import com.work.api.open.model.UpdateStockNumResp;
import com.work.api.open.model.client.OpenGroupItem;
import com.work.api.open.model.client.OpenProductSpec;
import com.work.api.open.model.client.OpenSpecs;
import com.work.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductStockNumActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    private EditText mStockNumber;
    private EditText mBatchNumber;

    private LinearLayout mLayout1;
    private LinearLayout mLayout2;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();

        // Which of these two layouts is shown, as reported by isShown, decides the request shape
        // in changeStockNumber and the value returned in onResult.
        mLayout1 = findViewByIds(R.id.layout1);
        mLayout2 = findViewByIds(R.id.layout2);

        mStockNumber = findViewByIds(R.id.stock_number);
        mBatchNumber = findViewByIds(R.id.batch_number);

        findViewById(R.id.release).setOnClickListener(this);
        mBatchNumber.addTextChangedListener(this);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();

        String product = getIntent().getStringExtra("product");
        GetProductSpecGroupReq getProductSpecGroupReq = new GetProductSpecGroupReq();
        getProductSpecGroupReq.setToken(getCurrentUser().getToken());
        getProductSpecGroupReq.setProductId(product);

        showProgressLoading();
        TALRETROStore.getSession().getProductSpecGroups(getProductSpecGroupReq, this);
    }

    /**
     * 修改库存数量
     */
    private void changeStockNumber() {
        UpdateStockNumReq updateStockNumReq = new UpdateStockNumReq();
        updateStockNumReq.setProductId(getIntent().getStringExtra("product"));
        // Spec mode: each row's stock is added to a running total. For example, rows of 3 and 5
        // send two entries and give a total of 8.
        if (!mLayout1.isShown()) {
            OpenSpecs specs = new OpenSpecs();
            List<OpenProductSpec> productSpecg = new ArrayList<>();
            int stockNumber = 0;

            // Index 0 is skipped, so only the rows added in onResult are read.
            for (int i = 1; i < mLayout2.getChildCount(); i++) {
                View view = mLayout2.getChildAt(i);

                EditText mStockNumber = (EditText) view.findViewById(R.id.spec_stock_number);

                String number = mStockNumber.getText().toString().trim();
                // Stops at the first empty row, focuses its name label, and sends nothing.
                if (TextUtils.isEmpty(number)) {
                    TextView mName = (TextView) view.findViewById(R.id.name);
                    mName.requestFocus();
                    ToastUtil.show(this, "请输入" + mName.getText() + "的库存数量！");
                    return;
                }

                int n = Integer.parseInt(number);
                stockNumber += n;

                OpenProductSpec productSpec = new OpenProductSpec();
                productSpec.setStockNum(n);
                // The tag holds the spec group id set when the row was built, which links each
                // count to its group.
                productSpec.setSpecgroupId((String) mStockNumber.getTag());

                productSpecg.add(productSpec);
            }
            specs.setProductSpecg(productSpecg);
            // Saves the total as a String on the layout, where onResult reads it back as the
            // "number" result.
            mLayout2.setTag(String.valueOf(stockNumber));
            updateStockNumReq.setSpecs(specs);
        } else {
            String stockNumber = mStockNumber.getText().toString();
            if (TextUtils.isEmpty(stockNumber)) {
                ToastUtil.show(this, "请输入库存数量！");
                return;
            }
            // Without specs, the text is sent unparsed as the single stock number.
            updateStockNumReq.setStockNum(stockNumber);
        }


        showProgressLoading();

        TALRETROStore.getSession().updateStockNum(updateStockNumReq, this);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            if (resp instanceof UpdateStockNumResp) {
                ToastUtil.show(this, "库存修改成功");

                Intent intent = new Intent();
                intent.putExtra("position", getIntent().getIntExtra("position", -1));
                // The "number" result matches the sent mode: the single field's trimmed text, or
                // the spec total saved on mLayout2.
                if (mLayout1.isShown()) {
                    intent.putExtra("number", mStockNumber.getText().toString().trim());
                } else {
                    intent.putExtra("number", (String) mLayout2.getTag());
                }

                setResult(Constants.GetCode, intent);
                finish();
            } else if (resp instanceof GetProductSpecGroupResp) {
                List<OpenGroupItem> specs = ((GetProductSpecGroupResp) resp).getSpecs();

                // Only the first group's item list decides the mode, so a product with specs must
                // have items in that first group.
                List<OpenGroupItem> items = specs.get(0).getItems();
                if (items.size() == 0) {
                    //无规格
                    mStockNumber.setText(String.valueOf(specs.get(0).getStockNum()));

                    mLayout1.setVisibility(View.VISIBLE);
                } else {
                    mLayout2.setVisibility(View.VISIBLE);

                    // Builds one editable row per spec group, prefilled with its current stock.
                    for (OpenGroupItem groupItem : specs) {
                        List<OpenGroupItem> openGroupItems = groupItem.getItems();
                        String nameString = "";
                        for (OpenGroupItem item : openGroupItems) {
                            int specType = item.getSpecType();
                            String name = item.getItemName();
                            // Type 1 names are appended and type 2 names are put in front with a
                            // "+". Items Red (type 1) then L (type 2) give "L"+"Red", each name in
                            // quotes. Other types are left out.
                            if (specType == 1) {
                                nameString = nameString + "\"" + name + "\"";
                            } else if (specType == 2) {
                                nameString = "\"" + name + "\"+" + nameString;
                            }
                        }

                        // Inflated with no parent. The row is attached by addView below, after
                        // index 0.
                        View view = LayoutInflater.from(this).inflate(R.layout.item_space_change_stock, null);

                        TextView mName = (TextView) view.findViewById(R.id.name);
                        EditText mStockNumber = (EditText) view.findViewById(R.id.spec_stock_number);

                        mName.setText(nameString);
                        mStockNumber.setText(String.valueOf(groupItem.getStockNum()));
                        mStockNumber.setTag(groupItem.getSpecgroupId());

                        mLayout2.addView(view);
                    }
                }
            }
        } else {
            ToastUtil.show(this, resp.getMessage());
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Any non-empty batch value overwrites every spec row's stock, from index 1 on. Clearing the
     * field leaves the rows unchanged.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        for (int i = 1; i < mLayout2.getChildCount(); i++) {
            TextView number = (TextView) mLayout2.getChildAt(i).findViewById(R.id.spec_stock_number);
            number.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        // The only view given this listener is the release button, so there is no id check.
        changeStockNumber();
    }
}

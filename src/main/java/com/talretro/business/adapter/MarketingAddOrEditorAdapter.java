package com.talretro.business.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.talretro.business.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelrono.factory.ImageHelper;
import com.work.api.open.model.client.OpenProduct;
import com.work.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Products that can be added to (or are in) a marketing activity or gift coupon, each with a
 * checkbox. Ticked products are kept in getSelectProduct(); a tap on a checkbox is also reported
 * to the item child click listener so the screen can update its select-all box. A product's checked
 * flag follows the selection, since saving an activity's products sends the flag of each.
 */
public class MarketingAddOrEditorAdapter extends BaseQuickAdapter<OpenProduct, BaseViewHolder> {

    private final List<OpenProduct> selectProduct = new ArrayList<OpenProduct>() {
        @Override
        public boolean add(OpenProduct product) {
            product.setChecked(true);
            return super.add(product);
        }

        @Override
        public boolean addAll(Collection<? extends OpenProduct> products) {
            for (OpenProduct product : products) {
                product.setChecked(true);
            }
            return super.addAll(products);
        }

        @Override
        public boolean remove(Object product) {
            ((OpenProduct) product).setChecked(false);
            return super.remove(product);
        }

        @Override
        public void clear() {
            for (OpenProduct product : this) {
                product.setChecked(false);
            }
            super.clear();
        }
    };

    public MarketingAddOrEditorAdapter(@Nullable List<OpenProduct> data) {
        super(R.layout.item_marketing_add_or_editor, data);
    }

    /**
     * The ticked products; the screen fills and clears this list itself too (select all).
     */
    public List<OpenProduct> getSelectProduct() {
        return selectProduct;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OpenProduct item) {
        CheckBox checkBox = helper.getView(R.id.checkbox);
        // The listener is detached first, so setting a recycled box's state changes no selection.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(selectProduct.contains(item));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    selectProduct.remove(item);
                } else if (!selectProduct.contains(item)) {
                    selectProduct.add(item);
                }
            }
        });
        // The box toggles (and the selection changes) before the click reaches the listener.
        helper.addOnClickListener(R.id.checkbox);

        SimpleDraweeView image = helper.getView(R.id.image);
        ImageHelper.getInstance().loadImageWork(image, item.getImageUrl());
        helper.setText(R.id.name, item.getProductName());
        helper.setText(R.id.price, "￥" + StringUtils.b2(item.getUnitPrice()));
        helper.setText(R.id.stock, "库存：" + (item.getStockNum() == null ? "0" : item.getStockNum()));
    }
}

/*
 * Binds brands into list rows, showing each brand's Chinese name and loading its logo into a
 * Fresco drawee through ImageHelper.
 */
package com.talretro.business.adapter;

import android.support.annotation.Nullable;

import com.talretro.business.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.work.api.open.model.client.OpenBrand;
import com.pelrono.factory.ImageHelper;

import java.util.List;

/**
 * 描述:品牌适配器
 *
 */
public class BrandAdapter extends BaseQuickAdapter<OpenBrand, BaseViewHolder> {

    public BrandAdapter(@Nullable List<OpenBrand> data) {
        super(R.layout.item_brand, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenBrand item) {
        helper.setText(R.id.tv_name, item.getChinaName());

        SimpleDraweeView sdvLogo = helper.getView(R.id.sdv_logo);
        // The logo is requested again on every bind, so a recycled row switches to the new brand's
        // image.
        ImageHelper.getInstance().loadImageWork(sdvLogo, item.getLogoUrl(), true);
    }
}

/*
 * Shows each food category as a row with its name and a flow of chips for its child categories.
 * convert empties and refills the flow on every bind, and addCategory builds one chip per child.
 * Tapping a chip passes the parent's name and the chosen child to
 * FoodCategoryNameFragment.onItemClick.
 */
package com.talretro.business.adapter;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talretro.business.R;
import com.talretro.business.fragment.publish.FoodCategoryNameFragment;
import com.talretro.business.widget.FlowLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.work.api.open.model.client.OpenCategory;

import java.util.List;

/**
 * 描述:食品类目适配器
 *
 */
public class FoodCategoryNameAdapter extends BaseQuickAdapter<OpenCategory, BaseViewHolder> {

    private final FoodCategoryNameFragment categoryNameFragment;

    public FoodCategoryNameAdapter(@Nullable List<OpenCategory> data, FoodCategoryNameFragment baseFragment) {
        super(R.layout.item_category_name_item, data);
        this.categoryNameFragment = baseFragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OpenCategory item) {
        helper.setText(R.id.tv_name, item.getCommName());

        FlowLayout flowLayout = helper.getView(R.id.id_flowlayout);
        // Without this clear, a recycled row would keep the old category's chips and add the new
        // ones after them.
        flowLayout.removeAllViews();

        // getList must not be null. An empty child list leaves only the title in the row.
        for (OpenCategory category : item.getList()) {
            addCategory(item.getCommName(), category, flowLayout);
        }
    }

    private void addCategory(final String categoryName, final OpenCategory category, FlowLayout flowLayout) {
        // Inflating with the FlowLayout as parent but not attaching gives the chip that parent's
        // layout parameters; it is added explicitly further down.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_category_name, flowLayout, false);
        TextView tvHobby = (TextView) view.findViewById(R.id.tv_hobby);
        tvHobby.setText(category.getCommName());

        tvHobby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The parent's name is captured per chip, so the fragment receives both levels of
                // the choice in one call.
                categoryNameFragment.onItemClick(categoryName, category);
            }
        });
        flowLayout.addView(tvHobby);
    }
}

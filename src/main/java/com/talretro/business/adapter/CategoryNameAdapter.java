/*
 * Shows each top-level category as a row with its name and a flow of tappable chips for its child
 * categories. convert rebuilds the chips on every bind, and addCategory inflates one chip per
 * child. A chip's tap hands both the parent's name and the chosen child to
 * CategoryNameFragment.onItemClick.
 */
package com.talretro.business.adapter;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talretro.business.R;
import com.talretro.business.fragment.publish.CategoryNameFragment;
import com.talretro.business.widget.FlowLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.work.api.open.model.client.OpenCategory;

import java.util.List;

/**
 * 描述:类目适配器
 *
 */
public class CategoryNameAdapter extends BaseQuickAdapter<OpenCategory, BaseViewHolder> {

    private final CategoryNameFragment categoryNameFragment;

    public CategoryNameAdapter(@Nullable List<OpenCategory> data, CategoryNameFragment baseFragment) {
        super(R.layout.item_category_name_item, data);
        this.categoryNameFragment = baseFragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OpenCategory item) {
        helper.setText(R.id.tv_name, item.getCommName());

        FlowLayout flowLayout = helper.getView(R.id.id_flowlayout);
        // Clearing first stops a recycled row from showing the previous category's chips alongside
        // the new ones.
        flowLayout.removeAllViews();

        // getList must not be null. An empty list leaves the row with its title and no chips.
        for (OpenCategory category : item.getList()) {
            addCategory(item.getCommName(), category, flowLayout);
        }
    }

    private void addCategory(final String categoryName, final OpenCategory category, FlowLayout flowLayout) {
        // Inflating against the FlowLayout without attaching lets the chip's layout parameters
        // come from that parent, while the chip is added by hand below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_category_name, flowLayout, false);
        TextView tvHobby = (TextView) view.findViewById(R.id.tv_hobby);
        tvHobby.setText(category.getCommName());

        tvHobby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // categoryName is captured per chip, so the fragment learns both the parent row
                // and the child that was tapped.
                categoryNameFragment.onItemClick(categoryName, category);
            }
        });
        flowLayout.addView(tvHobby);
    }
}

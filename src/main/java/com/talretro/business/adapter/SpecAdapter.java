/*
 * Lists a product's spec groups as two kinds of row: type 1 is a colour section with a grid of
 * custom colours and a grid of server colours, and type 2 is a size section with one grid of
 * sizes. Each bind builds fresh nested adapters and 3-column grid managers for the row. A grid
 * with 7 or more values starts clipped to 78dp, and its header bar expands or collapses it while
 * rotating an arrow. Unless productStatus is 1, clicking a colour or size cell flips its
 * isSelected flag and reports the outer row, the cell and the value to
 * ProductSpecFragment.itemClick. The class also tells a flexible divider decoration which rows get
 * no divider.
 */
package com.talretro.business.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talretro.business.R;
import com.talretro.business.fragment.publish.ProductSpecFragment;
import com.talretro.business.widget.DividerGridItemDecoration;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.prinevo.refresh.divider.FlexibleDividerDecoration;
import com.work.api.open.model.client.MultipleModel;
import com.work.api.open.model.client.OpenInterimSpecValue;
import com.work.api.open.model.client.OpenQuerySpec;
import com.work.util.SizeUtils;
import com.work.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SpecAdapter extends BaseMultiItemQuickAdapter<OpenQuerySpec, BaseViewHolder> implements FlexibleDividerDecoration.VisibilityProvider {

    /**
     * Expanded state of the colour grid, held once for the whole adapter rather than per row. Only
     * the colour header click flips it, and binding a row does not reset it, so a rebound colour
     * row drawn at 78dp can still have it set to true.
     */
    private boolean isColorAll = false;

    /**
     * Replaced on each colour-row bind by the list item.getInterimSpecValue() returns, so it
     * always refers to the custom colours of the colour row bound last.
     */
    private List<OpenInterimSpecValue> interimSpecValue = new ArrayList<>();

    /**
     * Registers item type 1 with item_top (colour section) and type 2 with item_bottom (size
     * section). The fragment and productStatus are kept for every nested adapter and click
     * handler; a status of 1 leaves the colour and size grids without click handlers.
     */
    public SpecAdapter(@Nullable List<OpenQuerySpec> data, ProductSpecFragment productSpecFragment, int productStatus) {
        super(data);
        addItemType(1, R.layout.item_top);
        addItemType(2, R.layout.item_bottom);
        this.productSpecFragment = productSpecFragment;
        this.productStatus = productStatus;
    }


    /**
     * Every bind builds new nested adapters; the item decoration is added only to a nested
     * RecyclerView that has none yet, so a rebound row keeps one.
     */
    @Override
    protected void convert(final BaseViewHolder helper, OpenQuerySpec item) {
        switch (item.getItemType()) {
            case 1:
                helper.setText(R.id.tv_color_name, item.getSpecName());
                final RecyclerView customColorRecycler = helper.getView(R.id.recycler_custom_color);
                final RelativeLayout rlColor = helper.getView(R.id.rl_color);
                final RecyclerView serverColorRecycler = helper.getView(R.id.recycler_server_color);
                final ImageView ivColor = helper.getView(R.id.iv_color);

                // Each nested RecyclerView gets its own new 3-column manager, because a
                // LayoutManager can be attached to only one RecyclerView at a time.
                final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
                customColorRecycler.setLayoutManager(gridLayoutManager);
                if (customColorRecycler.getItemDecorationCount() == 0)
                    customColorRecycler.addItemDecoration(new DividerGridItemDecoration(getContext(), (int) getContext().getResources().getDimension(R.dimen.item_divider), getContext().getResources().getColor(R.color.white)));
                // The custom colour adapter is given the fragment, the status and a reference to
                // this adapter. Its data starts from null and is filled below.
                final CustomColorAdapter customColorAdapter = new CustomColorAdapter(null, productSpecFragment, SpecAdapter.this, productStatus);
                customColorRecycler.setNestedScrollingEnabled(false);
                customColorRecycler.setAdapter(customColorAdapter);
                interimSpecValue = item.getInterimSpecValue();
                if (!interimSpecValue.isEmpty()) {//自定义的颜色有值的情况下
                    // Each custom entry is tagged as item type 3 when it has a name and as type 4
                    // when its name is blank, and every entry spans one of the 3 columns. For
                    // example, names "Red" and "" become types 3 and 4.
                    for (OpenInterimSpecValue openInterimSpecValue : interimSpecValue) {
                        if (!TextUtils.isEmpty(openInterimSpecValue.getItemName())) {//有值
                            openInterimSpecValue.setItemType(3);
                            openInterimSpecValue.setSpanSize(1);
                        } else {
                            openInterimSpecValue.setItemType(4);
                            openInterimSpecValue.setSpanSize(1);
                        }
                    }
                } else {
                    // With no custom colours, one blank type-4 entry is appended to the list taken
                    // from the item, so the custom grid still shows one cell.
                    OpenInterimSpecValue customColorBean = new OpenInterimSpecValue();
                    customColorBean.setItemType(4);
                    customColorBean.setSpanSize(1);
                    interimSpecValue.add(customColorBean);
                }
                // Appends the tagged list to the adapter's data, which started from null.
                customColorAdapter.addData(interimSpecValue);

                final GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
                serverColorRecycler.setLayoutManager(gridLayoutManager2);
                serverColorRecycler.setNestedScrollingEnabled(false);
                if (serverColorRecycler.getItemDecorationCount() == 0)
                    serverColorRecycler.addItemDecoration(new DividerGridItemDecoration(getContext(), (int) getContext().getResources().getDimension(R.dimen.content_horizontal_margin), getContext().getResources().getColor(R.color.white)));

                final ColorAdapter colorAdapter = new ColorAdapter(null);
                serverColorRecycler.setAdapter(colorAdapter);

                List<OpenInterimSpecValue> specValue = item.getSpecValue();
                // An empty server list hides both the grid and its header bar, so the row has
                // nothing to expand or collapse.
                if (specValue.isEmpty()) {
                    serverColorRecycler.setVisibility(View.GONE);
                    rlColor.setVisibility(View.GONE);
                } else {

                    serverColorRecycler.setVisibility(View.VISIBLE);
                    rlColor.setVisibility(View.VISIBLE);
                    // Up to 6 values fill at most two rows of the 3-column grid, so the grid wraps
                    // its content and the header only shows a toast. With 7 or more values, the
                    // grid starts at 78dp and the header toggles it between that height and full
                    // height.
                    if (specValue.size() < 7) {
                        // The height is set in both branches because a recycled grid may still
                        // carry the 78dp or wrap-content height from the row it showed before.
                        ViewGroup.LayoutParams layoutParams = serverColorRecycler.getLayoutParams();
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        serverColorRecycler.requestLayout();
                        rlColor.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastUtil.show(getContext(), "已经到底了");
                            }
                        });
                    } else {
                        ViewGroup.LayoutParams layoutParams = serverColorRecycler.getLayoutParams();
                        layoutParams.height = SizeUtils.dp2px(getContext(), 78);
                        serverColorRecycler.requestLayout();
                        rlColor.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Collapsing restores 78dp, clears the flag and turns the arrow
                                // from 180 to 0 degrees. The scroll to the first value is posted
                                // so that it runs after the queued relayout. Expanding switches to
                                // wrap content and turns the arrow from 0 to 180 degrees.
                                if (isColorAll) {//已展开全部，收起
                                    ViewGroup.LayoutParams layoutParams = serverColorRecycler.getLayoutParams();
                                    layoutParams.height = SizeUtils.dp2px(getContext(), 78);
                                    isColorAll = false;
                                    serverColorRecycler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            serverColorRecycler.scrollToPosition(0);
                                        }
                                    });
                                    ViewHelper.setRotation(ivColor, 180);
                                    ViewPropertyAnimator.animate(ivColor).rotation(0).setDuration(1000).setInterpolator(new OvershootInterpolator()).start();

                                } else {//已收起，展开全部
                                    serverColorRecycler.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    isColorAll = true;
                                    ViewHelper.setRotation(ivColor, 0);
                                    ViewPropertyAnimator.animate(ivColor).rotation(180).setDuration(1000).setInterpolator(new OvershootInterpolator()).start();
                                }
                                // A single requestLayout after either branch applies the height
                                // just written into the layout params.
                                serverColorRecycler.requestLayout();
                            }
                        });
                    }
                    // The data is added after the height and the header behaviour are chosen. Both
                    // depend only on the list size, not on the adapter's contents.
                    colorAdapter.addData(specValue);
                }

                if (productStatus != 1) {//productStatus为1时不能点击color修改
                    // The click toggles the value in place, since 0 becomes 1 and any non-zero
                    // becomes 0. It redraws only that cell. The outer row position is read from
                    // the holder at click time, so a row that moved since binding still reports
                    // its current position.
                    colorAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            colorAdapter.getData().get(position).setIsSelected(
                                    colorAdapter.getData().get(position).getIsSelected() == 0 ? 1 : 0
                            );
                            colorAdapter.notifyItemChanged(position);
                            productSpecFragment.itemClick(helper.getAdapterPosition(), position, colorAdapter.getData().get(position));
                        }
                    });
                }
                break;
            // The size section repeats the colour server grid logic, with no custom grid and no
            // flag field.
            case 2:
                helper.setText(R.id.tv_size_name, item.getSpecName());
                final ImageView ivSize = helper.getView(R.id.iv_size);
                final RelativeLayout rlSize = helper.getView(R.id.rl_size);
                final RecyclerView serverSizeRecycler = helper.getView(R.id.recycler_server_size);
                GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
                serverSizeRecycler.setLayoutManager(gridLayoutManager1);
                if (serverSizeRecycler.getItemDecorationCount() == 0)
                    serverSizeRecycler.addItemDecoration(new DividerGridItemDecoration(getContext(), (int) getContext().getResources().getDimension(R.dimen.content_horizontal_margin), getContext().getResources().getColor(R.color.white)));
                final SizeAdapter sizeAdapter = new SizeAdapter(null);
                serverSizeRecycler.setNestedScrollingEnabled(false);
                serverSizeRecycler.setAdapter(sizeAdapter);
                List<OpenInterimSpecValue> itemSpecValue = item.getSpecValue();
                if (itemSpecValue.isEmpty()) {
                    serverSizeRecycler.setVisibility(View.GONE);
                    rlSize.setVisibility(View.GONE);
                } else {
                    serverSizeRecycler.setVisibility(View.VISIBLE);
                    rlSize.setVisibility(View.VISIBLE);
                    if (itemSpecValue.size() < 7) {
                        ViewGroup.LayoutParams layoutParams = serverSizeRecycler.getLayoutParams();
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        serverSizeRecycler.requestLayout();
                        rlSize.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastUtil.show(getContext(), "已经到底了");
                            }
                        });
                    } else {
                        ViewGroup.LayoutParams layoutParams = serverSizeRecycler.getLayoutParams();
                        layoutParams.height = SizeUtils.dp2px(getContext(), 78);
                        serverSizeRecycler.requestLayout();
                        rlSize.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Here the expanded state is taken from the grid's measured
                                // height: any measured height other than 78dp in pixels counts as
                                // expanded, and clicking collapses it back to 78dp with the arrow
                                // turning from 180 to 0 degrees.
                                if (serverSizeRecycler.getMeasuredHeight() != SizeUtils.dp2px(getContext(), 78)) {//已展开全部，收起
                                    ViewGroup.LayoutParams layoutParams = serverSizeRecycler.getLayoutParams();
                                    layoutParams.height = SizeUtils.dp2px(getContext(), 78);
                                    ViewHelper.setRotation(ivSize, 180);
                                    serverSizeRecycler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            serverSizeRecycler.scrollToPosition(0);
                                        }
                                    });
                                    ViewPropertyAnimator.animate(ivSize).rotation(0).setDuration(1000).setInterpolator(new OvershootInterpolator()).start();
                                } else {//已收起，展开全部
                                    // Expanding switches to wrap content and turns the arrow from
                                    // 0 to 180 degrees. The requestLayout after the branch applies
                                    // either height.
                                    serverSizeRecycler.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    ViewHelper.setRotation(ivSize, 0);
                                    ViewPropertyAnimator.animate(ivSize).rotation(180).setDuration(1000).setInterpolator(new OvershootInterpolator()).start();
                                }
                                serverSizeRecycler.requestLayout();
                            }
                        });
                    }
                    sizeAdapter.addData(itemSpecValue);

                }

                if (productStatus != 1) {//productStatus为1时不能点击size修改
                    // Same toggle as the colour cells: flip isSelected, redraw that one
                    // SizeAdapter cell, then report the row's current position, the cell position
                    // and the value to the fragment.
                    sizeAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            sizeAdapter.getData().get(position).setIsSelected(
                                    sizeAdapter.getData().get(position).getIsSelected() == 0 ? 1 : 0
                            );
                            sizeAdapter.notifyItemChanged(position);
                            productSpecFragment.itemClick(helper.getAdapterPosition(), position, sizeAdapter.getData().get(position));
                        }
                    });
                }
                break;
        }
    }

    /**
     * Set only in the constructor. convert reads them when it builds nested adapters and decides
     * whether to attach cell click handlers.
     */
    private final ProductSpecFragment productSpecFragment;
    private final int productStatus;

    /**
     * Called by the flexible divider decoration for each position. The divider is hidden for
     * position 0 and for rows whose item type is 0, and it stays when getItem gives null.
     */
    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        MultipleModel multipleModel = getItem(position);
        return multipleModel != null && (position == 0 || multipleModel.getItemType() == 0);
    }
}

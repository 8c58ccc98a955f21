/*
 * Edits the custom colour names of a product spec. Type-3 rows show existing colours, and a type-4
 * row, expected last since new colours are inserted before the final item, is the entry for adding
 * one. Tapping either opens a SetCustomColorFragment dialog, and the answer arrives as a
 * CustomColorBean on EventBus in onCustomColorEvent. That handler uses the type field (1 add, 2
 * edit) and the saved holder to decide which row to change. After each change, the list is written
 * into SpecAdapter's first item and reported to ProductSpecFragment.customColor.
 */
package com.talretro.business.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.talretro.business.R;
import com.talretro.business.dialog.SetCustomColorFragment;
import com.talretro.business.fragment.publish.ProductSpecFragment;
import com.talretro.business.model.CustomColorBean;
import com.talretro.business.widget.OnTouchEditText;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinevo.refresh.divider.FlexibleDividerDecoration;
import com.work.api.open.model.client.MultipleModel;
import com.work.api.open.model.client.OpenInterimSpecValue;
import com.work.api.open.model.client.OpenQuerySpec;

import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomColorAdapter extends BaseMultiItemQuickAdapter<OpenInterimSpecValue, BaseViewHolder> implements FlexibleDividerDecoration.VisibilityProvider {
    private final ProductSpecFragment productSpecFragment;
    private final SpecAdapter specAdapter;
    /**
     * Holds the holder of the row that opened the dialog, so the event handler changes that row.
     */
    private BaseViewHolder helper;
    /**
     * This is the input of the colour row bound or tapped last; the edit branch of the event
     * handler paints it.
     */
    private OnTouchEditText editText;
    /**
     * The add row's input, cleared after a colour is added.
     */
    private OnTouchEditText edit;
    /**
     * When this is 1, every row is read-only: delete is hidden, inputs take no focus and no click
     * handlers are set.
     */
    private final int productStatus;
    /**
     * Tells which dialog the next event answers: 0 means none yet, so events are ignored; 1 means
     * add; 2 means edit. It is not reset after an answer.
     */
    private int type = 0;

    public CustomColorAdapter(@Nullable List<OpenInterimSpecValue> data, ProductSpecFragment productSpecFragment, SpecAdapter specAdapter,int productStatus) {
        super(data);
        // Type 3 is a colour row and type 4 is the add row; items of any other type have no layout
        // here.
        addItemType(3, R.layout.item_custom_color);
        addItemType(4, R.layout.item_add_color);
        // Registered on build; it listens while its list is on a screen (see
        // onAttachedToRecyclerView), so a closed screen or a replaced adapter takes no answers.
        EventBus.getDefault().register(this);

        this.productSpecFragment = productSpecFragment;
        this.specAdapter = specAdapter;
        this.productStatus=productStatus;
    }

    /**
     * Runs on the main thread because it changes views and the adapter. With type 1, a non-empty
     * name becomes a new type-3 item with span 1 and a random UUID id, inserted just before the
     * add row. For example, with [Red, Blue, Add] the new item goes in at index 2, giving [Red,
     * Blue, New, Add]. An empty name adds nothing, but the list is still pushed to the spec and
     * the fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomColorEvent(CustomColorBean customColorBean) {
        if (1 == type) {
            if (!TextUtils.isEmpty(customColorBean.getColor())) {
                OpenInterimSpecValue newColor = new OpenInterimSpecValue();
                newColor.setItemType(3);
                newColor.setSpanSize(1);
                newColor.setItemId(UUID.randomUUID().toString());
                newColor.setItemName(customColorBean.getColor());
                addData(getData().size() - 1, newColor);
                edit.setText("");
            }
            // The spec at index 0 of SpecAdapter receives this adapter's list, and the fragment is
            // told the saved holder's position.
            specAdapter.getData().get(0).setInterimSpecValue(getData());
            productSpecFragment.customColor(helper.getAdapterPosition(), getData());
        } else if (2 == type) {
            editText.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
            if (!TextUtils.isEmpty(customColorBean.getColor())) {
               // The row is located by the saved holder's current adapter position, so the tapped
               // row is still found if others moved.
               getData().get(helper.getAdapterPosition()).setItemName(customColorBean.getColor());
                notifyItemChanged(helper.getAdapterPosition());
            } else {
                remove(helper.getAdapterPosition());
            }
            specAdapter.getData().get(0).setInterimSpecValue(getData());
            productSpecFragment.customColor(helper.getAdapterPosition(), getData());
        }

    }

    /**
     * Ties the subscription to the RecyclerView's window. The registration check avoids EventBus's
     * error on double registration when the view is attached again.
     */
    private final View.OnAttachStateChangeListener onScreen = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
            if (!EventBus.getDefault().isRegistered(CustomColorAdapter.this)) {
                EventBus.getDefault().register(CustomColorAdapter.this);
            }
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            EventBus.getDefault().unregister(CustomColorAdapter.this);
        }
    };

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnAttachStateChangeListener(onScreen);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Both the listener and the subscription are dropped, so neither the RecyclerView nor
        // EventBus keeps calling this adapter.
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(onScreen);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OpenInterimSpecValue item) {

        switch (item.getItemType()) {
            case 3:
                helper.setText(R.id.input_color, item.getItemName());
                editText = helper.getView(R.id.input_color);

                // In read-only mode, delete is hidden and the input cannot take focus, so no
                // dialog can be opened from this row.
                if(productStatus==1){
                    helper.getView(R.id.iv_delete).setVisibility(View.GONE);
                    editText.setFocusable(false);
                    editText.setFocusableInTouchMode(false);
                }else{
                    // The tap saves type 2, this holder and its input before opening the dialog,
                    // so the answer renames this row. The current name goes in under the "name"
                    // argument.
                    editText.setOnMyClickListaner(new OnTouchEditText.OnMyClickListener() {
                        @Override
                        public void onClick() {
                            type = 2;
                            CustomColorAdapter.this.helper = helper;
                            editText = helper.getView(R.id.input_color);
                            SetCustomColorFragment colorDialog = new SetCustomColorFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("name", item.getItemName());
                            colorDialog.setArguments(bundle);
                            colorDialog.setTargetFragment(productSpecFragment, ProductSpecFragment.REQUEST_EVALUATE);
                            colorDialog.show(productSpecFragment.getFragmentManager(), "evaluate_dialog");
                        }
                    });
                    helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The position is read before the remove, which leaves the holder
                            // without one.
                            int position = helper.getAdapterPosition();
                            remove(position);
                            // Rebinds whatever row now sits at the freed position.
                            notifyItemChanged(position);
                            specAdapter.getData().get(0).setInterimSpecValue(getData());
                            // The fragment gets the position the row had before removal.
                            productSpecFragment.customColor(position, getData());
                        }
                    });
                }


                break;

            case 4:
                // Kept so that onCustomColorEvent can clear the add row after a colour is added.
                edit = helper.getView(R.id.input_color);
                if(productStatus==1){
                    edit.setFocusable(false);
                    edit.setFocusableInTouchMode(false);
                }else {
                    edit.setOnMyClickListaner(new OnTouchEditText.OnMyClickListener() {
                        @Override
                        public void onClick() {
                            // Type 1 makes the next event insert a colour. Unlike an edit, no
                            // "name" argument is passed to the dialog.
                            type = 1;
                            CustomColorAdapter.this.helper = helper;
                            SetCustomColorFragment colorDialog = new SetCustomColorFragment();
                            colorDialog.setTargetFragment(productSpecFragment, ProductSpecFragment.REQUEST_EVALUATE);
                            colorDialog.show(productSpecFragment.getFragmentManager(), "evaluate_dialog");

                        }
                    });
                }

                break;
        }

    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        MultipleModel model = getItem(position);
        return model != null && (position == 0 || model.getItemType() == 0);
    }
}

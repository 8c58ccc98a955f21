/*
 * Lists product spec combinations (OpenProductSpec) with their name and with fields for price,
 * stock and barcode. When productStatus is not 1, price and stock edits are written straight back
 * into the data item at the row's current position. In that mode a tap on the barcode field either
 * asks ProductSpecFragment to update the barcode or offers a popup to view or change it. With
 * status 1, none of the three fields can take focus, and a filled barcode can only be shown in a
 * dialog.
 */
package com.talretro.business.adapter;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;

import com.talretro.business.R;
import com.talretro.business.fragment.publish.ProductSpecFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.controll.widget.dialog.BaseAlertDialog;
import com.controll.widget.dialog.listener.OnOpenItemClick;
import com.work.api.open.model.client.OpenProductSpec;
import com.pelrono.model.DialogModel;

import java.util.List;

public class SpecGroupAdapter extends BaseQuickAdapter<OpenProductSpec, BaseViewHolder> {

    public SpecGroupAdapter(@Nullable List<OpenProductSpec> data, ProductSpecFragment productSpecFragment, int productStatus) {
        super(R.layout.item_spec_group, data);
        this.productSpecFragment = productSpecFragment;
        this.productStatus = productStatus;
    }

    @Override
    protected void convert(final BaseViewHolder helper, OpenProductSpec item) {
        final EditText etPrice = helper.getView(R.id.et_price);
        final EditText etStoreNum = helper.getView(R.id.et_number);
        final EditText etScanCode = helper.getView(R.id.et_scan_code);
        helper.setText(R.id.tv_name, item.getName());

        etPrice.setText(item.getUnitPrice());
        // Stock -1 is shown as an empty field, and the stock watcher stores -1 when the field is
        // cleared, so -1 and empty text stand for each other in both directions.
        if (item.getStockNum() != -1) {
            etStoreNum.setText(item.getStockNum() + "");
        } else {
            etStoreNum.setText("");
        }
        etScanCode.setText(item.getBarcode());

        // Editable mode: the three fields become single-line with a Done key, and the price and
        // stock fields get watchers that write every change back to the data.
        if (productStatus != 1) {//编辑
            initEditText(etPrice);
            initEditText(etStoreNum);
            initEditText(etScanCode);
            etPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The item is looked up through the holder's current adapter position, not
                    // captured at bind, so the text goes to whatever item the row holds when it
                    // changes.
                    getData().get(helper.getAdapterPosition()).setUnitPrice(editable.toString());
                }
            });

            etStoreNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Empty text stores -1. Any other text goes through Integer.parseInt, which
                    // throws NumberFormatException for text that is not a whole number or that
                    // lies outside the int range, such as "99999999999".
                    getData().get(helper.getAdapterPosition()).setStockNum(TextUtils.isEmpty(editable.toString()) ? -1 : Integer.parseInt(editable.toString()));
                }
            });

            // The click action is chosen once, at bind time, from the barcode text. An empty
            // barcode goes straight to the fragment's barcode update for this row; a filled one
            // opens the view/change popup with the field's text as it is at click time.
            if (TextUtils.isEmpty(etScanCode.getText().toString())) {
                etScanCode.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        //没有扫码//去扫码界面
                        productSpecFragment.updateBarCode(helper.getAdapterPosition());
                    }
                });

            } else {
                etScanCode.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        selectBarcodeAction(etScanCode.getText().toString(), helper.getAdapterPosition(), etPrice.getText().toString(), etStoreNum.getText().toString());
                    }
                });
            }


        } else {
            // Read-only mode: with both focus flags off the fields cannot get keyboard focus or be
            // edited, but they can still receive clicks.
            etPrice.setFocusable(false);
            etPrice.setFocusableInTouchMode(false);
            etStoreNum.setFocusable(false);
            etStoreNum.setFocusableInTouchMode(false);
            etScanCode.setFocusable(false);
            etScanCode.setFocusableInTouchMode(false);

            // Only a filled barcode gets a click listener here; clicking it shows the code in a
            // dialog whose button dismisses it through the fragment's activity.
            if (!TextUtils.isEmpty(etScanCode.getText().toString())) {
                etScanCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogModel dialog = new DialogModel();
                        dialog.setContent(etScanCode.getText().toString());
                        productSpecFragment.activity.showDialog(dialog).setOnClickDialog(new BaseAlertDialog.OnDialogButton() {
                            @Override
                            public void onClickButton() {
                                productSpecFragment.activity.dismissDialog();
                            }
                        });
                    }
                });
            }
        }
    }

    private final ProductSpecFragment productSpecFragment;
    private final int productStatus;

    /**
     * Shows a two-item picker through the fragment's activity. Index 0 shows the barcode in a
     * dialog that its button dismisses, and index 1 asks the fragment to update the barcode at the
     * row position captured when the field was clicked. Any other index does nothing.
     */
    private void selectBarcodeAction(final String barcode, final int position, final String price, final String stockNum) {
        DialogModel dialogModel = new DialogModel();
        dialogModel.setItems(new String[]{"查看", "修改"});
        productSpecFragment.activity.showPickerPopup(dialogModel, new OnOpenItemClick() {
            @Override
            public void onOpenItemClick(AdapterView<?> parent, View view, int positionDialog, long id) {
                switch (positionDialog) {
                    case 0:
                        DialogModel dialog = new DialogModel();
                        dialog.setContent(barcode);
                        productSpecFragment.activity.showDialog(dialog).setOnClickDialog(new BaseAlertDialog.OnDialogButton() {
                            @Override
                            public void onClickButton() {
                                productSpecFragment.activity.dismissDialog();
                            }
                        });
                        break;
                    case 1:
                        productSpecFragment.updateBarCode(position);
                        break;
                }
            }
        });
    }

    /**
     * Sets the keyboard action to Done and makes the field single-line; a multi-line field would
     * show an Enter key in place of the Done action.
     */
    private void initEditText(EditText edEt) {
        edEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edEt.setSingleLine(true);
    }
}

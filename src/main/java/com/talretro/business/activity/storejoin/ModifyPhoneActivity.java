/*
 * Shows the contact phone passed in under "contactPhone" in an editable field and, when back is
 * pressed, returns the edited text under the same key.
 */
package com.talretro.business.activity.storejoin;

import android.content.Intent;
import android.text.TextUtils;

import butterknife.BindView;

import com.talretro.business.R;
import com.talretro.business.activity.BaseActivity;
import com.talretro.business.widget.ClearEditText;

public class ModifyPhoneActivity extends BaseActivity {
    @BindView(R.id.inputContactPhone)
    ClearEditText inputContactPhone;


    @Override
    public int onCustomContentId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        Intent intent = getIntent();
        if (intent != null) {
            String phone = intent.getStringExtra("contactPhone");
            // A missing extra gives null here, and the field then starts out with no text.
            inputContactPhone.setText(phone);
        }
    }

    @Override
    public void onBackPressed() {
        String phone = inputContactPhone.getText().toString();
        // With an empty field the press does nothing: neither finish nor super.onBackPressed runs,
        // so back cannot close the page until a number is entered.
        if (!TextUtils.isEmpty(phone)) {
            Intent intent = new Intent();
            intent.putExtra("contactPhone", phone);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}

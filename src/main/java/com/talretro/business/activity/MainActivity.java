/*
 * An empty activity whose two setup hooks only call the base class.
 */
package com.talretro.business.activity;

public class MainActivity extends BaseActivity {

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
    }
}

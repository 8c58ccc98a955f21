/*
 * Hosts one fragment chosen at runtime. getRootFragment creates an instance of the class stored
 * under "direction" and gives it the nested "bundle" as arguments; BaseActivity.openGroup writes
 * both keys. If there are no extras or creating the fragment throws, the activity finishes and
 * null is returned.
 */
package com.talretro.business.activity;

import android.content.Intent;
import android.os.Bundle;

import com.pelrono.fragment.ManagerFragment;

public class GroupActivity extends BaseActivity {

	@Override
	protected ManagerFragment getRootFragment() {
		ManagerFragment fragment = null;
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// The class must be a ManagerFragment with a public no-argument constructor; any
			// exception while creating it leaves fragment null, which leads to finish below.
			Class fragmentClass = (Class<?>) bundle.getSerializable("direction");
			try {
				fragment = (ManagerFragment) fragmentClass.newInstance();
				fragment.setArguments(bundle.getBundle("bundle"));
			} catch (Exception e) {
			}
		}
		if (fragment == null) {
			finish();
		}
		return fragment;
	}

	@Override
	public void onInitValue() throws Exception {
		super.onInitValue();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}

/*
 * Shows the about-us screen. The layout id is handed to the base class, and the version line and
 * the fixed intro text are filled in onInitValue. onResume sets the title bar every time the
 * fragment comes back into view. A tap on the call entry dials a fixed number at once when the
 * CALL_PHONE permission is granted, and asks for the permission first when it is not.
 */
package com.talretro.business.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.PermissionChecker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talretro.business.R;
import com.pelrono.permission.PermissionsResultAction;

public class AboutUsFragment extends BaseFragment {

	@BindView(R.id.about_us_content)
	TextView aboutUsContent;

	@BindView(R.id.tv_version)
	TextView tvVersion;
	private String content = "　　样例数码集团，致力于云计算技术、大数据技术、移动互联网技术的开发与应用，引领移动互联网生活+商业革新。同时拥有12项以上国家级自主知识产权，是一家集位置引擎，搜索技术，泛社交技术相结合的生态链移动互联网平台公司。";

	@Override
	public int onCustomContentId() {
		return R.layout.fragment_aboutus;
	}

	@Override
	public void onInitValue() throws Exception {
		super.onInitValue();
		tvVersion.setText(getVersion());
		aboutUsContent.setText(content);
	}

	@OnClick(R.id.tv_call_phone)
	public void onClick() {
		// ACTION_CALL places the call directly instead of opening the dialer, which is why the
		// CALL_PHONE permission is checked below.
		final Intent mIntent = new Intent(Intent.ACTION_CALL);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mIntent.setData(Uri.parse("tel:400-000-0000"));
		// The call is placed at once when CALL_PHONE is granted; otherwise the permission is asked
		// for and the call follows its grant.
		if (PermissionChecker.checkSelfPermission(activity,
				Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
			startActivity(mIntent);
		} else {
			onPermissionChecker(new String[]{Manifest.permission.CALL_PHONE}, new PermissionsResultAction() {
				@Override
				public void onGranted() {
					startActivity(mIntent);
				}

				@Override
				public void onDenied(String permission) {
				}
			});
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		activity.showTitleBar();
		activity.setTitleName("关于我们");

	}

	/**
	 * Builds the label as the version_name string resource followed by the package's versionName,
	 * e.g. prefix + "1.2.0" gives "prefix1.2.0".
	 */
	public String getVersion() {
		String versionName = "";
		try {
			// getRoot() serves as the Context here for both the package manager and the package
			// name.
			PackageManager manager = getRoot().getPackageManager();
			PackageInfo info = manager.getPackageInfo(getRoot().getPackageName(), 0);
			versionName = info.versionName;
			versionName = getRoot().getString(R.string.version_name)
					+ versionName;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure of the lookup or the resource read prints the stack trace and returns
			// the can_not_find_version_name string instead.
			versionName = getString(R.string.can_not_find_version_name);
		}
		return versionName;
	}
}

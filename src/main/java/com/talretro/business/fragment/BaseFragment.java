/*
 * Base class for the app's fragments, built on PullToRefreshFragment. After the base view setup it
 * binds ButterKnife views, and it unbinds them in onDestroy. Navigation, user, UserDao and login
 * queries are forwarded to the hosting activity through a cast to BaseActivity. A host of any
 * other type therefore throws ClassCastException on those calls. It also hides the soft keyboard
 * on stop and can switch pull-to-refresh on or off.
 */
package com.talretro.business.fragment;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talretro.business.activity.BaseActivity;
import com.prinevo.refresh.PullToRefreshBase;
import com.work.util.KeyboardUtils;
import com.pelrono.db.UserDao;
import com.pelrono.db.model.User;
import com.pelrono.fragment.PullToRefreshFragment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 基类Fragment，封装的功能如下： <br />
 * 1. 获取用户信息 <br />
 * 2. 获取登录用户的身份令牌Token <br />
 * 3. 启动分组Activity <br />
 * 
 */
public abstract class BaseFragment extends PullToRefreshFragment{
	/**
	 * Unbinder returned by ButterKnife.bind. It stays null until onInitView runs, which is why
	 * onDestroy checks it.
	 */
	Unbinder binder;

	/**
	 * 是否已销毁
	 */
	protected boolean destoried;
	Intent intent;
	@Override
	public void onInitView() throws Exception {
		super.onInitView();
		//启用注解 
		binder = ButterKnife.bind(this, mContentView);
	}

	public void updateText(String str){
		
	}
	/**
	 * 通过所属的 BaseActivity 打开分组
	 * 
	 * @param clazz
	 *            要打开的类
	 * @param bundle
	 *            传递的参数
	 */
	public void openGroup(Class clazz, Bundle bundle) {
		// 取出所属的 BaseActivity
		BaseActivity activity = (BaseActivity) getActivity();
		activity.openGroup(clazz, bundle);
	}

	public void openSingleGroup(Class clazz, Bundle bundle) {

	}

	public void openSingleGroup(Class clazz) {
		openSingleGroup(clazz, null);
	}

	public void openGroup(Class clazz) {
		openGroup(clazz, null);
	}

	/**
	 * 通过反射, 获得定义Class时声明的父类的泛型参数的类型. 如无法找到, 返回Object.class. eg. public UserDao extends
	 * HibernateDao<User>
	 * 
	 * @param clazz
	 *            The class to introspect
	 * @param index
	 *            the Index of the generic ddeclaration,start from 0.
	 */
	public Class<?> getSuperClassGenricType(final Class<?> clazz,
			final int index) {
		// Example: for class A extends B<String, Integer>, index 1 yields Integer.class. A raw
		// superclass, an index out of range, or an argument that is not a plain Class (e.g.
		// List<String> or a type variable) yields Object.class.
		Type genType = clazz.getGenericSuperclass();

		if (!(genType instanceof ParameterizedType)) {
			return Object.class;
		}

		Type[] params = ((ParameterizedType) genType).getActualTypeArguments();

		if (index >= params.length || index < 0) {
			return Object.class;
		}
		if (!(params[index] instanceof Class)) {
			return Object.class;
		}

		return (Class) params[index];
	}

	/** 取得当前保存的User信息 */
	public User getUser() {
		// Reads the inherited activity field, whereas isLogin uses getActivity().
		BaseActivity loginTipsActivity = (BaseActivity) activity;
		return loginTipsActivity.getCurrentUser();
	}

	/** 取得当前UserDao */
	public UserDao getUserDao() {
		BaseActivity loginTipsActivity = (BaseActivity) activity;
		return loginTipsActivity.getUserDao();
	}

	/** 是否登录 */
	public boolean isLogin() {
		return isLogin(BaseActivity.LoginTips.normal);
	}

	/** 是否登录 */
	public boolean isLogin(final BaseActivity.LoginTips loginTips) {
		// 取出所属的activity, 调用其上的isLogin方法判断
		BaseActivity activity = (BaseActivity) getActivity();
		// A detached fragment has no activity and counts as not logged in rather than failing.
		if (activity == null)
			return false;
		return activity.isLogin(loginTips);
	}

	/** 取得当前登录用户的Token */
	public String getToken() {
		// getUser is called twice; a null user gives a null token.
		return getUser() == null ? null : getUser().getToken();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Hides the soft keyboard whenever the fragment stops, so it does not stay open over the
		// next screen.
		KeyboardUtils.hideSoftInput(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		destoried = true;
		// binder is null if onInitView never ran, so unbinding is skipped in that case.
		if (null != binder)
			binder.unbind();
	}

	/**
	 * 设置能否下拉刷新
	 * 
	 * @param canRefresh
	 */
	public void setCanRefresh(boolean canRefresh) {
		// With no pull-to-refresh container the call has no effect.
		PullToRefreshBase base = getPullToRefreshBase();
		if (null != base)
			base.setPullRefreshEnabled(canRefresh);
	}

}

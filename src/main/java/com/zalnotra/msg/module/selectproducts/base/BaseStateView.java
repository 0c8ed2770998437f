/*
 * Frame layout that shows one of four pages at a time. At construction it inflates a layout
 * holding the RecyclerView. The empty, error and loading pages are inflated from ViewStubs only
 * the first time they are shown. setState() sets the visibility of all four pages on every call,
 * so the result does not depend on the previous state.
 */
package com.zalnotra.msg.module.selectproducts.base;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;

/**
 * 页面有四种状态-列表，空文本提示，错误提示，加载中
 * 列表就是一个RecyclerView
 * 错误和空提示信息都是用ViewStub进行加载
 */
public class BaseStateView extends FrameLayout {

	/**
	 * Package-private, so setState() can only be called with these values from inside this
	 * package.
	 */
	enum StateView {
		SHOW_NO_ORDERS,
		SHOW_ORDERS,
		SHOW_LOADING,
		SHOW_ERROR
	}

	private RecyclerView recyclerView;
	private View loadingPage;
	private View errorPage;
	private View emptyPage;

	public BaseStateView( @NonNull Context context ) {
		super(context);
		init();
	}

	public BaseStateView( @NonNull Context context, @Nullable AttributeSet attrs ) {
		super(context, attrs);
		init();
	}

	public BaseStateView( @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr ) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public BaseStateView( @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes ) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	/**
	 * Every constructor runs this, and recyclerView must be found here. setContentPage() uses it
	 * without a null check.
	 */
	private void init() {
		inflate(getContext(), R.layout.msg_view_select_products_state, this);
		recyclerView = findViewById(R.id.msg_products_recyclerview);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		// A child added without its own layout params fills the frame in both directions.
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setRecyclerViewAdapter( RecyclerView.Adapter adapter ) {
		recyclerView.setAdapter(adapter);
	}

	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	/**
	 * 设置状态
	 */
	public void setState( StateView state ) {
		// A null state throws NullPointerException when the switch reads the enum.
		switch (state) {
			case SHOW_ORDERS:
				setContentPage(VISIBLE);
				setEmptyPage(GONE);
				setErrorPage(GONE);
				setLoadingPage(GONE);
				break;

			case SHOW_NO_ORDERS:
				setContentPage(GONE);
				setEmptyPage(VISIBLE);
				setErrorPage(GONE);
				setLoadingPage(GONE);
				break;

			case SHOW_ERROR:
				setContentPage(GONE);
				setEmptyPage(GONE);
				setErrorPage(VISIBLE);
				setLoadingPage(GONE);
				break;

			case SHOW_LOADING:
				setContentPage(GONE);
				setEmptyPage(GONE);
				setErrorPage(GONE);
				setLoadingPage(VISIBLE);
				break;
		}
	}

	private void setLoadingPage( int visibility ) {
		// Inflation happens only when a page is made visible. Hiding a page that was never
		// inflated does nothing and leaves its stub unexpanded.
		if (visibility == VISIBLE) {
			if (loadingPage == null) {
				initLoadingPage();
			}
		}
		if (loadingPage != null) {
			loadingPage.setVisibility(visibility);
		}
	}

	private void setErrorPage( int visibility ) {
		if (visibility == VISIBLE) {
			if (errorPage == null) {
				initErrorPage();
			}
		}
		if (errorPage != null) {
			errorPage.setVisibility(visibility);
		}
	}

	/**
	 * 设置列表是否可见
	 */
	private void setContentPage( int visibility ) {
		recyclerView.setVisibility(visibility);
	}

	private void setEmptyPage( int visibility ) {
		if (visibility == VISIBLE) {
			if (emptyPage == null) {
				initEmptyPage();
			}
		}
		if (emptyPage != null) {
			emptyPage.setVisibility(visibility);
		}
	}

	private void initEmptyPage() {
		ViewStub viewStub = findViewById(R.id.msg_stub_empty);
		// A ViewStub removes itself from the hierarchy when inflated, so the returned view is
		// cached in emptyPage. This method therefore runs only while that field is null. The same
		// holds for the error and loading pages.
		emptyPage = viewStub.inflate();
	}

	private void initErrorPage() {
		ViewStub viewStub = findViewById(R.id.msg_stub_error);
		errorPage = viewStub.inflate();
	}

	private void initLoadingPage() {
		ViewStub viewStub = findViewById(R.id.msg_stub_loading);
		loadingPage = viewStub.inflate();
	}
}

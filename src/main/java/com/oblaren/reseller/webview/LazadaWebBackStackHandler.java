package com.oblaren.reseller.webview;

import java.util.List;

/**
 * H5库栈的处理
 */
public interface LazadaWebBackStackHandler extends LazadaBackPressHandler{
	/**
	 * Back-clean rule codes; this interface defines only these two values, 1 and 0.
	 */
	public static final int CLEAN_RULS_BACK_CODE_TO_ALL = 1;
	public static final int CLEAN_RULS_BACK_CODE_TO_NONE = 0;
	/**
	 * 是否存在对应的url页面可以回退,而不是只返回资源（图片、css等）
	 * @param url url地址
	 * @return 是否能够回退到
	 */
	public boolean isExistPage(String url);

	/**
	 * 回退至指定的Url,不会直接销毁页面
	 * 
	 * @param url url地址
	 * @return TRUE表示页面直接回退到历史页面,FALSE表示不存在历史页面
	 */
	public boolean backToUrl(String url);

	/**
	 * 回退至符合url规则的最后一个页面
	 * @param urlRules
	 * @return 回退出去的pages数量
	 */
	public int backUntilCleanUrls(List<String> urlRules);
}

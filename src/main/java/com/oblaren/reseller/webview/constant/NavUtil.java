/*
 * Static helpers that turn an org.json option object from a page into Android navigation.
 * setResult hands fields back to the caller as RESULT_OK extras. force and push copy options into
 * a Bundle, route the URL through Nav with optional intent flags, and may switch off the
 * transition animation. post sends a byte body, openBrowser hands the URL to the system, and
 * param2Item builds toolbar menus from a JSON description; the methods share no state.
 */
package com.oblaren.reseller.webview.constant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.oblaren.reseller.utils.NavUtils;
import com.zalnotra.android.base.LazToolbar;
import com.zalnotra.android.base.appbar.LazMenuItem;
import com.zalnotra.android.utils.LLog;
import com.taobao.android.nav.Nav;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NavUtil
{
	private static final String TAG = "NavUtil";
	private static final String TRANSFORM_3D = "3d";
	private static final String FLAG_NOHISTORY = "nohistory";
	private static final String NO_HISTORY = "1";

	public static void setResult(Activity activity, JSONObject jsonObject)
	{
		// The activity's own launch intent is reused as the result, so its existing extras go back
		// too and same-named keys are overwritten.
		Intent resultData = activity.getIntent();
		try
		{
			// The try covers the whole loop, so one failing key stops the copying but keeps the
			// keys already copied.
			Iterator<String> it = jsonObject.keys();
			String key;
			String value;
			while (it.hasNext())
			{
				key = it.next();
				value = jsonObject.getString(key);
				if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(key))
				{
					resultData.putExtra(key, value);
				}
			}
		}
		catch (Throwable e)
		{
			Log.e(TAG, "pop[" + jsonObject.toString() + "]", e);
		}
		activity.setIntent(resultData);
		activity.setResult(Activity.RESULT_OK, resultData);
	}

	public static void force(Context ctx, String url, JSONObject jsonObject, int nFlags, int code)
	{
		Bundle bundle = new Bundle();
		try
		{
			Iterator<String> it = jsonObject.keys();
			String key;
			String value;
			while (it.hasNext())
			{
				key = it.next();
				value = jsonObject.getString(key);
				if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(key))
				{
					bundle.putString(key, value);
				}
			}
		}
		catch (Throwable e)
		{
			Log.e(TAG, "force[" + jsonObject.toString() + "]", e);
		}
		bundle.putInt("requestCode", code);
		bundle.putInt("resultCode", Activity.RESULT_OK);

		boolean needUrlEncode = jsonObject.optBoolean("needUrlEncode", false);

		String flag = jsonObject.optString("flag");
		if (!TextUtils.isEmpty(flag))
		{
			bundle.putString("flag", flag);
		}

		// Written after the copy loop, so the boolean replaces any string copied under the same
		// key.
		bundle.putBoolean("needUrlEncode", needUrlEncode);
		bundle.putByte(Constant.URL_FROM, Constant.URL_FROM_NAV);

		// -1 means no intent flags are added.
		if (nFlags != -1)
		{
			Nav.from(ctx).withExtras(bundle).withFlags(nFlags).toUri(url);
		}
		else
		{
			Nav.from(ctx).withExtras(bundle).toUri(url);
		}
		// Only an Activity can override its transition. A String animated value goes through
		// parseBoolean, so only "true" in any case keeps the animation; a Boolean is used as is,
		// and any other type keeps the default true. The transition becomes (0,0) when animation
		// is false or transform is "3d", so {"animated":"no"} and {"transform":"3d"} both disable
		// it.
		if (ctx instanceof Activity)
		{
			String transformer = jsonObject.optString("transform");
			Object animated = jsonObject.opt(Constant.ANIMATED);
			if (animated != null)
			{
				boolean animation = true;
				if (animated instanceof String)
				{
					animation = Boolean.parseBoolean((String) animated);
				}
				else if (animated instanceof Boolean)
				{
					animation = (Boolean) animated;
				}
				if (!animation)
				{
					((Activity) ctx).overridePendingTransition(0, 0);
				}
				else if (TRANSFORM_3D.equals(transformer))
				{
					((Activity) ctx).overridePendingTransition(0, 0);
				}
			}
			else if (TRANSFORM_3D.equals(transformer))
			{
				((Activity) ctx).overridePendingTransition(0, 0);
			}
		}
	}

	public static void push(Context ctx, String url, JSONObject jsonObject)
	{
		Bundle args = new Bundle();
		// The full option set is also passed as a fastjson copy under WX_OPTIONS, next to the
		// separate flag and needUrlEncode extras.
		com.alibaba.fastjson.JSONObject options = JSON.parseObject(jsonObject.toString());
		args.putSerializable(Constant.WX_OPTIONS, options);
		boolean needUrlEncode = jsonObject.optBoolean("needUrlEncode", false);
		String flag = jsonObject.optString("flag");
		if (!TextUtils.isEmpty(flag)) {
			args.putString("flag", flag);
		}
		args.putBoolean("needUrlEncode", needUrlEncode);
		args.putByte(Constant.URL_FROM, Constant.URL_FROM_NAV);

		int nFlags = -1;
		try {
			// optString turns a number into text, so both "nohistory":"1" and "nohistory":1 match;
			// a flag of "no_history" in any case sets the same intent flag.
			String nohistory = jsonObject.optString(FLAG_NOHISTORY);
			if (!TextUtils.isEmpty(nohistory) && TextUtils.equals(nohistory, NO_HISTORY)) {
				nFlags = Intent.FLAG_ACTIVITY_NO_HISTORY;
			}
			String flag1 = jsonObject.optString("flag");
			if (!TextUtils.isEmpty(flag1) && TextUtils.equals(flag1.toUpperCase(), "NO_HISTORY")) {
				nFlags = Intent.FLAG_ACTIVITY_NO_HISTORY;
			}
		} catch (Throwable e) {
			LLog.e(TAG, "push", e);
		}
		if (nFlags != -1) {
			Nav.from(ctx).withExtras(args).withFlags(nFlags).withFlags(nFlags).toUri(url);
		} else {
			Nav.from(ctx).withExtras(args).toUri(url);
		}
		if (ctx instanceof Activity) {
			String transformer = jsonObject.optString("transform");
			Object animated = jsonObject.opt(Constant.ANIMATED);
			if (animated != null) {
				boolean animation = true;
				if (animated instanceof String) {
					animation = Boolean.parseBoolean((String) animated);
				} else if(animated instanceof Boolean) {
					animation = (boolean)animated;
				}
				if (!animation) {
					((Activity) ctx).overridePendingTransition(0,0);
				} else {
					if (TRANSFORM_3D.equals(transformer)){
						((Activity) ctx).overridePendingTransition(0,0);
					}
				}
			} else {
				if (TRANSFORM_3D.equals(transformer)){
					((Activity) ctx).overridePendingTransition(0,0);
				}
			}
		}
	}

	public static void post(Context ctx, String url, JSONObject jsonObject)
	{
		try
		{
			Bundle bundle = new Bundle();
			bundle.putString("method", "post");
			// dataEncodeType is read as a boolean here; when it is true, the body first goes
			// through NavUtils.utf8Decode.
			boolean needUrlEncode = jsonObject.optBoolean("dataEncodeType", false);
			String postCharset = jsonObject.optString("dataCharsetEncoder", "UTF-8");
			String postData = jsonObject.optString("postData", null);
			if (needUrlEncode)
			{
				postData = NavUtils.utf8Decode(postData);
			}
			// Any failure, such as an unknown charset name, is logged and no page opens.
			bundle.putByteArray("postData", postData.getBytes(postCharset));
			Nav.from(ctx).withExtras(bundle).toUri(url);
		}
		catch (Throwable e)
		{
			Log.e(TAG, "post", e);
		}
	}

	public static void openBrowser(Context ctx, String url)
	{
		try
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// Failures, such as no app able to handle the URI, are swallowed silently.
			ctx.startActivity(intent);
		}
		catch (Throwable e)
		{
		}
	}

	public static void param2Item(LazToolbar toolbarWVUIModel, String params, boolean append){
		JSONObject jsonObject;
		JSONArray itemsJson;
		List<LazMenuItem> customItems;
		List<LazToolbar.EDefaultMenu> defItems;
		int i;
		int length;
		try{
			customItems = new ArrayList<>();
			// Parsing happens before the toolbar is touched, so invalid JSON or a missing items
			// array leaves the menu as it was.
			jsonObject = new JSONObject(params);
			itemsJson = jsonObject.getJSONArray("items");

			defItems = new ArrayList<>();

			for(i = 0, length = itemsJson.length();i < length;++i){
				jsonObject = itemsJson.getJSONObject(i);
				String itemIcon = jsonObject.optString("icon");//native&base64
				String itemTittle = jsonObject.optString("title");//native&base64
				String link = jsonObject.optString("link");// native&base64
				String callFlag = jsonObject.optString("callFlag");//event click callBack
				// Because of the continue, items with an icon never reach the title branch below.
				// iconType defaults to "enum", and a type other than enum or base64 drops the
				// item.
				if(!TextUtils.isEmpty(itemIcon)){//default
					String iconType = jsonObject.optString("iconType").toLowerCase();
					if(TextUtils.isEmpty(iconType)){
						iconType = "enum";
					}
					if(TextUtils.equals(iconType,"enum")){
						try{
							// The icon name is lowercased, then capitalized to match an
							// EDefaultMenu constant, e.g. "SHARE" becomes "Share". An unknown name
							// makes valueOf throw, and only that item is skipped.
							String proCols = captureName(itemIcon.toLowerCase());
							if(!TextUtils.isEmpty(proCols)){
								LazToolbar.EDefaultMenu defaultMenuItem = LazToolbar.EDefaultMenu.valueOf(proCols);
								if(!TextUtils.isEmpty(link)){
									// setLink is called on the enum constant itself, a single
									// instance shared by every use of it.
									defaultMenuItem.setLink(link);
								}else{
									if(defaultMenuItem.equals(LazToolbar.EDefaultMenu.Share))
									defaultMenuItem.setLink(jsonObject.optString("shareData"));
								}
								defItems.add(defaultMenuItem);
							}
						}catch(Throwable e){
							Log.e(TAG, "param2Item", e);
						}
					}else if(TextUtils.equals(iconType,"base64")){
						try{
							link = completeLink(link);
							Log.i(TAG, "base64 link===>" + link);
							LazMenuItem customMenuItem = new LazMenuItem(itemIcon, itemTittle, link);
							customMenuItem.callFlag = callFlag;
							customItems.add(customMenuItem);
						}catch(Throwable e){
							Log.e(TAG, "param2Item", e);
						}
					}
					continue;
				}
				// Items without an icon become custom items only when they have a title; their
				// icon argument is the empty string from optString.
				if(!TextUtils.isEmpty(itemTittle)){
					link = completeLink(link);
					Log.i(TAG,"title link===>"+link);
					LazMenuItem customMenuItem = new LazMenuItem(itemIcon, itemTittle, link);
					customMenuItem.callFlag = callFlag;
					customItems.add(customMenuItem);
				}
			}
			// When append is true, the default items are dropped and the custom items are added
			// after the existing menu.
			if (!append) {
				toolbarWVUIModel.clearMenu();
				// The toolbar's own items, picked from its default menu, come before the custom ones.
				if (!defItems.isEmpty()) {
					toolbarWVUIModel.pickDefaultMenus(defItems);
				}
			}
			toolbarWVUIModel.appendActionMenus(customItems);
		}catch(Throwable e){
			Log.e(TAG, "param2Item: ",e);
			e.printStackTrace();
		}
	}

	private static String completeLink(String link){
		if(!TextUtils.isEmpty(link)){
			Uri linkUri = Uri.parse(link);

			if(!linkUri.isHierarchical()){
				return null;
			}

			if(TextUtils.isEmpty(linkUri.getScheme())){
				linkUri = linkUri.buildUpon().scheme(Constant.HTTPS).build();
			}
			return linkUri.toString();
		}
		return link;
	}

	/**
	 * 首字母大写
	 */
	private static String captureName(String s){
		if(TextUtils.isEmpty(s)){return null;}
		char[] cs=s.toCharArray();
		if(cs != null && cs.length > 0){
			// Subtracting 32 turns a lowercase ASCII letter into its uppercase form; the caller
			// passes an already lowercased string.
			cs[0]-=32;
			return String.valueOf(cs);
		}
		return null;
	}
}

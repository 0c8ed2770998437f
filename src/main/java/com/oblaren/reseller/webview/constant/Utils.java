/*
 * Helpers for the web-view layer. They pick per-country host lists and error pages from the
 * current shop's country code, and decide per URL whether the JS bridge is enabled, using remote
 * switches and server URL lists. They also copy a missing cookie onto the A/B test host, copy
 * asset files to disk once, and show an external-link dialog. checkWebViewAbtestCookie takes the
 * hosts it scans from getWebCookieUrlArray, and setWVJsBridgeEnable reports through
 * showToastForDebug, whose toasts appear only when Config.TEST_ENTRY is set. All members are
 * static; the one mutable field, ALBUM_PATH_TYPE, is neither read nor assigned in this class.
 */
package com.oblaren.reseller.webview.constant;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Environment;
import android.taobao.windvane.WVCookieManager;
import android.taobao.windvane.config.WVServerConfig;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.oblaren.reseller.R;
import com.zalnotra.android.LazWhiteListMonitor;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.remoteconfig.RemoteConfigSys;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.android.utils.StringUtil;
import com.zalnotra.core.Config;
import com.zalnotra.core.di.CoreInjector;
import com.zalnotra.core.service.shop.ShopService;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

    /**
     * Hosts scanned, in this order, for a cookie containing cookieKey when the shop country is PK;
     * this is also the fallback list for any country code not handled in getWebCookieUrlArray.
     */
    public static final String[] webUrlArrayPK = new String[]{
            "https://www.market-pk.example",
            "https://acs-m.market-pk.example",
            "https://cart.market-pk.example",
            "https://pages.market-pk.example",
            "https://static-01.market-pk.example",
            "https://member.market-pk.example"
    };

    public static final String abtestWebUrl = "https://evo.m.taobao.com";

    /**
     * Matched with contains(), so it is found anywhere in a cookie string, not only as a whole
     * cookie name.
     */
    public static final String cookieKey = "cna";

    public static final int CODE_VERSION = 0;

    /**
     * Returned by getWeexErrorPage according to the current shop's country code.
     */
    public static final String PK_ERROR_PAGE = "https://pages.market-pk.example/wow/i/sg/Common/error-page?wh_weex=true";

    public static final String BD_ERROR_PAGE = "https://pages.market-bd.example/wow/i/sg/Common/error-page?wh_weex=true";

    public static final String LK_ERROR_PAGE = "https://pages.market-lk.example/wow/i/vn/Common/error-page?wh_weex=true";

    public static final String NP_ERROR_PAGE = "https://pages.market-np.example//wow/i/ph/Common/error-page?wh_weex=true";

    public static final String[] webUrlArrayBD = new String[]{
            "https://acs-m.market-bd.example",
            "https://www.market-bd.example",
            "https://member.market-bd.example",
            "https://cart.market-bd.example",
            "https://pages.market-bd.example",
            "https://static-01.market-bd.example"
    };

    public static final String[] webUrlArrayLK = new String[]{
            "https://my-p.market-lk.example",
            "https://pages.market-lk.example",
            "https://acs-m.market-lk.example",
            "https://member.market-lk.example",
            "https://acs-wapa.market-lk.example"
    };
    public static final String[] webUrlArrayNP = new String[]{
            "https://acs-m.market-np.example",
            "https://pages.market-np.example",
            "https://my-m.market-np.example",
            "https://member.market-np.example",
            "https://static-01.market-np.example"
    };

    private static final String UNKNOWN_URL_TOAST_FOR_DEBUG = "URL which is unknown can't use JSBridge";
    private static final String THIRD_URL_TOAST_FOR_DEBUG = "URL which in the third url list can't use JSbridge";

    public static final int ALBUM_DIR_TYPE_DCIM = 0; // DCIM文件夹
    public static final int ALBUM_DIR_TYPE_DCIM_CAMERA = 1; // DCIM/Camera文件夹
    public static final int ALBUM_DIR_TYPE_DCIM_CAMERA_CHINESE = 2; // DCIM/相机文件夹
    public static int ALBUM_PATH_TYPE;
    /**
     *
     * @param albumType 相册路径类型，对应ALBUM_DIR_TYPE字段
     */
    public static String getExternalAlbumStorage(int albumType){
        // Any value other than the three ALBUM_DIR_TYPE constants falls back to the plain DCIM
        // path. Every result ends in a separator, so a file name can be appended directly; the
        // Chinese-named camera folder is built from the storage root rather than from DCIM.
        switch (albumType){
            case ALBUM_DIR_TYPE_DCIM:
                return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator;
            case ALBUM_DIR_TYPE_DCIM_CAMERA:
                return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator +"Camera" + File.separator;
            case ALBUM_DIR_TYPE_DCIM_CAMERA_CHINESE:
                return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "相机" + File.separator;
            default:
                return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator;
        }
    }

    /**
     * Copies the asset to destinDir/assetFileName only when that file does not exist yet, so an
     * existing file is left as it is whatever it holds. Failures are logged, not thrown.
     */
    public static void copyAssetFileToPathIfNotExist(Context context,String assetFileName, String destinDir) {
        AssetManager assetMg = context.getAssets();
        InputStream myInput = null;
        OutputStream myOutput = null;
        try {
            // The asset is opened before the existence check, so a missing asset is logged as an
            // error even when the destination already exists.
            myInput = assetMg.open(assetFileName);
            // 判断文件存不存在
            String outFileName = destinDir + File.separatorChar + assetFileName;
            File destDir = new File(destinDir);
            destDir.mkdirs();
            File dirfile = new File(outFileName);
            // Returning here still runs the finally block, which closes the input stream opened
            // above.
            if(dirfile.exists()){
                return;
            }
            myOutput = new FileOutputStream(outFileName);

            // Copies in 1 KB chunks; for example, a 2500-byte asset is written as 1024, 1024 and
            // 452 bytes, and then read returns -1.
            byte[] buffer = new byte[1024];

            int length;
            while ((length = myInput.read(buffer)) != -1) {
                myOutput.write(buffer, 0, length);
            }

            // Nulling each stream after closing keeps the finally block from closing it again, and
            // keeps the catch block from deleting a completed file.
            ioClose(myInput);
            myInput =  null;
            myOutput.flush();
            ioClose(myOutput);
            myOutput = null;

        } catch (Throwable e) {
            // The output file was already opened, so the destination may hold a partial copy. It
            // is deleted so that the next call's existence check does not skip it.
            if (myOutput != null) {
                ioClose(myOutput);
                myOutput = null;
                new File(destinDir + File.separatorChar + assetFileName).delete();
            }
            Log.e("",e.getMessage());
        }finally {
            ioClose(myInput);
            ioClose(myOutput);
        }
    }

    /**
     * Shows the link under a warning. The positive button opens it only if some app resolves
     * ACTION_VIEW for it. Any dismissal, whether by either button or by cancelling, runs the
     * dismiss listener, which finishes the calling activity.
     */
    public static void createNoInWhiteListDialog(final Activity activity, final String link){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.laz_open_external_url_warning))
                .setMessage(activity.getString(R.string.laz_open_external_url_tip)+"\n  "+link)
                .setPositiveButton(activity.getString(R.string.laz_open_in_web_browser), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Uri uri = Uri.parse(link);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // Without this check, startActivity would throw ActivityNotFoundException
                        // when no app can handle the URI.
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(intent);
                        }
                    }
                })
                .setNegativeButton(activity.getString(R.string.laz_open_external_url_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        activity.finish();
                    }
                });
        builder.create().show();
    }
    /**
     * Accepts null and swallows any Throwable from close, so callers can pass streams that were
     * never opened.
     */
    public static void ioClose(Closeable ioObj){
        if(ioObj != null){
            try {
                ioObj.close();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Both remote switches are parsed with Boolean.valueOf, so any value other than "true" (in any
     * case) counts as false. When is_check is false, the bridge is enabled for every URL.
     * Otherwise the URL lists decide, and the return value comes from is_render only for URLs on
     * neither list.
     */
    public static boolean setWVJsBridgeEnable(String url, final Activity activity) {
        boolean isCheck = Boolean.valueOf(RemoteConfigSys.getInstance().
                getConfig("url_check_switch", "is_check", "true").getDataString());

        boolean isRender = Boolean.valueOf(RemoteConfigSys.getInstance().
                getConfig("url_check_switch", "is_render", "true").getDataString());
        if (!isCheck) {
            WVJsBridge.getInstance().setEnabled(true);
            return true;
        }

        // The trusted list is checked first, so a URL on both lists keeps the bridge enabled.
        if (WVServerConfig.isTrustedUrl(url)) {
            LLog.w("lzd.h5","setWVJsBridgeEnable isTrustedUrl:" + url);
            WVJsBridge.getInstance().setEnabled(true);
        } else if (WVServerConfig.isThirdPartyUrl(url)) {
            LLog.w("lzd.h5","setWVJsBridgeEnable isThirdPartyUrl:" + url);
            WVJsBridge.getInstance().setEnabled(false);
            showToastForDebug(activity, THIRD_URL_TOAST_FOR_DEBUG);
        } else {
            // Unknown URLs are reported to the white-list monitor before the is_render switch
            // decides.
            LazWhiteListMonitor.report(url, false);
            LLog.w("lzd.h5","setWVJsBridgeEnable other:" + url + " isRenderUrl:" + isRender);
            WVJsBridge.getInstance().setEnabled(isRender);
            showToastForDebug(activity, UNKNOWN_URL_TOAST_FOR_DEBUG + " " + isRender);
            return isRender;
        }
        return true;
    }
        /**
         * Country codes other than PK, BD, NP and LK give null, so callers must handle a null
         * page.
         */
        public static String getWeexErrorPage (){
            ShopService shopService = CoreInjector.from(LazGlobal.sApplication).getShopService();
            switch (shopService.getCurrentShop().getCountryCode()){
                case PK:
                    return PK_ERROR_PAGE;
                case BD:
                    return BD_ERROR_PAGE;
                case NP:
                    return NP_ERROR_PAGE;
                case LK:
                    return LK_ERROR_PAGE;
                    default:
                        return null;
            }
        }
    public static String[] getWebCookieUrlArray (){
        ShopService shopService = CoreInjector.from(LazGlobal.sApplication).getShopService();
        switch (shopService.getCurrentShop().getCountryCode()){
            case PK:
                return webUrlArrayPK;
            case BD:
                return webUrlArrayBD;
            case NP:
                return webUrlArrayNP;
            case LK:
                return webUrlArrayLK;
            default:
                return webUrlArrayPK;

        }
    }
    /**
     * Runs only when the A/B test host's cookie is empty or lacks cookieKey. It copies each
     * ';'-separated piece from the first country host whose cookie contains the key. For example,
     * "a=1; cna=xyz" is set as "a=1" and then " cna=xyz", keeping the space that split leaves. Any
     * exception is logged.
     */
    public static void checkWebViewAbtestCookie(){

        try {
            String abtestCookie = WVCookieManager.getCookie(abtestWebUrl);
            if(StringUtil.isEmpty(abtestCookie) || !abtestCookie.contains(cookieKey)){
                String[] webCookieUrlArray = getWebCookieUrlArray();
                for(final String webUrl : webCookieUrlArray){
                    String daraCookie = WVCookieManager.getCookie(webUrl);
                    if(!StringUtil.isEmpty(daraCookie) && daraCookie.contains(cookieKey)){
                        //prepare cookies
                        for (final String cookie : daraCookie.split(";")) {
                            WVCookieManager.setCookie(abtestWebUrl,cookie);
                        }
                        // Only the first matching host is copied, so later hosts in the list
                        // cannot add their cookies.
                        break;
                    }
                }
            }
        }catch (Exception e){
            Log.e("web cookie update error",e.getMessage());
        }

    }
    /**
     * Does nothing unless Config.TEST_ENTRY is true.
     */
    public static void showToastForDebug(final Activity activity, final String toast) {
        if (Config.TEST_ENTRY) {
            Toast error = Toast.makeText(activity, toast, Toast.LENGTH_LONG);
            error.setGravity(Gravity.CENTER, 0, 0);
            error.show();
        }
    }
}

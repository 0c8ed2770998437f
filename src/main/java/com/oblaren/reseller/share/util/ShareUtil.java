/*
 * Sends product share content to a messaging app chosen by channel id: the id is mapped to a
 * target package, the share text is copied to the clipboard, and images are turned into URIs
 * before an ACTION_SEND or ACTION_SEND_MULTIPLE intent is started for that package.
 * shareBitmapToChannel works from in-memory bitmaps saved to the cache directory, and first checks
 * that the target is installed and enabled. shareImagesToChannel works from image strings handed
 * to ImageDownLoadHelper, whose listener callback finishes the share. Unmapped ids fall back to
 * copying the text only. Package checks use the application-wide context, while intents are
 * started from the activity passed in.
 */
package com.oblaren.reseller.share.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.oblaren.reseller.R;
import com.oblaren.reseller.login.DrzVerifyCodeActivity;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.middleware.ResellerToast;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.pdp.data.share.ShareContentEntity;
import com.oblaren.reseller.share.data.ShareChannelEntity;
import com.oblaren.reseller.share.listener.IShareImageAction;
import com.oblaren.reseller.share.listener.ImageSaveListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareUtil {

    public static void shareBitmapToChannel(final Activity activity, final ShareChannelEntity shareChannel,
                                            ShareContentEntity shareDate, List<Bitmap> shareBitmaps,
                                            IShareImageAction shareImageAction) {

        // Channel ids: 0 = WhatsApp, 1 = Facebook, 2 = Messenger
        String packageName = "";
        // Only ids 0, 1 and 2 set a package; any other id leaves packageName empty and takes the
        // copy-only branch below.
        switch (shareChannel.channelId) {
            case 1:
                packageName = "com.facebook.katana";
                break;
            case 2:
                packageName = "com.facebook.orca";
                break;
            case 0:
                packageName = "com.whatsapp";
                break;
        }

        // On the copy-only path the text is copied and a toast shown; bitmaps are still written to
        // the cache directory, but no share intent is started here.
        if (TextUtils.isEmpty(packageName)) {
            ResellerToast.showMsg(AppContext.getContext().getString(R.string.copy_pdp_share_success));
            ResellerClipboardUtils.copyText(shareDate.getShareContent(false));
            if (shareBitmaps != null && shareBitmaps.size() > 0) {
                List<Uri> saveUris = new ArrayList<>();
                for (Bitmap bitmap : shareBitmaps) {
                    Uri uri = ImageDownLoadHelper.saveImage(bitmap, AppContext.getContext().getCacheDir().getPath());
                    saveUris.add(uri);
                }
            }
        } else {
            // The install check runs before the enable check so each case gets its own message.
            // Each failure shows a toast with $package replaced by the app's display name, and
            // returns before any callback, clipboard write or image save.
            boolean isInstall = CheckPackageInstaller(packageName);
            if (!isInstall) {
                ResellerToast.showMsg(AppContext.getContext().getString(R.string.share_package_not_install)
                        .replace("$package", ShareChannelEntity.getPackageAppName(packageName)));
                return;
            }

            boolean isEnable = CheckPackageEnable(packageName);
            if (!isEnable) {
                ResellerToast.showMsg(AppContext.getContext().getString(R.string.share_package_not_enable)
                        .replace("$package", ShareChannelEntity.getPackageAppName(packageName)));
                return;
            }

            // shareUpload is called only after both checks pass, and before any image is saved.
            if (shareImageAction != null) {
                shareImageAction.shareUpload();
            }

            if (packageName.equals("com.facebook.katana") ||
                    packageName.equals("com.whatsapp") || packageName.equals("com.facebook.orca")) {

                // Each bitmap is saved to the cache directory and its URI collected in input
                // order. The text is put on the clipboard before the images are shared, so it is
                // already there when the target app opens.
                if (shareBitmaps != null && shareBitmaps.size() > 0) {
                    List<Uri> saveUris = new ArrayList<>();
                    for (Bitmap bitmap : shareBitmaps) {
                        Uri uri = ImageDownLoadHelper.saveImage(bitmap, AppContext.getContext().getCacheDir().getPath());
                        saveUris.add(uri);
                    }
                    ResellerClipboardUtils.copyText(shareDate.getShareContent(false));
                    shareBitmapToPackage(activity, packageName, saveUris);
                } else {
                    // With no images a failure event is tracked, the user is told images are
                    // unavailable, and the description is sent as a text-only share instead.
                    Map<String, String> map = new HashMap<>();
                    map.put("channel", shareChannel.channeltitle);
                    map.put("channelID", shareChannel.channelId + "");
                    // The event carries the channel title and id from the map, so failures can be
                    // told apart by channel.
                    UTTracker.trackCustomEvent("Share_Monitor", 19999,
                            "share_with_fail_image", "sharePDP", "false", map);
                    Toast.makeText(AppContext.getContext(), AppContext.getContext().getResources().getString(R.string.share_image_not_available), Toast.LENGTH_SHORT).show();
                    ResellerClipboardUtils.copyText(shareDate.getShareContent(false));
                    if (packageName.equals("com.facebook.katana")) {
                        shareDescToPackageForFacebook(activity, shareDate.getShareContent(false), packageName);
                    } else {
                        shareDescToPackage(activity, shareDate.getShareContent(false), packageName);
                    }
                }
            } else {
                if (shareBitmaps != null && shareBitmaps.size() > 0) {
                    List<Uri> saveUris = new ArrayList<>();
                    for (Bitmap bitmap : shareBitmaps) {
                        Uri uri = ImageDownLoadHelper.saveImage(bitmap, AppContext.getContext().getCacheDir().getPath());
                        saveUris.add(uri);
                    }
                    ResellerClipboardUtils.copyText(shareDate.getShareContent(packageName.equals("com.whatsapp")));
                    shareBitmapToPackage(activity, packageName, saveUris);
                    if (shareImageAction != null) {
                        // The callback receives the package name after the image intent has been
                        // started.
                        shareImageAction.needContinueSharePDPDesc(packageName);
                    }
                }
            }
        }
    }

    /**
     * Unlike shareBitmapToChannel, this makes no install or enable check and never calls
     * shareUpload; a missing target shows up only as a caught exception inside shareImg, which
     * returns false.
     */
    public static void shareImagesToChannel(Activity activity, ShareChannelEntity shareChannel,
                                            ShareContentEntity shareDate, List<String> shareImages,
                                            IShareImageAction shareImageAction) {
        // Channel ids: 0 = WhatsApp, 1 = Facebook, 2 = Messenger
        String packageName = "";
        switch (shareChannel.channelId) {
            case 1:
                packageName = "com.facebook.katana";
                break;
            case 2:
                packageName = "com.facebook.orca";
                break;
            case 0:
                packageName = "com.whatsapp";
                break;
        }

        if (TextUtils.isEmpty(packageName)) {
            ResellerToast.showMsg(AppContext.getContext().getString(R.string.copy_pdp_share_success));
            ResellerClipboardUtils.copyText(shareDate.getShareContent(false));
        } else {
            // Of the three mapped packages only com.facebook.orca reaches the else branch, which
            // shows a toast before handling the images. With a null or empty list the first branch
            // does nothing and the second only shows that toast.
            if (packageName.equals("com.facebook.katana") || packageName.equals("com.whatsapp")) {
                if (shareImages != null && shareImages.size() > 0) {
                    int i = 0;
                    // The list is copied into an array because shareImageToPackage takes its
                    // images as varargs.
                    String[] shareImageStrings = new String[shareImages.size()];
                    for (String shareImage : shareImages) {
                        shareImageStrings[i++] = shareImage;
                    }
                    ResellerClipboardUtils.copyText(shareDate.getShareContent(false));
                    shareImageToPackage(activity, packageName, shareImageStrings);
                }
            } else {
                ResellerToast.showMsg(AppContext.getContext().getString(R.string.share_image));
                if (shareImages != null && shareImages.size() > 0) {
                    int i = 0;
                    String[] shareImageStrings = new String[shareImages.size()];
                    for (String shareImage : shareImages) {
                        shareImageStrings[i++] = shareImage;
                    }
                    ResellerClipboardUtils.copyText(shareDate.getShareContent(packageName.equals("com.whatsapp")));
                    shareImageToPackage(activity, packageName, shareImageStrings);
                    if (shareImageAction != null) {
                        shareImageAction.needContinueSharePDPDesc(packageName);
                    }
                }
            }
        }
    }

    /**
     * The share happens in onImageSaveFinish, once ImageDownLoadHelper reports the saved URIs; the
     * listener holds the activity and package name until then.
     */
    public static void shareImageToPackage(Activity activity, final String packageName, String... shareImages) {
        ImageDownLoadHelper.downLoadImages(new ImageSaveListener() {
            @Override
            public void onImageSaveFinish(List<Uri> imageUris) {
                shareBitmapToPackage(activity, packageName, imageUris);
            }
        }, shareImages);
    }

    public static void shareBitmapToPackage(Activity activity, String packageName, List<Uri> imageUris) {
        // A null or empty URI list is dropped without a message, so a download that yields nothing
        // starts no intent.
        if (imageUris != null && imageUris.size() > 0) {
            shareImg(activity, imageUris, packageName);
        }
    }

    public static void shareDescToPackage(Activity activity, String pdpDesc, String packageName) {
        shareDesc(activity, pdpDesc, packageName);
    }

    public static void shareDescToPackageForFacebook(Activity activity, String pdpDesc, String packageName) {
        shareDescForFacebook(activity, pdpDesc, packageName);
    }

    /**
     * 分享图片
     */
    public static boolean shareImg(Activity activity, List<Uri> imagesUri, String packageName) {
        // Returns false with no side effects when there are no URIs or no activity, and true only
        // when startActivity did not throw.
        if (imagesUri == null || imagesUri.size() == 0 || activity == null) {
            return false;
        }

        Intent intent = null;
        // One URI uses ACTION_SEND with a single stream extra; two or more use
        // ACTION_SEND_MULTIPLE with an ArrayList copy, since putParcelableArrayListExtra takes an
        // ArrayList.
        if (imagesUri.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, imagesUri.get(0));
        } else {
            ArrayList<Uri> imageUris = new ArrayList<>();
            imageUris.addAll(imagesUri);
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        }
        intent.setType("text/plain");
        intent.setType("image/*");
        // With an empty package no target is set, and any app that handles the type can receive
        // the intent.
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        // Any exception, such as ActivityNotFoundException when the package has no matching
        // activity, is printed and reported as false.
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 分享文字给facebook
     */
    public static boolean shareDescForFacebook(Activity activity, String pdpDesc, String packageName) {
        if (TextUtils.isEmpty(pdpDesc)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, pdpDesc);
        intent.setType("image/*");
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }

        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /*
       分享pdp 文字
     */
    public static boolean shareDesc(Activity activity, String pdpDesc, String packageName) {
        // Null or empty text returns false before any intent is built.
        if (TextUtils.isEmpty(pdpDesc)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, pdpDesc);
        intent.setType("text/*");
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }

        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true only if the package manager finds the package and reports the same name back.
     * An empty name, or a lookup exception such as NameNotFoundException for an app that is not
     * installed, gives false.
     */
    public static boolean CheckPackageInstaller(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageInfo packageInfo;

        try {
            packageInfo = AppContext.getContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return false;
        }
        if (packageInfo == null) {
            return false;
        } else {
            return packageName.equals(packageInfo.packageName);
        }
    }

    /**
     * Reads ApplicationInfo.enabled, which is false when the app has been disabled on the device.
     * A failed lookup also returns false, so calling this after CheckPackageInstaller is what
     * tells an uninstalled app apart from a disabled one.
     */
    public static boolean CheckPackageEnable(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        ApplicationInfo applicationInfo;

        try {
            applicationInfo = AppContext.getContext().getPackageManager().getApplicationInfo(packageName, 0);
        } catch (Exception e) {
            return false;
        }

        if (applicationInfo == null) {
            return false;
        } else {
            return applicationInfo.enabled;
        }
    }

    public static void openAppInGooglePlay(DrzVerifyCodeActivity activity, String packageWhatsapp) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageWhatsapp)));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageWhatsapp)));
        }
    }

    /**
     * Wraps shareIntent in a chooser and, on API 24 and above, excludes each activity whose
     * package name contains "bluetooth" in any letter case, passed as EXTRA_EXCLUDE_COMPONENTS.
     * Below that level the chooser is returned unfiltered.
     */
    public static Intent filterBluetooth(Intent shareIntent, PackageManager packageManager) {

        Intent sIntent = Intent.createChooser(shareIntent, "Complete action using");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            List<ComponentName> removeCN = new ArrayList<>();
            // The query uses the original intent rather than the chooser, so it lists the real
            // share targets.
            List<ResolveInfo> infos = packageManager.queryIntentActivities(shareIntent, 0);
            for (ResolveInfo resolveInfo : infos) {
                String pName = resolveInfo.activityInfo.packageName;
                String recName = resolveInfo.activityInfo.name;
                // Lower-casing first means a package such as com.android.Bluetooth also matches.
                if (pName.toLowerCase().contains("bluetooth")) {
                    //add this package name as component name to remove list
                    removeCN.add(new ComponentName(pName, recName));
                }
            }

            //add each of removeCN below as an EXTRA_EXCLUDE_COMPONENTS extra...
            sIntent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS,
                    removeCN.toArray(new ComponentName[]{}));
        }

        return sIntent;
    }
}

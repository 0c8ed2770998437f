/*
 * Opens a URL in another installed app while leaving this app out of the choices. openUrlInBrowser
 * normalizes the URL, then createExcludingThisAppIntent checks that something can view it and
 * builds one package-targeted ACTION_VIEW intent per other app. With several targets the user gets
 * a chooser, and with one the intent opens that app directly. A missing handler or a failed start
 * shows a toast, and true is returned only when startActivity completes.
 */
package com.zalnotra.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnotra.core.R;

import java.util.ArrayList;
import java.util.List;

public abstract class NavigationUtils {

    private static final String TAG = LogTagHelper.create(NavigationUtils.class);

    /**
     * Null context or url returns false with no toast.
     */
    public static boolean openUrlInBrowser(@Nullable Context context, @Nullable String url) {
        if (context != null && url != null) {
            url = rewriteUrl(url);

            Intent intent = createExcludingThisAppIntent(context, url);
            if (intent == null) {
                Toast.makeText(context, R.string.no_app_to_handle_intent, Toast.LENGTH_SHORT).show();
                return false;
            }

            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            try {
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(context, R.string.general_error_please_try_again, Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }

    private static String rewriteUrl(@NonNull String url) {
        if (!url.endsWith("/") && !url.contains("?")) {
            url = url + "/";
            LazLog.d(TAG, "rewriteUrl: " + url);
        }

        url = url.replaceAll("://lazada.", "://www.lazada.");
        return url;
    }

    @Nullable
    private static Intent createExcludingThisAppIntent(@NonNull Context context, @NonNull String url) {
        // This first query only checks whether any app can view the URL at all; if none can, the
        // caller shows the no-app toast.
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), 0);

        if (resolveInfoList.isEmpty()) {
            return null;
        }

        // The list is empty when this app is the only handler, which ends in the null return
        // below.
        List<Intent> targetedShareIntents = getTargetedShareIntents(context, url);
        if (targetedShareIntents.size() > 1) {
            // The first target becomes the chooser's main intent and the rest are extra initial
            // intents. Example: with three apps, app one is the main target and apps two and three
            // go into EXTRA_INITIAL_INTENTS.
            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), context.getString(R.string.select_app));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
            return chooserIntent;
        } else if (targetedShareIntents.size() == 1) {
            return targetedShareIntents.get(0);
        }

        return null;
    }

    @NonNull
    private static List<Intent> getTargetedShareIntents(@NonNull Context context, @NonNull String url) {
        List<Intent> shareIntentList = new ArrayList<>();
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), 0);

        for (ResolveInfo resolveInfo : resolveInfoList) {
            Intent shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Package names are compared ignoring case; only other apps' activities get an intent.
            if (!resolveInfo.activityInfo.packageName.equalsIgnoreCase(context.getPackageName())) {
                shareIntent.setPackage(resolveInfo.activityInfo.packageName);
                shareIntentList.add(shareIntent);
            }
        }

        return shareIntentList;
    }
}

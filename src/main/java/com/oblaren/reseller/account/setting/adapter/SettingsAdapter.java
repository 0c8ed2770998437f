/*
 * Renders the settings rows built by SettingsFieldsFactory in a RecyclerView and runs each row's
 * click action. LANGUAGE_SWITCH rows use a second layout that has a subtitle, and every other row
 * uses the plain title layout. A click branches on the row's ActionType. Logout opens a
 * confirmation dialog that signs out. Language switch opens a two-choice dialog that saves the
 * choice in MMKV, updates the i18n, request-header, cookie and AppCompat locale state, and then
 * restarts the process. Rows with a non-empty jumpUrl navigate through Nav. Each of these branches
 * also sends a click-tracking event whose spm is built from the settings prefix.
 */
package com.oblaren.reseller.account.setting.adapter;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.MainTabActivity;
import com.oblaren.reseller.R;
import com.oblaren.reseller.account.constant.AccountConstant;
import com.oblaren.reseller.account.setting.model.SettingsActionModel;
import com.oblaren.reseller.account.setting.provider.ActionType;
import com.oblaren.reseller.login.provider.LazLoginService;
import com.oblaren.reseller.messages.constant.MessageConstant;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.utils.CookieSyncManager;
import com.oblaren.reseller.utils.LazResHelper;
import com.oblaren.reseller.utils.UICommonUtils;
import com.oblaren.reseller.view.dialog.DrzConfirmDialog;
import com.zalnotra.android.i18n.Country;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.android.i18n.Language;
import com.zalnotra.core.utils.UIUtils;
import com.taobao.android.nav.Nav;
import com.tencent.mmkv.MMKV;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.intf.MtopSetting;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.SettingsViewHolder> {

    /**
     * View-type ids: TYPE_MULTI is returned only for LANGUAGE_SWITCH rows, and TYPE_NORMAL for all
     * others.
     */
    private static final int TYPE_NORMAL = 100;
    private static final int TYPE_MULTI = 101;
    /**
     * Rows to display, kept by reference as passed in. The view-type lookup, binding and click
     * handling all index this list by adapter position, so any change to it needs a matching
     * RecyclerView notify call.
     */
    private List<SettingsActionModel> mDataList;

    public SettingsAdapter(List<SettingsActionModel> list) {
        mDataList = list;
    }

    @Override
    public int getItemViewType(int position) {
        if (mDataList.get(position).actionType == ActionType.LANGUAGE_SWITCH) {
            return TYPE_MULTI;
        }
        return TYPE_NORMAL;
    }

    @NonNull
    @Override
    public SettingsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than TYPE_NORMAL gets the multi layout and a
        // MultiSettingsViewHolder, which also looks up the subtitle view.
        if (viewType == TYPE_NORMAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.drz_settings_item, parent, false);
            return new SettingsViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.drz_multi_settings_item, parent, false);
            return new MultiSettingsViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SettingsViewHolder holder, int position) {
        // Only the multi holder has a subtitle view. It shows the model's subTitle, which
        // createLanguageSwitch fills.
        if (holder instanceof MultiSettingsViewHolder) {
            ((MultiSettingsViewHolder) holder).settingSubTitle.setText(mDataList.get(position).subTitle);
        }
        // holder is typed as SettingsViewHolder, so this writes through the base-class title
        // field, which both holder kinds look up from the same view id.
        holder.settingTitle.setText(mDataList.get(position).actionTitle);
        // color holds a colour resource id, which is turned into a colour value here. Rows default
        // to quantity_black, and the logout row sets its own resource.
        holder.settingTitle.setTextColor(LazResHelper.getColor(mDataList.get(position).color));
        // The listener captures the bound position and looks the model up again when clicked.
        holder.itemView.setOnClickListener(v -> {
            SettingsActionModel model = mDataList.get(position);
            if (model.actionType == ActionType.LOGOUT) {
                Map<String, String> params = new HashMap<>();
                // The spm is the settings prefix plus an action segment plus ".0", for example
                // prefix + ".LOGOUT.0". Every branch below follows the same pattern.
                params.put("spm", AccountConstant.SPM_AB_SETTINGSE_PRE + ".LOGOUT.0");
                UTTracker.trackClickEvent(AccountConstant.PAGE_NAME_SETTINGS, "logout", params);

                // The anonymous subclass supplies the logout-specific layout through getLayoutRes.
                DrzConfirmDialog confirmDialog = new DrzConfirmDialog(holder.itemView.getContext()) {
                    @Override
                    public int getLayoutRes() {
                        return R.layout.drz_dialog_confirm_logout;
                    }
                };
                confirmDialog.setFtvContent(LazResHelper.getString(R.string.login_confirm_text, holder.itemView.getContext()));
                confirmDialog.setNegative(LazResHelper.getString(R.string.cancel_label, holder.itemView.getContext()), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                // Confirming dismisses the dialog, signs out, and then finishes the Activity
                // behind the clicked view when its context is an Activity.
                confirmDialog.setPositive(LazResHelper.getString(R.string.logout, holder.itemView.getContext()), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        LazLoginService.getInstance(v.getContext()).signOut();
                        if (v.getContext() instanceof Activity) {
                            ((Activity) v.getContext()).finish();
                        }
                    }
                });
                confirmDialog.setBackground(LazResHelper.getDrawable(R.drawable.white_radius_12_bg));
                confirmDialog.show();
            } else if (model.actionType == ActionType.LANGUAGE_SWITCH) {
                // This value is used only as a tracking parameter. Upper-casing reports a saved
                // "bn-BD" as "BN-BD", and "EN-BD" is reported when nothing is stored.
                String regionLanguage = MMKV.defaultMMKV().getString("language", "EN-BD").toUpperCase();
                showbKashDialog(holder.itemView.getContext());
                Map<String, String> params = new HashMap<>();
                params.put("spm", AccountConstant.SPM_AB_SETTINGSE_PRE + ".LANGUAGE_SWITCH.0");
                params.put("current_language", regionLanguage);
                UTTracker.trackClickEvent(AccountConstant.PAGE_NAME_SETTINGS, "language_switch", params);
            } else if(model.actionType ==  ActionType.MESSAGE_SETTING){
                if (!TextUtils.isEmpty(model.jumpUrl)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("spm-cnt", MessageConstant.SPM_AB_MESSAGES_SETTING);
                    map.put("spm-url", AccountConstant.SPM_AB_SETTINGS);
                    UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(map);
                    Nav.from(holder.itemView.getContext()).toUri(model.jumpUrl);
                    Map<String, String> params = new HashMap<>();
                    params.put("spm", AccountConstant.SPM_AB_SETTINGSE_PRE + ".MESSAGE_SETTING.0");
                    UTTracker.trackClickEvent(AccountConstant.PAGE_NAME_SETTINGS, "message_setting", params);
                }
            }else if (!TextUtils.isEmpty(model.jumpUrl)) {
                Nav.from(holder.itemView.getContext()).toUri(model.jumpUrl);
                Map<String, String> params = new HashMap<>();
                params.put("spm", AccountConstant.SPM_AB_SETTINGSE_PRE + ".SETTING_URL.0");
                params.put("jumpUrl", TextUtils.isEmpty(model.jumpUrl) ? "null" : model.jumpUrl);
                // HELP is tracked under its own event name, and every other URL row shares
                // setting_url.
                if (model.actionType == ActionType.HELP) {
                    UTTracker.trackClickEvent(AccountConstant.PAGE_NAME_SETTINGS, "help", params);
                }else {
                    UTTracker.trackClickEvent(AccountConstant.PAGE_NAME_SETTINGS, "setting_url", params);
                }
            }
        });
    }

    /**
     * Builds and shows the language dialog. It preselects the saved choice and makes the two rows
     * act as one choice. On confirm it applies the locale and restarts the app.
     */
    private void showbKashDialog(Context context) {
        // The confirm handler below stores "bn-BD" or "en-BD", so upper-casing lets those values
        // match the switch cases. An absent key defaults to English.
        String savedRegionLocale = MMKV.defaultMMKV().getString("language", "EN-BD").toUpperCase();
        final Dialog dialog = new Dialog(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_change_language_layout, null);
        dialog.setContentView(contentView);

        CheckBox bangladeshCheckBox = contentView.findViewById(R.id.bangladesh_checkbox);
        View bangladeshContainer = contentView.findViewById(R.id.bangladesh_container);
        CheckBox englishCheckBox = contentView.findViewById(R.id.english_checkbox);
        View englishContainer = contentView.findViewById(R.id.english_container);

        switch (savedRegionLocale) {
            case "BN-BD":
                bangladeshCheckBox.setChecked(true);
                englishCheckBox.setChecked(false);
                break;
            case "EN-BD":
                bangladeshCheckBox.setChecked(false);
                englishCheckBox.setChecked(true);
                break;
            // Any other stored value leaves both boxes in their layout's initial state.
            default:
                break;
        }

        // Tapping a container checks its own box and clears the other, which keeps the two choices
        // exclusive.
        bangladeshContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bangladeshCheckBox.setChecked(true);
                englishCheckBox.setChecked(false);
            }
        });

        englishContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                englishCheckBox.setChecked(true);
                bangladeshCheckBox.setChecked(false);
            }
        });
        View ftvPositive = contentView.findViewById(R.id.ftvPositive);
        contentView.findViewById(R.id.ftvNegative).setOnClickListener(v -> {
            dialog.dismiss();
        });
        // Order matters here. The choice is stored and set on I18NMgt first, so the header tag and
        // the cookie sync read the new language, and the AppCompat locales are set before the
        // restart.
        ftvPositive.setOnClickListener(view -> {
            I18NMgt i18n = I18NMgt.getInstance(AppContext.getApplication());
            String locale;
            try {
                // A checked Bangladesh box selects Bengali. Any other state, including neither box
                // checked, selects English.
                if (bangladeshCheckBox.isChecked()) {
                    locale = "bn-BD";
                    MMKV.defaultMMKV().putString("regionID", "BD");
                    MMKV.defaultMMKV().putString("language", "bn-BD");
                    i18n.set(Country.BD, Language.BN_BD);
                } else {
                    locale = "en-BD";
                    MMKV.defaultMMKV().putString("regionID", "EN");
                    MMKV.defaultMMKV().putString("language", "en-BD");
                    i18n.set(Country.BD, Language.EN_BD);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Mtop requests get an x-i18n-language header carrying the tag of the language just
            // set.
            MtopSetting.setParam("INNER", "HEADER", "x-i18n-language", i18n.getENVLanguage().getTag());
            CookieSyncManager.syncCookie(i18n);
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(locale));
            restartApp(context);
            dialog.dismiss();
        });
        // The dialog content is sized to the screen width minus dpToPx(40), with its height
        // wrapped to content.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        params.width = UICommonUtils.getScreenWidth(context) - UIUtils.dpToPx(40);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(params);
        dialog.getWindow().setBackgroundDrawable(LazResHelper.getDrawable(R.drawable.white_radius_12_bg));
        dialog.show();
    }

    /**
     * Relaunches the app by scheduling MainTabActivity through AlarmManager about 100 ms ahead and
     * then ending the process with System.exit. The new process then starts with the locale just
     * saved.
     */
    private void restartApp(Context context) {
        int pIntentFlags = 0;
        // FLAG_IMMUTABLE exists only from API 23 (M), so only those versions add it to
        // FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            pIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        // With FLAG_UPDATE_CURRENT and the fixed request code, a matching existing PendingIntent
        // is reused and its extras are replaced, rather than a new one being added.
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, 123456, new Intent(context, MainTabActivity.class), pIntentFlags);
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC uses wall-clock time and does not wake the device. The launch is due 100 ms after
        // the current time.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        // Passing 0, 0 turns off the Activity transition animation before the process exits.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
        System.exit(0);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Holder for the plain row layout. It looks up only the title view.
     */
    public class SettingsViewHolder extends RecyclerView.ViewHolder {
        private final TextView settingTitle;

        public SettingsViewHolder(@NonNull View itemView) {
            super(itemView);
            settingTitle = itemView.findViewById(R.id.drz_setting_title);
        }
    }

    /**
     * Holder for the LANGUAGE_SWITCH layout, adding the subtitle view. Binding sets the title
     * through the base-class field, which the superclass constructor has already looked up.
     */
    public class MultiSettingsViewHolder extends SettingsViewHolder {
        private final TextView settingSubTitle;
        private final TextView settingTitle;

        public MultiSettingsViewHolder(@NonNull View itemView) {
            super(itemView);
            settingTitle = itemView.findViewById(R.id.drz_setting_title);
            settingSubTitle = itemView.findViewById(R.id.drz_setting_sub_title);
        }
    }
}

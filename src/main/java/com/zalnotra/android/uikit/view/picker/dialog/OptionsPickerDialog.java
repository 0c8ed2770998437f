/*
 * Shows a bottom-anchored dialog with up to three scrolling wheel columns of strings, configured
 * from a parameter map. The map constructor copies its entries into fields through initParams, and
 * initView then builds the title, confirm button and wheel from those fields, so the parsing must
 * happen first. Confirming collects the chosen index and text of each valid column into a JSON
 * object for the OnResultListener and closes the dialog. Cancelling by back key or mask reports
 * onCancel instead.
 */
package com.zalnotra.android.uikit.view.picker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.uikit.view.picker.WheelOptions;
import com.zalnotra.android.widgets.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OptionsPickerDialog extends Dialog implements View.OnClickListener {
    private static final String PARAM_HAS_TITLE = "hasTitle";
    private static final String PARAM_TITLE = "title";
    private static final String PARAM_CONFIRM_BTN_TEXT = "confirmText";
    private static final String PARAM_CONFIRM_BTN_STYLE = "confirmButtonStyle";
    /**
     * Read from the nested object stored under confirmButtonStyle, not from the top-level map.
     */
    private static final String PARAM_CONFIRM_BTN_BACKGROUND_COLOR = "backgroundColor";
    private static final String PARAM_CONFIRM_BTN_TEXT_COLOR = "color";
    /**
     * Its value is passed to setCancelable, so false stops the back key and mask from closing the
     * dialog.
     */
    private static final String PARAM_HAS_CANCELABLE = "maskCloseable";
    private static final String PARAM_HAS_HAS_CONFIRM_BTN = "hasConfirmButton";

    private static final String PARAM_OPTION0 = "option0";
    private static final String PARAM_OPTION1 = "option1";
    private static final String PARAM_OPTION2 = "option2";

    /**
     * The list under this key holds the starting position of each column, in column order.
     */
    private static final String PARAM_INDEX = "index";
    private static final String PARAM_KEY = "key";
    private static final String PARAM_VALUE = "value";

    private boolean mHasTitle = true;
    private boolean mMaskCloseable = true;
    /**
     * The map constructor overrides this with false when the key is absent, so only the
     * context-only constructor shows the button by default.
     */
    private boolean mHasConfirmButton = true;
    private String mConfirmBtnText;
    private String mConfirmBtnBackgroundColor;
    private String mConfirmBtnTextColor;

    private List<String> mOption0Data;
    private List<String> mOption1Data;
    private List<String> mOption2Data;
    /**
     * Stays null only with the context-only constructor; the map constructor always sets a list,
     * which may be empty.
     */
    private List<String> mCurrentIndex = null;

    private String mTitleText;
    private Context mContext;
    private WheelOptions<String> mWheelOptions;

    private TextView mBtnSubmit;

    private TextView mTitleView;

    private View mContentView;

    private View mPickerView;

    private OnResultListener iOnResultListener;

    public OptionsPickerDialog(Context context) {
        super(context, R.style.laz_uik_md_picker_dialog);
        this.mContext = context;
        initView();
    }

    /**
     * The map must not be null, because getOption calls params.get on it without a check.
     */
    public OptionsPickerDialog(Context context, Map<String, Object> params) {
        super(context, R.style.laz_uik_md_picker_dialog);
        this.mContext = context;
        initParams(params);
        initView();
    }

    private void initParams(Map<String, Object> params) {
        mMaskCloseable = getOption(params, PARAM_HAS_CANCELABLE, true);
        mHasTitle = getOption(params, PARAM_HAS_TITLE, true);
        mTitleText = getOption(params, PARAM_TITLE, null);
        mConfirmBtnText = getOption(params, PARAM_CONFIRM_BTN_TEXT, null);
        mHasConfirmButton = getOption(params, PARAM_HAS_HAS_CONFIRM_BTN, false);
        mOption0Data = safeConvert(getOption(params, PARAM_OPTION0, new ArrayList<String>()));
        mOption1Data = safeConvert(getOption(params, PARAM_OPTION1, new ArrayList<String>()));
        mOption2Data = safeConvert(getOption(params, PARAM_OPTION2, new ArrayList<String>()));
        // Indices are stored as strings and parsed back with Integer.valueOf in setPicker, e.g.
        // [1, 2] becomes ["1", "2"].
        mCurrentIndex = safeConvert(getOption(params, PARAM_INDEX, new ArrayList()));

        try {
            // A missing key gives null, so getString throws, the exception is caught and both
            // colours stay null, leaving the layout's own button styling.
            JSONObject confirmBtnStyle = getOption(params, PARAM_CONFIRM_BTN_STYLE, null);
            mConfirmBtnBackgroundColor = confirmBtnStyle.getString(PARAM_CONFIRM_BTN_BACKGROUND_COLOR);
            mConfirmBtnTextColor = confirmBtnStyle.getString(PARAM_CONFIRM_BTN_TEXT_COLOR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each element goes through String.valueOf, so numbers become their decimal text and a null
     * element becomes "null".
     */
    private List<String> safeConvert(List data) {
        List<String> stringList = new ArrayList<>(data.size());
        for (Object object : data) {
            stringList.add(String.valueOf(object));
        }
        return stringList;
    }

    /**
     * The cast is unchecked, so a value of the wrong type fails at the caller's assignment, not
     * here; only an absent or null entry falls back to the default.
     */
    private <T> T getOption(Map<String, Object> params, String key, T defaultValue) {
        Object value = params.get(key);
        if (value == null) {
            return defaultValue;
        } else {
            return (T) value;
        }
    }

    private void initView() {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.laz_uik_pickerview_custom_options, null, false);

        mPickerView = mContentView.findViewById(R.id.optionspicker);
        mTitleView = mContentView.findViewById(R.id.picker_title);
        // Text is replaced only when non-empty, so the layout's default title remains otherwise.
        mTitleView.setVisibility(mHasTitle ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(mTitleText)) {
            mTitleView.setText(mTitleText);
        }

        mBtnSubmit = mContentView.findViewById(R.id.submit);
        mBtnSubmit.setOnClickListener(this);
        mBtnSubmit.setVisibility(mHasConfirmButton ? View.VISIBLE : View.GONE);
        // Color.parseColor throws on unparseable text; catching it keeps the layout colour instead
        // of failing the whole view setup.
        if (!TextUtils.isEmpty(mConfirmBtnTextColor)) {
            try {
                mBtnSubmit.setTextColor(Color.parseColor(mConfirmBtnTextColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(mConfirmBtnBackgroundColor)) {
            try {
                mBtnSubmit.setBackgroundColor(Color.parseColor(mConfirmBtnBackgroundColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(mConfirmBtnText)) {
            mBtnSubmit.setText(mConfirmBtnText);
        }
        // The wheel is built on mPickerView before the content view is attached, and after the
        // fields it reads are set.
        initWheelOptions();

        setContentView(mContentView);

        // dismiss() in onClick does not fire this listener, so a confirm is never also reported as
        // a cancel.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (null != iOnResultListener) {
                    iOnResultListener.onCancel();
                }
            }
        });
    }

    /**
     * Each call creates a new WheelOptions over the same picker view and reapplies data and
     * starting positions.
     */
    public void initWheelOptions() {
        mWheelOptions = new WheelOptions<String>(mPickerView);
        setPicker();

        setCancelable(mMaskCloseable);
        // 设置是否循环滚动
        mWheelOptions.setCyclic(false);
    }

    private void setPicker() {
        if (mWheelOptions != null) {
            mWheelOptions.setPicker(mOption0Data, mOption1Data, mOption2Data);
            // Every column first goes to its first item, so any index that cannot be applied below
            // leaves that column at 0.
            mWheelOptions.setCurrentItems(0, 0, 0);
        }

        // Indices apply column by column until one fails, e.g. ["2"] sets column 0 to 2, then
        // get(1) throws, the exception is caught and columns 1 and 2 stay at 0. An empty list
        // fails at once.
        if (mCurrentIndex != null) {
            try {
                mWheelOptions.setCurrentOption0(Integer.valueOf(mCurrentIndex.get(0)));
                mWheelOptions.setCurrentOption1(Integer.valueOf(mCurrentIndex.get(1)));
                mWheelOptions.setCurrentOption2(Integer.valueOf(mCurrentIndex.get(2)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void show() {
        try {
            // The window attributes are changed only after super.show(), which lets the sheet span
            // full width at the bottom with no decor padding.
            super.show();
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(params);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setOnResultListener(OnResultListener iOnResultListener) {
        this.iOnResultListener = iOnResultListener;
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener.
        if (v.getId() == R.id.submit) {
            if(iOnResultListener != null) {
                JSONObject object = new JSONObject();
                int[] items = mWheelOptions.getCurrentItems();
                // A column is included only if its index is not -1 and falls inside its data list.
                // For example, items {1, -1, 0}, with option0 ["a", "b"] and an empty option2,
                // gives {"option0": {"key": 1, "value": "b"}}.
                if (items[0] != -1 && mOption0Data != null && items[0] < mOption0Data.size()) {
                    JSONObject option0Obj = new JSONObject();
                    option0Obj.put(PARAM_KEY, items[0]);
                    option0Obj.put(PARAM_VALUE, mOption0Data.get(items[0]));
                    object.put(PARAM_OPTION0, option0Obj);
                }
                if (items[1] != -1 && mOption1Data != null && items[1] < mOption1Data.size()) {
                    JSONObject option1Obj = new JSONObject();
                    option1Obj.put(PARAM_KEY, items[1]);
                    option1Obj.put(PARAM_VALUE, mOption1Data.get(items[1]));
                    object.put(PARAM_OPTION1, option1Obj);
                }
                if (items[2] != -1 && mOption2Data != null && items[2] < mOption2Data.size()) {
                    JSONObject option2Obj = new JSONObject();
                    option2Obj.put(PARAM_KEY, items[2]);
                    option2Obj.put(PARAM_VALUE, mOption2Data.get(items[2]));
                    object.put(PARAM_OPTION2, option2Obj);
                }

                iOnResultListener.onOptionsSelect(object);
            }
            // The dialog closes after a confirm even when no listener is set.
            dismiss();
        }

    }

    public interface OnResultListener {
        void onCancel();
        
        void onOptionsSelect(JSONObject object);
    }
}

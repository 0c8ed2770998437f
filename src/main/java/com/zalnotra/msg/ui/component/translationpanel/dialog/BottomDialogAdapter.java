package com.zalnotra.msg.ui.component.translationpanel.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * Rows of the language dialog: each language's name, the selected one checked.
 */
public class BottomDialogAdapter extends BaseAdapter {

    private final List<LanguageBean> mDatas;
    private final Context mContext;
    private String mSelectName;

    public BottomDialogAdapter(List<LanguageBean> datas, Context context) {
        mDatas = datas;
        mContext = context;
    }

    public void setSelectName(String selectName) {
        mSelectName = selectName;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public LanguageBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_checked, parent, false));
        String name = getItem(position).getLangName();
        view.setText(name);
        view.setChecked(!TextUtils.isEmpty(name) && TextUtils.equals(name, mSelectName));
        return view;
    }
}

/*
 * Bottom dialog that lists LanguageBean entries, hands the tapped entry to an OnItemSelected
 * listener and then closes. onCreateDialog sets up the list, the adapter and the click handling,
 * and passes the name from setSelectLangName to the adapter. setDatas later fills the list and
 * refreshes the adapter.
 */
package com.zalnotra.msg.ui.component.translationpanel.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.bases.BottomDialogBase;

import java.util.ArrayList;
import java.util.List;

public class TranslationLanguageDialog extends BottomDialogBase {
    private ListView mListView;
    private List<LanguageBean> languageBeans;
    private BottomDialogAdapter adapter;
    private OnItemSelected onItemSelected;
    private String selectLangName;

    public interface OnItemSelected {
        public void onItemClicked(LanguageBean languageBean);
    }


    public TranslationLanguageDialog(@NonNull Context context) {
        super(context);
    }

    public TranslationLanguageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TranslationLanguageDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setOnItemSelected(OnItemSelected onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    /**
     * Read only inside onCreateDialog, so a name set after that has run does not reach the
     * adapter.
     */
    public void setSelectLangName(String langName) {
        this.selectLangName = langName;
    }


    @Override
    protected void onCreateDialog() {
        this.setContentView(R.layout.chatting_translation_bottom_dialog_layout);
        mListView = this.findViewById(R.id.lv_translation_dialog);
        languageBeans = new ArrayList<>();
        adapter = new BottomDialogAdapter(languageBeans, mContext);
        mListView.setAdapter(adapter);
        adapter.setSelectName(selectLangName);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, the tap is ignored and the dialog stays open.
                if (onItemSelected != null && languageBeans != null) {
                    onItemSelected.onItemClicked(languageBeans.get(position));
                    dismiss();
                }
            }
        });
    }

    // 传入datas
    public void setDatas(List<LanguageBean> languageBeans) {
        // Needs onCreateDialog to have run, since it uses the list and adapter created there.
        // Contents are replaced in place, so the field keeps the list instance given to the
        // adapter. A null argument leaves the entries unchanged but still triggers a refresh.
        if (languageBeans != null) {
            this.languageBeans.clear();
            this.languageBeans.addAll(languageBeans);
        }
        adapter.notifyDataSetChanged();
    }
}

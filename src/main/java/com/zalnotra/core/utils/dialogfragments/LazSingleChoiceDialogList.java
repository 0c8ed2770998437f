/*
 * Shows a list of strings as radio buttons in an AlertDialog and reports the chosen index when the
 * apply button is pressed. The constructor inflates the layout, sets the adapter's starting
 * selection, and wires the list and both buttons into the inherited builder. Taps update the
 * adapter's selected position and redraw the rows. The positive button reads that position and
 * calls the listener only when a row is selected. The adapter and the items list are the shared
 * state between the click handlers and row drawing.
 */
package com.zalnotra.core.utils.dialogfragments;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.zalnotra.core.R;
import com.zalnotra.core.utils.LazDialogGeneric;

import java.util.List;

public class LazSingleChoiceDialogList extends LazDialogGeneric implements AdapterView.OnItemClickListener {

    /**
     * Marks that no row is selected. While the selection stays at this value, confirming reports
     * nothing.
     */
    private static final int NO_INITIAL_POSITION = -1;
    private final LazSingleChoiceDialogList.OnConfirmationListener listener;
    private DialogListAdapter adapter;
    /**
     * Stored as given and read by the inner adapter for both the row count and each row's text.
     */
    private List<String> items;

    private LazSingleChoiceDialogList(@NonNull Context context,
                                      @Nullable LazSingleChoiceDialogList.OnConfirmationListener listener,
                                      @NonNull String title,
                                      @NonNull List<String> items,
                                      int initialSelectedIndex) {
        // ctx and builder are not declared here, so they are fields inherited from
        // LazDialogGeneric.
        this.ctx = context;
        this.listener = listener;
        this.items = items;

        builder = new AlertDialog.Builder(context);
        // Inflated without a parent because setView on the builder attaches it to the dialog
        // later.
        final View addressFormLayout = LayoutInflater.from(context).inflate(R.layout.setting_select_language_dialog, null, false);
        ListView listView = addressFormLayout.findViewById(R.id.list);
        TextView dialogTitle =  addressFormLayout.findViewById(R.id.title);
        dialogTitle.setText(title);
        adapter = new DialogListAdapter();
        // Passing -1 starts with no row checked, and the apply button then reports nothing unless
        // the user taps a row.
        adapter.setSelectedPosition(initialSelectedIndex);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Selecting and scrolling to the starting index brings a preselected row far down the list
        // into view when the dialog opens.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        listView.setSelection(initialSelectedIndex);
        listView.smoothScrollToPosition(initialSelectedIndex);

        builder.setNegativeButton(R.string.cancel_label, null);
        builder.setPositiveButton(R.string.filters_apply, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int value) {
                // With a null listener, the button only dismisses the dialog.
                if (listener != null) {
                    if (adapter != null) {
                        int indexOfSelectedItem = adapter.getSelectedPosition();
                        // Example: starting index 2, user taps row 0, then applies, so
                        // onConfirm(0) is called. If the dialog started at -1 and nothing was
                        // tapped, the call is skipped.
                        if (indexOfSelectedItem != NO_INITIAL_POSITION) {
                            listener.onConfirm(indexOfSelectedItem);
                        }
                    }
                }
                dismiss();
            }
        });
        builder.setView(addressFormLayout);
    }

    public static LazSingleChoiceDialogList newInstance(@NonNull Context context,
                                                        @Nullable OnConfirmationListener listener,
                                                        @NonNull String title,
                                                        @NonNull List<String> items,
                                                        int initialItemsIndex) {
        return new LazSingleChoiceDialogList(context, listener, title, items, initialItemsIndex);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the already-checked row returns early and skips a redraw.
        if (adapter.isSelectedPosition(position)) return;

        adapter.setSelectedPosition(position);
        // Redrawing re-runs getView, so the previously checked radio button is cleared and only
        // the new one is checked.
        adapter.notifyDataSetChanged();
    }

    public interface OnConfirmationListener {
        void onConfirm(int index);
    }

    // -----------------------------------------------------------------------------
    // Adapter
    // -----------------------------------------------------------------------------

    private class DialogListAdapter extends BaseAdapter {
        /**
         * The only record of the selection, so at most one row is checked at a time.
         */
        private int selectedPosition = NO_INITIAL_POSITION;

        public DialogListAdapter() {
            super();
        }

        @Override
        public int getCount() {
            // A null list shows zero rows instead of failing.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so the stable-id claim holds only while the items list keeps
            // its order during display.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.setting_select_language_item, parent, false);
            }

            RadioButton singleChoiceItem = convertView.findViewById(R.id.item_checkbox);

            // The checked state is reset on every bind because a reused row view may still carry
            // an old check.
            singleChoiceItem.setChecked(position == selectedPosition);
            singleChoiceItem.setText(items.get(position));
            return convertView;
        }

        public boolean isSelectedPosition(int position) {
            return selectedPosition == position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }
    }
}

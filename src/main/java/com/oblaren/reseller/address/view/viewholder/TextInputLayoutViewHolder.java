/*
 * Binds one address form field to a row with a title, an editable text box, a warning line and a
 * tips row. Enabled fields report focus changes and each edit to the listener, and copy the text
 * into the field's component under "inputValue". Disabled fields cannot take focus and send taps
 * to onActionFieldClicked instead. The holder is reused across positions, so bindData first
 * removes the previous binding's text watcher. refreshErrorUI re-reads the field's error and tips
 * state on bind, on blur, after each edit and after each tap.
 */
package com.oblaren.reseller.address.view.viewholder;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.alibaba.android.ultron.component.Component;
import com.oblaren.reseller.R;
import com.oblaren.reseller.address.detail.model.AddressActionInteractor;
import com.oblaren.reseller.address.entities.AddressActionField;
import com.oblaren.reseller.address.entities.AddressActionFieldType;
import com.oblaren.reseller.address.view.viewholder.listener.OnAddressActionClickListener;
import com.oblaren.reseller.view.AddressCleanableEditText;
import com.zalnotra.core.view.FontTextView;

public class TextInputLayoutViewHolder extends AddressActionBaseViewHolder {

  private FontTextView inputLayout;

  private View root;

  private FontTextView tfvWarning;

  private FontTextView tfvTips;

  private AddressCleanableEditText addressCleanableEditText;

  private RelativeLayout rlTips;

  private AddressActionInteractor addressActionInteractor;

  /**
   * Watcher installed by the last bindData call. It captures that call's position and data, so it
   * must be detached before the row is rebound; otherwise the new setText would be reported
   * against the previous field.
   */
  private TextWatcher textWatcher;

  public TextInputLayoutViewHolder(@NonNull View itemView, @NonNull OnAddressActionClickListener listener) {
    super(itemView, listener);
  }

  @Override
  protected void initViews() {
    inputLayout = (FontTextView) getView().findViewById(R.id.text_input_layout);
    addressCleanableEditText = (AddressCleanableEditText) getView().findViewById(R.id.text_input_edit_text);
    tfvWarning = (FontTextView) getView().findViewById(R.id.tfvWarning);
    rlTips = (RelativeLayout) getView().findViewById(R.id.rlTips);
    tfvTips = (FontTextView) getView().findViewById(R.id.tfvTips);
    root = getView().findViewById(R.id.root);
  }

  @Override
  public void bindData(@NonNull final AddressActionField data, final int position) {
    inputLayout.setText(data.getTitle());
    final EditText fontEditText = addressCleanableEditText.getFontEditText();
    // Detaching before setText also keeps the programmatic text change from reaching
    // onInputTextChanged.
    if (textWatcher != null) {
      fontEditText.removeTextChangedListener(textWatcher);
      textWatcher = null;
    }
    fontEditText.setText(data.getDisplayText());
    fontEditText.setHint(data.getHintText());
    fontEditText.setInputType(data.getInputType());
    // A disabled field cannot take focus, so it acts as a tap target, which is handled in the else
    // branch below.
    fontEditText.setFocusable(data.isEnabled());
    fontEditText.setFocusableInTouchMode(data.isEnabled());
    fontEditText.setMaxLines(getMaxLines());
    // Hidden fields also get height 0 so the collapsed row takes no space in the list. Reassigning
    // the params afterwards requests a new layout with the changed height.
    if(data.isInvisible()) {
      itemView.setVisibility(View.GONE);
      itemView.getLayoutParams().height = 0;
    } else {
      itemView.setVisibility(View.VISIBLE);
      itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }
    itemView.setLayoutParams(itemView.getLayoutParams());
    // A missing tips text becomes an empty string rather than keeping the text from an earlier
    // binding. Whether the tips row shows is decided in refreshErrorUI.
    if (!TextUtils.isEmpty(data.getTipsText())) {
      tfvTips.setText(data.getTipsText());
    } else {
      tfvTips.setText("");
    }
    refreshErrorUI(data);
    if (data.isEnabled()) {
      // The current text is reported on both focus gain and loss. On blur, the warning and tips
      // rows are then refreshed from data.
      addressCleanableEditText.setOnFocusChangedListener(new AddressCleanableEditText.OnFocusChangeListener() {
        @Override
        public void onFocusState(boolean hasFocus) {
          getListener().onFocusInputTextChanged(hasFocus, position, addressCleanableEditText.getFontEditText().getText().toString());
          if (!hasFocus) {
            refreshErrorUI(data);
          }
        }
      });
      // Clears a tap listener left behind when this holder last showed a disabled field.
      addressCleanableEditText.setOnClickListener(null);
      textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
          // The listener stores the new text first, then the clear icon shows only for non-empty
          // text. For example, "" hides it and "a" shows it.
          getListener().onInputTextChanged(position, editable.toString());
          addressCleanableEditText.showClearDrawable(editable.toString().length() > 0);
          refreshErrorUI(data);
          if (data.getComponent() != null) {
            data.getComponent().getFields().put("inputValue", editable.toString());
          }
        }
      };
      fontEditText.addTextChangedListener(textWatcher);
    } else {
      // Disabled fields never show the clear icon, and a tap forwards the position instead of
      // editing.
      addressCleanableEditText.showClearDrawable(false);
      addressCleanableEditText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          getListener().onActionFieldClicked(position);
          refreshErrorUI(data);
        }
      });
    }
    // Runs after the watcher is attached, so for an enabled field with a component, the setText
    // here fires afterTextChanged once with the component's inputValue.
    dataAdaptationForUi(data.getComponent());
  }

  public void setAddressActionInteractor(AddressActionInteractor addressActionInteractor) {
    this.addressActionInteractor = addressActionInteractor;
  }

  private int getMaxLines() {
    return 1;
  }

  /**
   * A warning appears only for TEXT_INPUT fields whose error text is non-empty.
   */
  private boolean needsShowErrorMessage(AddressActionField actionField) {
    return actionField.getType() == AddressActionFieldType.TEXT_INPUT
            && !TextUtils.isEmpty(actionField.getErrorText());
  }

  /**
   * Tips appear only for a TEXT_INPUT field with tips text, a non-empty value and no error, so
   * tips and warning never show together. With value "12" and tips "x", an error "" shows the
   * tips, while an error "bad" shows the warning instead.
   */
  private boolean needsShowTipsMessage(AddressActionField actionField) {
    return actionField.getType() == AddressActionFieldType.TEXT_INPUT
            && !TextUtils.isEmpty(actionField.getTipsText()) && !TextUtils.isEmpty(actionField.getValue())
            && TextUtils.isEmpty(actionField.getErrorText());
  }

  private void refreshErrorUI(final AddressActionField data) {
    tfvWarning.setVisibility(needsShowErrorMessage(data) ? View.VISIBLE : View.GONE);
    // The error text is set even while the warning stays hidden.
    tfvWarning.setText(data.getErrorText());
    rlTips.setVisibility(!needsShowTipsMessage(data) ? View.GONE : View.VISIBLE);
  }

  /**
   * With a null component, the title and text set earlier in bindData stay as they are. Otherwise
   * the component's title becomes the hint on the title view and its inputValue replaces the
   * displayed text.
   */
  private void dataAdaptationForUi(Component component) {
    if (null != component) {
      String inputValue = component.getString("inputValue");
      inputLayout.setHint(component.getString("title"));
      addressCleanableEditText.getFontEditText().setText(inputValue);
    }
  }
}

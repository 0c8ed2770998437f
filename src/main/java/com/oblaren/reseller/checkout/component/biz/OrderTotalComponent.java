/*
 * Wraps the order-total section's JSON fields and turns nested entries into model objects:
 * "checkbox", "payment", "button", "itemTypes" and "sum" are parsed on every reload into cached
 * fields. Getters for the checkbox, payment, submit button and item types rebuild their model
 * whenever the cache is null. The payment-derived getters all route through getPayment. The submit
 * readers and both setters use the cached objects directly, so they see null until a reload or a
 * lazy getter has built the model.
 */
package com.oblaren.reseller.checkout.component.biz;

import androidx.annotation.NonNull;

import com.alibaba.android.ultron.component.Component;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.checkout.model.AddCard;
import com.oblaren.reseller.checkout.model.Checkbox;
import com.oblaren.reseller.checkout.model.SavedFee;
import com.oblaren.reseller.checkout.model.SumSubTerm;
import com.oblaren.reseller.checkout.model.TextAttr;
import com.oblaren.reseller.checkout.model.TotalPayment;
import com.oblaren.reseller.checkout.model.TotalSubmit;

import java.util.Collections;
import java.util.List;

public class OrderTotalComponent extends Component {
    private Checkbox checkbox;
    private TotalPayment payment;
    private TotalSubmit submit;
    private List<String> itemTypes;
    /**
     * Public and never null after reload: generateSum falls back to an immutable empty list, so
     * callers must not add to it.
     */
    public List<SumSubTerm> sumSubTerms;

    public OrderTotalComponent(JSONObject fields) {
        reload(fields);
    }

    /**
     * super.reload runs first because every generate method below reads this.fields; each model is
     * rebuilt, so objects from an earlier load are replaced.
     */
    public void reload(JSONObject fields) {
        super.reload(fields);
        checkbox = generateCheckbox();
        payment = generateTotalPayment();
        submit = generateTotalSubmit();
        itemTypes = generateIncludeItemTypes();
        sumSubTerms = generateSum();
    }

    private List<SumSubTerm> generateSum() {
        if (this.fields.containsKey("sum")) {
            // A present key whose list comes back null still ends in the empty list below.
            List<SumSubTerm> sumSubTerms = getList("sum", SumSubTerm.class);
            if (sumSubTerms!= null) {
                return sumSubTerms;
            }
        }
        return Collections.emptyList();
    }

    private Checkbox generateCheckbox() {
        if (this.fields.containsKey("checkbox")) {
            JSONObject fields = this.fields.getJSONObject("checkbox");
            if (fields != null) {
                return new Checkbox(fields);
            }
        }
        return null;
    }

    private TotalPayment generateTotalPayment() {
        if (this.fields.containsKey("payment")) {
            JSONObject fields = this.fields.getJSONObject("payment");
            if (fields != null) {
                return new TotalPayment(fields);
            }
        }
        return null;
    }

    private TotalSubmit generateTotalSubmit() {
        if (this.fields.containsKey("button")) {
            JSONObject fields = this.fields.getJSONObject("button");
            if (fields != null) {
                return new TotalSubmit(fields);
            }
        }
        return null;
    }

    /**
     * Unlike generateSum, this returns null rather than an empty list when the key is absent, so
     * getIncludeItemTypes looks the key up again on every call while the result stays null.
     */
    private List<String> generateIncludeItemTypes() {
        if (this.fields.containsKey("itemTypes")) {
            return getList("itemTypes", String.class);
        }
        return null;
    }
    
    public Checkbox getCheckbox() {
        if (checkbox == null) {
            checkbox = generateCheckbox();
        }
        return checkbox;
    }

    public TotalPayment getPayment() {
        if (payment == null) {
            payment = generateTotalPayment();
        }
        return payment;
    }

    @NonNull
    public String getTitle() {
        // getPayment rebuilds a missing cache first, so the field read in the false branch is the
        // one it just filled.
        return getPayment() == null? "" : payment.getTitle();
    }

    @NonNull
    public String getTotalAmount() {
        return getPayment() == null? "" : payment.getPay();
    }

    public TextAttr getAmountExt() {
        return getPayment() != null ? payment.getAmountExt() : null;
    }

    public List<SavedFee> getSavedFeeList() {
        return getPayment() != null ? payment.getSavedFeeList() : null;
    }

    public String getTaxTip() {
        return getPayment() != null ? payment.getTaxTip() : null;
    }

    public TotalSubmit getSubmit() {
        if (submit == null) {
            submit = generateTotalSubmit();
        }
        return submit;
    }

    public List<String> getIncludeItemTypes() {
        if (itemTypes == null) {
            itemTypes = generateIncludeItemTypes();
        }
        return itemTypes;
    }

    /**
     * Only acts when the submit model is already cached. The updated model is serialized back into
     * "button" as a JSON string, so the fields carry the click state in place of the nested object
     * that was there.
     */
    public void setClicked(boolean isClicked) {
        if (submit != null) {
            submit.setClicked(isClicked);
            this.fields.put("button", JSON.toJSONString(submit));
        }
    }

    /**
     * Only acts on an already cached Checkbox; it does not build one lazily.
     */
    public void setSelected(boolean isSelected) {
        if (checkbox != null) {
            checkbox.setSelected(isSelected);
        }
    }

    @NonNull
    public String getSubmitText() {
        return submit != null && submit.getText() != null ? submit.getText() : "";
    }

    /**
     * Returns -1 when no submit model is cached.
     */
    public int getTypes(){
        return submit == null ? -1 : submit.getType();
    }

    public AddCard getAddCardComponent(){
        return submit != null ? submit.getAddComponent() : null;
    }

    /**
     * False when no submit model is cached, so the button counts as disabled until "button" has
     * been parsed.
     */
    public boolean isSubmitEnabled() {
        return submit == null ? false : submit.enable();
    }

    public boolean isAmendedOrder() {
        // A missing key means the order is not amended.
        if (fields.containsKey("isAmendedOrder")) {
            return fields.getBoolean("isAmendedOrder");
        }
        return false;
    }

    public String getDetailText(){
        return getPayment() != null ? payment.getDetailText() : null;
    }
}

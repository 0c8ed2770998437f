/*
 * Keeps a typed list of summary rows parsed from the "summarys" key of the component fields,
 * rebuilt on each reload and otherwise read lazily. The two setters flip the switched flag of one
 * row, then write the whole list back into fields as a JSON string so the stored data matches the
 * cached list.
 */
package com.oblaren.reseller.checkout.component.biz.payment;

import com.alibaba.android.ultron.component.Component;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.checkout.model.SummaryItem;

import java.util.List;

public class OrderSummaryComponent extends Component {
    private List<SummaryItem> summaryItems;

    public OrderSummaryComponent(final JSONObject data) {
        reload(data);
    }

    @Override
    public void reload(JSONObject viewJson) {
        super.reload(viewJson);
        // Rebuilding on every reload keeps rows from an earlier payload out of the cache.
        summaryItems = generateSummaryItems();
    }

    private List<SummaryItem> generateSummaryItems() {
        if (fields.containsKey("summarys")) {
            return getList("summarys", SummaryItem.class);
        }
        return null;
    }

    public List<SummaryItem> getSummaryItems() {
        // Null means no rows were parsed, so when the key is absent parsing is retried on each
        // call.
        if (null == summaryItems) {
            this.summaryItems = generateSummaryItems();
        }
        return summaryItems;
    }

    public void setItemSwitched(int position, boolean switched) {
        List<SummaryItem> items = getSummaryItems();
        if (null != items && items.size() > position) {
            final SummaryItem item = items.get(position);
            item.switched = switched;
            fields.put("summarys", JSON.toJSONString(items));
        }
    }

    public void setStripeCoinsData(JSONObject data, int coinsIndex){
        List<SummaryItem> items = getSummaryItems();
        //更新coins switch
        if(null != items && items.size() > coinsIndex ){
            SummaryItem item = items.get(coinsIndex);
            item.switched = data.getBoolean("switched");
        }
        // This write-back runs even when the index check above fails.
        fields.put("summarys", JSON.toJSONString(items));

    }
}

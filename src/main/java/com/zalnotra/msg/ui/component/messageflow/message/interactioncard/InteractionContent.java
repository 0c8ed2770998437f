/*
 * Holds an interaction card's text, the seller and buyer ids, an action count, and a list of
 * actions. It converts to and from a flat map in which the action at index i uses the keys
 * "action(i+1)Txt" and "action(i+1)Code". toMap writes into the given map or a new one. fromMap
 * fills this instance in place and returns it.
 */
package com.zalnotra.msg.ui.component.messageflow.message.interactioncard;

import android.text.TextUtils;

import com.zalnotra.msg.ui.component.messageflow.message.RichMessageContentInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InteractionContent  implements RichMessageContentInterface,Serializable {
    public String sellerId;
    public String txt;
    public String sellerMasterUserId;
    public String buyerUserId;
    public String actionSize;
    /**
     * Starts as an empty list with capacity 10; fromMap replaces it only when actionSize is
     * non-empty.
     */
    public List<InteractionItem> interactionList = new ArrayList<>(10);

    @Override
    public HashMap<String, Object> toMap(HashMap<String, Object> content) {
        if(content == null){
            content = new HashMap<>();
        }
        content.put("sellerId", sellerId);
        content.put("txt", txt);
        content.put("sellerMasterUserId", sellerMasterUserId);
        content.put("buyerUserId", buyerUserId);
        content.put("actionSize", actionSize);
        // Numbering starts at 1: the item at index 0 is written as "action1Txt" and "action1Code".
        // Keys already in the passed map beyond the list's length are left as they are.
        if(interactionList!=null && interactionList.size()>0) {
            for (int i = 0; i < interactionList.size(); i++) {
                content.put("action" + (i+1) + "Txt", interactionList.get(i).getActionTxt());
                content.put("action" + (i+1) + "Code", interactionList.get(i).getActionCode());
            }
        }
        return content;
    }

    @Override
    public InteractionContent fromMap(Map<String, Object> content) {
        // A null map returns null and leaves this instance unchanged.
        if(content==null ){
            return null;
        }
        sellerId = (String) content.get("sellerId");
        txt = (String) content.get("txt");
        sellerMasterUserId = (String) content.get("sellerMasterUserId");
        buyerUserId = (String) content.get("buyerUserId");
        actionSize = (String) content.get("actionSize");
        // An empty or null actionSize keeps the current interactionList.
        if (TextUtils.isEmpty(actionSize)) {
            return this;
        }
        // The count defaults to 10. A parsed non-negative count is capped at the number of map
        // entries; for example, "3" with 12 entries gives 3, and "50" with 9 entries gives 9. A
        // negative count keeps 10.
        int size = 10;
        try {
            int parsedSize = Integer.parseInt(actionSize);
            if (parsedSize >= 0) {
                size = Math.min(parsedSize, content.size());
            }
        } catch (Exception e) {
            // an unparsable size falls back to the default of 10 actions
        } finally {
            // Runs whether or not parsing succeeded, so the list always gets exactly size items;
            // missing keys yield items with null text or code.
            interactionList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                String actionTxt = (String) content.get("action" + (i + 1) + "Txt");
                String actionCode = (String) content.get("action" + (i + 1) + "Code");
                InteractionItem interactionItem = new InteractionItem();
                interactionItem.setActionCode(actionCode);
                interactionItem.setActionTxt(actionTxt);
                interactionList.add(interactionItem);
            }
        }
        return this;
    }


    /**
     * Returns a new list of three fixed actions in declaration order.
     */
    private List<InteractionItem> getTextItem() {
        List<InteractionItem> interactionItems = new ArrayList<>();
        {
            InteractionItem interactionItem = new InteractionItem();
            interactionItem.setActionTxt("Follow our store to join the game");
            interactionItem.setActionCode("action1Code1");
            interactionItems.add(interactionItem);
        }
        {
            InteractionItem interactionItem = new InteractionItem();
            interactionItem.setActionTxt("Have questions?Q&A link");
            interactionItem.setActionCode("action1Code2");
            interactionItems.add(interactionItem);
        }

        {
            InteractionItem interactionItem = new InteractionItem();
            interactionItem.setActionTxt("Hyperlink");
            interactionItem.setActionCode("action1Code2");
            interactionItems.add(interactionItem);
        }

        return interactionItems;
    }

}

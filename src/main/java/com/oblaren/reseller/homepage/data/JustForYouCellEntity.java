/*
 * Holds the list of product cards in the "just for you" feed plus an isRefresh flag. fromJson
 * filters a feed array down to valid product entries, and appendNewCell merges a further page into
 * an existing cell. makeDataSafe keeps the list non-null for the constructor and for appends.
 */
package com.oblaren.reseller.homepage.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.middleware.mvvm.entity.BaseEntity;
import com.oblaren.reseller.middleware.mvvm.entity.Factory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class JustForYouCellEntity extends BaseEntity {
    public List<JustForYouCardEntity> justForYouList;
    /**
     * Not set anywhere in this class, so it stays false unless a caller changes it.
     */
    public boolean isRefresh;
    public JustForYouCellEntity() {
        makeDataSafe();
    }

    public void makeDataSafe() {
        if (Objects.isNull(justForYouList)) {
            justForYouList = new ArrayList<>();
        }
    }

    /**
     * A null array returns null, while an empty array returns a cell with an empty list. Only
     * objects with "type" equal to "sku" and a non-empty "itemTitle" and "itemId" become cards.
     * For example, an entry with type "sku" and an empty title is dropped. Duplicates are kept.
     */
    public static JustForYouCellEntity fromJson(JSONArray jsonArray) {
        JustForYouCellEntity justForYouCellEntity = null;
        if (jsonArray != null) {
            try {
                justForYouCellEntity  = new JustForYouCellEntity();
                List<JustForYouCardEntity> justForYouList = new ArrayList<>();
                if (jsonArray.size() > 0) {

                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject singleCard = jsonArray.getJSONObject(i);
                        if (singleCard != null) {
                            if ("sku".equals(singleCard.getString("type"))) {
                                if (!TextUtils.isEmpty(singleCard.getString("itemTitle")) && !TextUtils.isEmpty(singleCard.getString("itemId"))) {
                                    justForYouList.add(JustForYouCardEntity.fromJson(singleCard));
                                }
                            }
                        }

                    }

                }
                // Replaces the list created by the constructor.
                justForYouCellEntity.justForYouList = justForYouList;
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

        }
        return justForYouCellEntity;
    }

    /**
     * Appends in order to this cell and returns this. A null cell or an empty list leaves it
     * unchanged. The same card objects are added, and appending a page twice duplicates its cards.
     */
    public JustForYouCellEntity appendNewCell(JustForYouCellEntity newCell) {
        if (Objects.nonNull(newCell)) {
            List<JustForYouCardEntity> justForYouList = newCell.justForYouList;
            if (Objects.nonNull(justForYouList) && justForYouList.size() != 0) {
                // Needed because justForYouList is public and may have been set to null since
                // construction.
                makeDataSafe();
                this.justForYouList.addAll(newCell.justForYouList);
            }
        }
        return this;
    }


    public static class FactoryImpl implements Factory<JustForYouCellEntity> {
        @Override
        public JustForYouCellEntity creat() {
            return new JustForYouCellEntity();
        }
    }
}

/*
 * Holds the suggestion items of a response and implements IMTOPDataObject for use with the mtop
 * SDK. A nested factory produces empty instances.
 */
package com.oblaren.reseller.search.data;

import com.oblaren.reseller.middleware.mvvm.entity.BaseEntity;
import com.oblaren.reseller.middleware.mvvm.entity.Factory;
import com.oblaren.reseller.search.data.suggestion.SearchSuggestionItem;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SearchSuggestionEntity extends BaseEntity implements IMTOPDataObject {
    public List<SearchSuggestionItem> suggestionList = new ArrayList<>();

    /**
     * Re-creates the list the field initializer already made, so each new instance starts with an
     * empty list.
     */
    public SearchSuggestionEntity() {
        suggestionList = new ArrayList<>();
    }

    public static class FactoryImpl implements Factory<SearchSuggestionEntity> {
        @Override
        public SearchSuggestionEntity creat() {
            return new SearchSuggestionEntity();
        }
    }
}

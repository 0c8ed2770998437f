/*
 * Payload of a search result reply: page metadata in mainInfo and content modules in mods.
 */
package com.oblaren.reseller.search.data.result;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SearchResultResponseData implements IMTOPDataObject {

    public MainInfoExt mainInfo;
    public SearchResultMods mods;
}

/*
 * MTOP data object type that declares no fields or methods of its own.
 */
package com.oblaren.reseller.search.data.suggestion;

import mtopsdk.mtop.domain.IMTOPDataObject;

public
class SearchSuggestionResult implements IMTOPDataObject {

}

package com.oblaren.reseller.search.event;

/**
 * Description:search request done Event
 */
public class SearchDoneEvent {
}

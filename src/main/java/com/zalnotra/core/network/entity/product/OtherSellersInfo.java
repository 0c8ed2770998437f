/*
 * Groups the other-seller offers for one product with their total count, cheapest price and
 * buyer-protection flag, as mapped from JSON by Gson. equals and hashCode both cover these four
 * fields, so equal instances hash alike.
 */
package com.zalnotra.core.network.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OtherSellersInfo implements Serializable {
	@SerializedName("cheapest_price")
	double cheapestPrice;

	@SerializedName("total_count")
	int totalCount;

	@SerializedName("other_sellers")
	ArrayList<OtherSeller> otherSellers = new ArrayList<>();

	@SerializedName("has_buyer_protection")
	boolean hasBuyerProtection;

	public int getTotalCount() {
		return totalCount;
	}

	public double getCheapestPrice() {
		return cheapestPrice;
	}

	/**
	 * Returns the live list itself, so changes made by callers alter this object's equality and
	 * hash.
	 */
	public ArrayList<OtherSeller> getOtherSellers() {
		return otherSellers;
	}

	public boolean isBuyerProtection() {
		return hasBuyerProtection;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		OtherSellersInfo that = (OtherSellersInfo) o;

		if (totalCount != that.totalCount) return false;
		if (Double.compare(that.cheapestPrice, cheapestPrice) != 0) return false;
		if (hasBuyerProtection != that.hasBuyerProtection) return false;
		// OtherSeller does not override equals, so two lists match only when they hold the same
		// instances in the same order.
		return otherSellers != null ? otherSellers.equals(that.otherSellers) : that.otherSellers == null;

	}

	@Override
	public int hashCode() {
		int result;
		long temp;
		result = totalCount;
		temp = Double.doubleToLongBits(cheapestPrice);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		result = 31 * result + (otherSellers != null ? otherSellers.hashCode() : 0);
		result = 31 * result + (hasBuyerProtection ? 1 : 0);
		return result;
	}
}

/*
 * Static helpers that read entries from a UserAddress's location tree array and build AddressItem
 * markers that carry only a LocationTreeLevel. getLocationTreeId and getLocationTreeName pass a
 * bounds predicate and an extractor to getLocationTreeValue, which returns null when the predicate
 * holds and the extractor's result otherwise. The level's value serves as the index into the
 * array, so these lookups never read past its end.
 */
package com.oblaren.reseller.address.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.address.data.AddressItem;
import com.oblaren.reseller.address.data.LocationTreeLevel;
import com.oblaren.reseller.address.data.UserAddress;
import com.oblaren.reseller.address.fuction.Predicate;

/**
 * help user to get organizational structure neat display information from form data
 */
public final class AddressLocationProvider {

    /**
     * Private constructor, so the class is never instantiated and only its static methods are
     * used.
     */
    private AddressLocationProvider() {
    }

    /**
     * @return id of specified level of address from userAddresst dataForm
     */
    @Nullable
    public static String getLocationTreeId(final @NonNull UserAddress address, final @NonNull LocationTreeLevel level) {
        // The predicate is true when the requested index is out of range. With a two-entry array,
        // a level of value 2 gives 2 <= 2 and a null result, while value 1 reads entry 1.
        return getLocationTreeValue(address, new Predicate<UserAddress>() {
            @Override
            public boolean test(UserAddress input) {
                return input.getLocationTreeAddressArray().size() <= level.getValue();
            }
        }, new Function<UserAddress, String>() {
            public String apply(UserAddress input) {
                return input.getLocationTreeAddressArray().get(level.getValue()).getId();
            }
        });
    }

    /**
     * @return name of specified level of address from userAddresst dataForm
     */
    @Nullable
    public static String getLocationTreeName(final @NonNull UserAddress address, final @NonNull LocationTreeLevel level) {
        // Uses the same bounds check as getLocationTreeId, but the extractor returns the entry's
        // name instead of its id.
        return getLocationTreeValue(address, new Predicate<UserAddress>() {
            @Override
            public boolean test(UserAddress input) {
                return input.getLocationTreeAddressArray().size() <= level.getValue();
            }
        }, new Function<UserAddress, String>() {
            public String apply(UserAddress input) {
                return input.getLocationTreeAddressArray().get(level.getValue()).getName();
            }
        });
    }


    /**
     * Derives the level from the deepest filled entry, so an array of three entries gives
     * fromId(2). The returned item has a null id and name and serves only as a level marker.
     */
    public static AddressItem getLocationTreeLevel(final UserAddress addressItem) {
        return new AddressItem((String)null, null,
                LocationTreeLevel.fromId((addressItem.getLocationTreeAddressArray().size() - 1)));
    }

    /**
     * The predicate runs first, and the extractor is applied only when it is false, which keeps
     * get(level) from being called with an out-of-range index.
     */
    private static String getLocationTreeValue(@NonNull final UserAddress address,
                                               @NonNull final Predicate<UserAddress> predicate,
                                               @NonNull final Function<UserAddress, String> function) {
        return predicate.test(address) ? null : function.apply(address);
    }

    private static String getLocationDisplay(@NonNull final UserAddress address, @NonNull final Predicate<UserAddress> predicate, @NonNull final Function<UserAddress, String> function) {
        return predicate.test(address) ? null : function.apply(address);
    }

    /**
     * @return first address level as flag
     */
    @NonNull
    public static AddressItem getLocationTreeLevelFirstTag() {
             return new AddressItem((String)null, null, LocationTreeLevel.FIRST);
    }

    /**
     * @return second address level as flag
     */
    @NonNull
    public static AddressItem getLocationTreeLevelSecondTag() {
        return new AddressItem((String)null, null, LocationTreeLevel.SECOND);
    }

    /**
     * @return thirst address level as flag
     */
    @NonNull
    public static AddressItem getLocationTreeLevelThirstTag() {
        return new AddressItem((String)null, null, LocationTreeLevel.THIRST);
    }

    /**
     * handy function object
     *
     * @param <F>
     * @param <T>
     */
    public interface Function<F, T> {

        /**
         * @return result of applying this function to the input
         */
        @Nullable
        T apply(@Nullable F input);

        boolean equals(@Nullable Object object);
    }


}

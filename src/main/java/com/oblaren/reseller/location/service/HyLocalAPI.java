/*
 * Holds the mtop endpoint names and versions for the five address-location calls, and the JSON
 * keys used to build their parameters. Each nested interface pairs an API_NAME with an
 * API_VERSION, and HyLocalDataSourceImpl passes both to HyLocalMTopRequest. The Constants keys are
 * static but not final, so one assignment would change the key for every request built afterwards.
 */
package com.oblaren.reseller.location.service;

public class HyLocalAPI {
    public interface GetCoordinatesByLocationTreeId {
        String API_NAME = "mtop.oblaren.member.address.getCoordinatesByLocationTreeId";
        String API_VERSION = "1.0";
    }

    public interface ResetDeliveryLocation {
        /**
         * The string sent is resetHyperlocal; the interface name does not appear on the wire.
         */
        String API_NAME = "mtop.oblaren.member.address.resetHyperlocal";
        String API_VERSION = "1.0";
    }

    public interface UpdateDeliveryLocation {
        String API_NAME = "mtop.oblaren.member.address.updateDeliveryLocation";
        String API_VERSION = "1.0";
    }

    public interface GetDeliveryLocation {
        String API_NAME = "mtop.oblaren.member.address.getDeliveryLocation";
        String API_VERSION = "1.0";
    }

    public interface GetLocationTreeIdByCoordinates {
        /**
         * The endpoint sent is getLocationByLongitudeAndLatitude, whatever the interface is
         * called.
         */
        String API_NAME = "mtop.oblaren.member.address.getLocationByLongitudeAndLatitude";
        String API_VERSION = "1.0";
    }

    public static class Constants {
        public static String LOCATION_TYPE = "type";
        public static String LOCATION_TRESS_ID = "locationTreeAddressId";
        public static String LOCATION_TRESS_NAME = "locationTreeAddressName";
        public static String LOCATION_TREE_ARRAY = "locationTreeAddressArray";
        public static String ADDRESS_ID = "addressId";
        public static String LONGITUDE = "longitude";
        public static String LATITUDE = "latitude";
        /**
         * Sent only by updateDeliveryLocation, and only when the status is not NONE.
         */
        public static String OUTCOME_STATUS = "outcomeStatus";
        public static String ID = "id";
        public static String NAME= "name";
        /**
         * getCoordinatesByLocationTreeId always sends this as false.
         */
        public static String ENABLE_PADDING= "enablePadding";
        public static String APP_VERSION= "drzAppVersion";
        public static String PLATFORM= "platform";
        public static String UTD_ID= "utdid";
        public static String USER_ID= "userId";
        public static String GUEST= "guest";
    }
}

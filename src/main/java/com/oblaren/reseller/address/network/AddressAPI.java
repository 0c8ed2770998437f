/*
 * Holds constants for the address feature's MTOP endpoints. Each nested interface that declares
 * constants pairs an API_NAME with an API_VERSION, which are the two values AddressMTopRequest's
 * constructor takes. Every version given here is "1.0".
 */
package com.oblaren.reseller.address.network;

public class AddressAPI {

    public interface GetUserAddress {
        String API_NAME = "mtop.lazada.member.address.getUserAddressList";
        String API_VERSION = "1.0";
    }

    public interface GetCollectionPoint {
        String API_NAME = "mtop.lazada.member.address.getCollectionPointList";
        String API_VERSION = "1.0";
    }


    /**
     * Names the endpoint for looking up location tree addresses by postcode, the same input that
     * AddressService.getAddressByPostCode takes.
     */
    public interface GetLocationTreeByPostCode {
        String API_NAME = "mtop.lazada.member.address.getLocationTreeAddressByPostCode";
        String API_VERSION = "1.0";
    }

    public interface CreateAddress {
        String API_NAME = "mtop.lazada.member.address.createAddress";
        String API_VERSION = "1.0";
    }

    public interface UpdateAddress {
        String API_NAME = "mtop.lazada.member.address.updateAddress";
        String API_VERSION = "1.0";
    }


    public interface DeleteAddress {
        String API_NAME = "mtop.lazada.member.address.deleteAddress";
        String API_VERSION = "1.0";
    }

    public interface GetDefaultShippingAddress {
        String API_NAME = "mtop.lazada.member.address.getDefaultShippingAddress";
        String API_VERSION = "1.0";
    }

    public interface SetDefaultShippingAddress {
        String API_NAME = "mtop.lazada.member.address.setDefaultShippingAddress";
        String API_VERSION = "1.0";
    }

    public interface GetDefaultBillingAddress {
        String API_NAME = "mtop.lazada.member.address.getDefaultBillingAddress";
        String API_VERSION = "1.0";
    }


    public interface SetDefaultBillingAddress {
    }

    public interface GetSubAddressList {
        String API_NAME = "mtop.lazada.member.address.getSubAddressList";
        String API_VERSION = "1.0";
    }

    /**
     * Unlike the other names, this one sits under member.user.biz rather than member.address.
     */
    public interface ValidatePhoneNumber {
        String API_NAME = "mtop.lazada.member.user.biz.validatePhone";
        String API_VERSION = "1.0";
    }

    public interface UpdateLastEnteredLocation {
        String API_NAME = "mtop.lazada.member.address.updateLastEnteredLocation";
        String API_VERSION = "1.0";
    }

    /**
     * The interface name and the endpoint differ: requests go to getLastEnteredLocation, the same
     * subject that UpdateLastEnteredLocation writes.
     */
    public interface GetUserDefaultLocationTreeAddress{
        String API_NAME ="mtop.lazada.member.address.getLastEnteredLocation";
        String API_VERSION ="1.0";
    }
    /**
     * The remote name keeps the spelling updatDeliveryTimeTag, and the string is sent exactly as
     * written.
     */
    public interface UpdatDeliveryTimeTag{
        String API_NAME ="mtop.lazada.member.address.updatDeliveryTimeTag";
        String API_VERSION ="1.0";
    }

    public interface UpdateWithSuggestAddress{
        String API_NAME ="mtop.lazada.member.address.updateWithSuggestAddress";
        String API_VERSION ="1.0";
    }
}

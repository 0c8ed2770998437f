package com.oblaren.reseller.address.datasource;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.address.data.AddressItem;
import com.oblaren.reseller.address.data.GetUserAddressResponse;
import com.oblaren.reseller.address.data.LocationTreeResponseData;
import com.oblaren.reseller.address.data.UserAddress;
import com.oblaren.reseller.address.network.AddressService;

import java.util.List;

/**
 * Address operations on top of AddressService. Results come back through listener callbacks rather
 * than return values, except for buildAddressJsonObject.
 */
public interface AddressDataSource extends AddressService {

    /**
     * Builds the JSON request body for an address. The address must not be null.
     */
    JSONObject buildAddressJsonObject(@NonNull UserAddress userAddress);

    /**
     * 查询地址列表数据
     *
     * @param listener 查询数据监听
     */
    void getUserAddressList(@NonNull IGetAddressListListener<GetUserAddressResponse> listener, Handler mHandler);

    /**
     * 根据id查询地址信息
     *
     * @param parentId     查询ID
     * @param listener     获取是数据回调
     * @param dataBeanType 解析的JavaBean类型
     */
    void getSubAddressList(@NonNull String parentId, @Nullable String keyword, final Listener listener, Class dataBeanType);

    /**
     * 添加地址
     *
     * @param address  用户地址 {@link UserAddress}
     * @param listener 添加地址监听
     */
    void createAddress(UserAddress address, Listener<UserAddress> listener);

    /**
     * 更新地址
     *
     * @param address  用户地址 {@link UserAddress}
     * @param listener 监听
     */
    void updateAddress(UserAddress address, Listener<UserAddress> listener);

    /**
     * 删除地址
     *
     * @param addressId 地址ID
     * @param listener  删除地址监听
     */
    void deleteAddress(long addressId, Listener<Boolean> listener);

    /**
     * 根据国家代码获取默认地址
     *
     * @param countryCode   国家代码
     * @param listener      listener
     */
    void getUserDefaultLocationTreeAddress(@NonNull String countryCode,
                                           @NonNull Listener<LocationTreeResponseData> listener);

    /**
     * 根据ID设置账单默认地址
     * @param addressId    账单默认地址
     * @param listener     监听
     */
    void setDefaultBillingAddress(long addressId, Listener<Boolean> listener);


    /**
     * 根据ID设置物流默认地址
     * @param addressId    包裹默认地址
     * @param listener     监听
     */
    void setDefaultShippingAddress(long addressId, Listener<Boolean> listener);

    /**
     * 更新地址
     *
     * @param treeAddress              level address.
     * @param geoCoderAddress          customer address.
     * @param addressListWithCheckBox  address list.
     * @param sessionId 本次交易的session
     * @param extra     additional request value
     * @param listener 监听
     */
    void updateLocation(@Nullable String treeAddress,
                        @Nullable String geoCoderAddress,
                        @Nullable List<AddressItem> addressListWithCheckBox,
                        @Nullable String sessionId,
                        @NonNull String extra,
                        @NonNull final Listener<Boolean> listener);

    /**
     * Checks a phone number for a country. The country code and number must not be null, and the
     * outcome arrives as a Boolean through the listener.
     */
    void validatePhoneNumber(@NonNull String countryCode, @NonNull String number, Listener<Boolean> listener);

    /**
     * Looks up collection points by city and township ids. The listener must not be null and
     * receives the result as a GetUserAddressResponse.
     */
    void getCollectionPointList(String cityId, String townshipId, @NonNull Listener<GetUserAddressResponse> listener);

}

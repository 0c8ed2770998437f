/*
 * Loads the user's address list for the address book by racing a locally stored copy against the
 * data source's request, and reports each outcome through an RpcCallback. getAddressList clears
 * is1stLoadData, reads the stored bytes on a TaskExecutor worker, and starts the request with a
 * Handler bound to a private HandlerThread. Every delivery goes through onSuccess, which stores
 * userAddressResponse and then notifies the callback. The local copy is shown only while no answer
 * or error has set is1stLoadData. Cached answers are persisted and shown again only when they
 * differ from the stored copy. destroy stops the thread and drops the callback.
 */
package com.oblaren.reseller.address.address_book.model;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.address.address_book.callback.RpcCallback;
import com.oblaren.reseller.address.data.GetUserAddressResponse;
import com.oblaren.reseller.address.data.UserAddress;
import com.oblaren.reseller.address.datasource.AddressDataSource;
import com.oblaren.reseller.address.datasource.AddressDataSourceImpl;
import com.oblaren.reseller.address.fuction.LazAddressDataPersistenceUtils;
import com.oblaren.reseller.address.network.AddressService;
import com.zalnotra.android.threadpool.TaskExecutor;

import java.util.List;
import java.util.Objects;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopConvert;

public class AddressBookInteractor implements AddressService.IGetAddressListListener<GetUserAddressResponse> {
    /**
     * Set to Integer.MAX_VALUE, so canCreateNewAddress in effect never refuses while a response is
     * present.
     */
    private static final int MAXIMUM_ADDRESS_AMOUNT = Integer.MAX_VALUE;
    private RpcCallback listener;

    private Activity lazActivity;


    /**
     * Last error from the data source, set on the UI thread by error(). A later success does not
     * reset it, so hasErrorCode can stay true after a reload.
     */
    private AddressService.ServiceError serviceError;

    private HandlerThread handlerThread;
    private Handler handler;

    /**
     * Latest delivered list, replaced by every onSuccess and null until the first delivery. It is
     * protected so the select subclass can search it.
     */
    protected GetUserAddressResponse userAddressResponse;

    @NonNull
    private final AddressDataSource dataSource;

    private volatile boolean is1stLoadData = false;// 判断接口是否已经返回，防止本地数据抖动

    private long timeStamp = 0;


    /**
     * The HandlerThread starts at once, and its Handler is what getAddressList passes to the data
     * source, so destroy is needed to stop that thread.
     */
    public AddressBookInteractor(@NonNull Activity activity) {
        lazActivity = activity;
        this.dataSource = new AddressDataSourceImpl();
        handlerThread = new HandlerThread("getAddressListThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public void setCallback(RpcCallback listener) {
        this.listener = listener;
    }

    /**
     * Call this last: it quits the worker looper and nulls both the handler and the callback, so
     * late results reach no listener.
     */
    public void destroy() {
        handlerThread.quit();
        handler = null;
        setCallback(null);
    }


    /**
     * Clears is1stLoadData first so the local copy may be shown again. The background local read
     * starts before the request, and the two may finish in either order.
     */
    public void getAddressList() {
        is1stLoadData = false;
        timeStamp = System.currentTimeMillis();
        getLocalAddressList();
        dataSource.getUserAddressList(this, handler);
    }


    @Nullable
    public GetUserAddressResponse getAddressListResponse() {
        return userAddressResponse;
    }


    /**
     * With no response yet, creation is allowed. Otherwise the list size is compared with the
     * limit.
     */
    public boolean canCreateNewAddress() {
        return userAddressResponse == null || userAddressResponse.getAddressList().size() < MAXIMUM_ADDRESS_AMOUNT;
    }


    public boolean hasErrorCode() {
        return serviceError != null && !TextUtils.isEmpty(serviceError.getMessage());
    }


    /**
     * Precondition: hasErrorCode() returned true. With no error recorded, serviceError is null and
     * this throws.
     */
    @NonNull
    public String getErrorMessage() {
        return serviceError.getMessage();
    }


    /**
     * Hook that runs after every delivery, once the callback has been notified. It does nothing
     * here.
     */
    protected void syncInitialAddressItemData() {

    }


    /**
     * Sets is1stLoadData before anything else, so a local-copy delivery still queued on the UI
     * thread sees the flag and is dropped.
     */
    @Override
    public void onSuccess(GetUserAddressResponse data) {
        is1stLoadData = true;
        userAddressResponse = data;
        if (listener != null) {
            listener.onSuccess();
        }
        syncInitialAddressItemData();
    }

    /**
     * If no answer has come yet, the cached result is shown and its raw bytes persisted without
     * comparison. If an answer already came, redisplay and persistence happen only when
     * isUpdateAddressList finds a difference from the stored copy.
     */
    @Override
    public void onSuccessToCache(MtopResponse mtopResponse, GetUserAddressResponse data) {
        if (!is1stLoadData) {//未回源 本地数据优先
            lazActivity.runOnUiThread(() -> {
                onSuccess(data);
            });
            LazAddressDataPersistenceUtils.getInstance().saveLazAddressData(mtopResponse.getBytedata());
            return;
        }
        if (isUpdateAddressList(data)) {
            lazActivity.runOnUiThread(() -> {
                onSuccess(data);
            });
            LazAddressDataPersistenceUtils.getInstance().saveLazAddressData(mtopResponse.getBytedata());
        }
    }

    @Override
    public void error(AddressService.ServiceError serviceError) {
        // Setting is1stLoadData on the UI thread also suppresses a local-copy delivery queued
        // after it. A Throwable from the callback is caught and printed.
        lazActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    is1stLoadData = true;
                    AddressBookInteractor.this.serviceError = serviceError;

                    if (listener != null) {
                        listener.onError();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Parses the stored copy off the UI thread, and a missing copy delivers nothing. The
     * is1stLoadData check runs on the UI thread just before delivery, so an answer that arrived in
     * the meantime wins.
     */
    private void getLocalAddressList() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                GetUserAddressResponse outputDO = fetchLoacalUserAddressResponse();
                if (outputDO == null) {
                    return;
                }
                lazActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!is1stLoadData) {
                            onSuccess(outputDO);
                        }
                    }
                });
            }
        });
    }


    /**
     * Returns true when either side is missing or anything differs. For example, 3 stored and 3
     * new addresses with index 1 unequal return true at i = 1. Comparison is by position, so the
     * same items in another order also count as a change.
     */
    private boolean isUpdateAddressList(GetUserAddressResponse data) {
        GetUserAddressResponse localData = fetchLoacalUserAddressResponse();
        if (localData == null) {
            return true;
        }
        if (data == null) {
            return true;
        }
        if (localData.isJumpDropPin() != data.isJumpDropPin()) {
            return true;
        }
        List<UserAddress> dataList = data.getAddressList();
        List<UserAddress> localDataList = localData.getAddressList();
        if (dataList == null) {
            return true;
        }
        if (localDataList == null) {
            return true;
        }
        if (dataList.size() != localDataList.size()) {
            return true;
        }
        for (int i = 0; i < dataList.size(); i++) {
            if (!Objects.equals(dataList.get(i), localDataList.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when nothing is stored; otherwise the bytes are parsed as JSON into a
     * GetUserAddressResponse.
     */
    private GetUserAddressResponse fetchLoacalUserAddressResponse() {
        byte[] bytes = LazAddressDataPersistenceUtils.getInstance().readLazAddressDataV2();
        if (null == bytes) {
            return null;
        }
        return MtopConvert.convertJsonToOutputDO(bytes, GetUserAddressResponse.class);
    }
}

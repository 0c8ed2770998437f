/*
 * Base view model that owns one observable entity and a model chosen by the subclass through
 * initModel. updateLiveDataStatus changes the current entity's state, creating it through
 * initLiveData if absent, while updateDataAndStatus replaces it with a new or factory-made entity;
 * both publish through setValue and return an int state code. Observers attach through
 * addObserver, and canDoModelRequest, getLiveDataState and occurError read the current entity.
 */
package com.oblaren.reseller.middleware.mvvm.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.oblaren.reseller.middleware.mvvm.entity.BaseEntity;
import com.oblaren.reseller.middleware.mvvm.entity.Factory;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;

public abstract class BaseViewModel<T extends BaseEntity, Y extends BaseModel> extends ViewModel {

    protected MutableLiveData<T> liveData = new MutableLiveData<>();

    protected Y model;

    public BaseViewModel() {
        // Called from the superclass constructor, so it runs before subclass field initializers.
        initModel();
    }

    public MutableLiveData<T> getLiveData() {
        if (liveData == null) {
            liveData = new MutableLiveData<>();
        }
        return liveData;
    }

    public T getCurrentValue() {
        return getLiveData().getValue();
    }

    /**
     * Puts the initial value into liveData.
     */
    public abstract void initLiveData();

    public abstract void initModel();

    public int updateLiveDataStatus(int targetStatus) {
        int previousState;
        T data = liveData.getValue();
        if (data == null) {
            // initLiveData must leave a non-null value, or updateState below throws.
            initLiveData();
            data = liveData.getValue();
        }
        previousState = data.updateState(targetStatus);
        data.liveDataState = targetStatus;
        // Republishing the same instance still notifies observers; LiveData requires setValue on
        // the main thread.
        liveData.setValue(data);
        return previousState;
    }

    public int updateDataAndStatus(int targetStatus, T updatedData, Factory<T> factory) {
        int previousState;
        if(updatedData == null) {
            updatedData = factory.creat();
        }
        T originData = liveData.getValue();
        if(originData != null) {
            // The result is the old entity's state, e.g. 3 after success, not updateState's
            // result.
            previousState = originData.liveDataState;
        } else {
            previousState = -1;
        }
        updatedData.updateState(targetStatus);
        liveData.setValue(updatedData);
        return previousState;
    }

    public void addObserver(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        getLiveData().observe(owner, observer);
    }

    public boolean canDoModelRequest() {
        if (getLiveData() == null) {
            return false;
        }
        // No value yet allows a request; otherwise the entity's canDoRequest decides.
        if (getLiveData().getValue() == null) {
            return true;
        }
        return getLiveData().getValue().canDoRequest();
    }

    public int getLiveDataState() {
        T latestData = liveData.getValue();
        if(latestData != null) {
            return latestData.liveDataState;
        } else {
            // -1 means no entity is set; it matches no LiveDataStatus code, so occurError is then
            // false.
            return -1;
        }
    }

    public boolean occurError() {
        return getLiveDataState() == LiveDataStatus.TYPE_DATA_ERROR;
    }
}

/*
 * Base presenter that holds its view weakly and builds its model by reflection. attach stores the
 * view and creates the model from the subclass's second type argument, registering this presenter
 * as the model's listener. detach clears the view but keeps the model. The listener methods are
 * empty here, and subclasses override them.
 */
package com.zalnotra.msg.module.selectorders.presenter;

import android.content.Context;

import com.zalnotra.msg.module.selectorders.entity.OrderModel;
import com.zalnotra.msg.module.selectorders.model.BaseMsgOrderModel;
import com.zalnotra.msg.module.selectorders.view.BaseMsgOrdersView;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class BaseMessageOrdersPresenterImpl<V extends BaseMsgOrdersView, M extends BaseMsgOrderModel> implements BaseMessageOrdersPresenter<V>{

    private WeakReference<V> weakReference;
    protected M model;

    @Override
    public void attach(V view) {
        // A weak reference lets the view be collected while the presenter lives on; getView then
        // returns null, so callers must check it.
        weakReference = new WeakReference<>(view);
        model = getModel(view.getViewContext());
    }

    @Override
    public boolean isAttached() {
        return weakReference != null && weakReference.get() != null;
    }

    @Override
    public void detach() {
        if (weakReference != null) {
            weakReference.clear();
            weakReference = null;
        }
    }

    public V getView() {
        return weakReference != null ? weakReference.get() : null;
    }

    @Override
    public void onDataUpdated(List<OrderModel.OrderItem> orders) {

    }

    @Override
    public void onError() {

    }

    /**
     * Returns the model, creating it on first use from the second type argument of the subclass.
     */
    protected M getModel(Context context) {

        // The model is created at most once. Later attach calls reuse it and keep the first
        // context, without calling onCreate again.
        if (model != null) {
            return model;
        }
        try {
            // Index 1 picks M. For example, MessageOrdersPresenterImpl extends this class with
            // <MsgOrderView, MsgOrderModelImpl>, so this yields MsgOrderModelImpl. If the direct
            // superclass is not parameterized, the result is null and the model stays null.
            Class clazz = getParameterizedClass(getClass(), 1);
            if (clazz != null) {
                model = (M) clazz.newInstance();
                model.onCreate(context,this);
            }
        } catch (Exception e) {
            model = null;
            throw new RuntimeException(e.getMessage());
        }
        return model;
    }

    public  <T> Class<T> getParameterizedClass(Class<?> clazz, int index) {
        Type genericSuperclass = clazz.getGenericSuperclass();
        if (genericSuperclass == null || !(genericSuperclass instanceof ParameterizedType)) {
            return null;
        }

        Type[] types = ((ParameterizedType) genericSuperclass).getActualTypeArguments();
        if (types == null || types.length == 0 || index < 0 || index >= types.length) {
            return null;
        }
        return (Class<T>) types[index];
    }
}

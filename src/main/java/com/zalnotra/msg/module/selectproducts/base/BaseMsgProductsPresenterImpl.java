/*
 * Shared presenter base class. It holds the view weakly and builds the model by reflection from
 * the subclass's second generic type argument. attach stores the view and creates the model once,
 * passing this presenter as the listener. detach drops only the view reference and keeps the
 * model. getView can return null after detach or once the view has been collected.
 */
package com.zalnotra.msg.module.selectproducts.base;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * #Description: BaseMsgProductsPresenterImpl
 */
public abstract class BaseMsgProductsPresenterImpl<V extends BaseMsgProductsView, M extends BaseMsgProductsModel> implements BaseMsgProductsPresenter<V>{
    private WeakReference<V> weakReference;

    protected M model;

    @Override
    public void attach(V view) {
        weakReference = new WeakReference<V>(view);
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
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    /**
     * Returns the cached model or creates one. For example, a presenter declared as FooPresenter
     * extends BaseMsgProductsPresenterImpl<FooView, FooModel> instantiates FooModel, which needs a
     * public no-argument constructor. If the class is not a direct parameterized subclass, null is
     * returned. Any other failure is rethrown as a RuntimeException that carries only the message.
     */
    protected M getModel(Context context) {
        if(model != null) {
            return model;
        }
        // instantiate  model from generic type
        try{
            Class clazz = getParameterizedClass(getClass(), 1);
            if(clazz != null) {
                model = (M) clazz.newInstance();
                model.onCreate(context, this);
            }
        }catch(Exception e) {
            model = null;
            throw new RuntimeException(e.getMessage());
        }
        return model;
    }

    /**
     * Reads the type arguments of the direct superclass only. An index out of range gives null,
     * and the argument must be a plain Class for the cast to succeed.
     */
    public <T> Class<T> getParameterizedClass(Class<?> clazz, int index) {
        Type type = clazz.getGenericSuperclass();
        if(type != null && type instanceof ParameterizedType) {
            Type[] types   =   ((ParameterizedType)type).getActualTypeArguments();
            if(types != null &&types.length != 0 && index >= 0 && index < types.length) {
                return (Class<T>)types[index];
            }
        }
       return null;
    }
}

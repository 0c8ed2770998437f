/*
 * Base presenter that holds its view weakly and builds its model by reflection from the second
 * type argument a subclass passes to this class. The constructor calls attach, which stores the
 * view and, on first use, creates the model. detach only drops the view reference, so getView then
 * returns null while the model stays.
 */
package com.oblaren.reseller.mvp.base;

import android.content.Context;
import android.os.Bundle;

import com.oblaren.reseller.mvp.IDrzModel;
import com.oblaren.reseller.mvp.IDrzPresenter;
import com.oblaren.reseller.mvp.IDrzView;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class DrzBasePresenter<V extends IDrzView, M extends IDrzModel> implements IDrzPresenter<V> {

    //提供对应的presenter的染回给Model因饮用和控制Model层结果的回调
    // provide Model layer interfaces needed by against presenter layer
    protected M model;

    private WeakReference<V> weakReference;

    public DrzBasePresenter(V v) {
        attach(v);
    }

    @Override
    public void attach(V v) {
        weakReference = new WeakReference<>(v);
        // v must be non-null here because its context is read; a null context leaves the model
        // null.
        model = getModel(v.getViewContext());
    }

    /**
     * presenter对引用清除处理
     * presenter reference clears
     */
    @Override
    public void detach() {
        if (weakReference != null) {
            weakReference.clear();
            weakReference = null;
        }
    }

    /**
     * 保存状态
     *
     * @param outState
     */
    public void onSaveInstanceState(Bundle outState) {

    }

    //获取引用V（实现了IView接口的view引用）
    //get referenceV (implements IView interface of view reference)
    public V getView() {
        V v = null;
        if (weakReference != null) {
            v = weakReference.get();
        }
        return v;
    }

    @SuppressWarnings("unchecked")
    protected M getModel(Context context) {
        if (model != null) {
            return model;
        }
        if (context == null) {
            return null;
        }
        try {
            // For class FooPresenter extends DrzBasePresenter<FooView, FooModel>, index 1 resolves
            // to FooModel, which needs an accessible no-argument constructor.
            Class modelClass = getParameterizedClass(getClass(), 1);
            if (modelClass != null) {
                model = (M) modelClass.newInstance();
            }
        } catch (Exception e) {
            model = null;
            // Reflection failures, including a type argument that is not a plain class, surface as
            // an unchecked exception carrying only the message.
            throw new RuntimeException(e.getMessage());
        }
        return model;
    }

    public <T> Class<T> getParameterizedClass(Class<?> clazz, int genericIndex) {
        Type genType = clazz.getGenericSuperclass();
        // Only the direct superclass is inspected, so a presenter that inherits through another
        // subclass without type arguments gets null and no model.
        if (!(genType instanceof ParameterizedType)) {
            return null;
        }
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        if (params.length == 0) {
            return null;
        }
        if (genericIndex < 0 || genericIndex >= params.length) {
            return null;
        } else {
            return (Class) params[genericIndex];
        }
    }

}

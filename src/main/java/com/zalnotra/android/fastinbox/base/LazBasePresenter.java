/*
 * Base presenter that holds its view only weakly and builds its model by reflection. The
 * constructor calls attach, which takes the view's context, stores a weak reference and calls
 * getModel. getModel reads the model class from the subclass's generic declaration, creates it and
 * calls its onCreate. detach clears the view reference and calls the model's onDestroy.
 */
package com.zalnotra.android.fastinbox.base;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class LazBasePresenter<V extends ILazView, M extends ILazModel> implements ILazPresenter<V> {
    protected Context context;
    private WeakReference<V> weakReference; // 持有V弱引用
    private M model;

    public LazBasePresenter(V view) {
        attach(view);
    }

    @Override
    public void attach(V view) {
        context = view.getViewContext();
        weakReference = new WeakReference<V>(view);
        model = getModel();
    }

    @Override
    public boolean isAttached() {
        // False after detach, and also once the view has been garbage collected even without
        // detach.
        return weakReference != null && weakReference.get() != null;
    }

    @Override
    public void detach() {
        if (weakReference != null) {
            weakReference.clear();
            weakReference = null;
        }
        if (model != null){
            model.onDestroy();
        }
    }



    public V getView() {
        if (weakReference != null) {
            return weakReference.get();
        }
        // Null after detach or once the view is collected, so callers must check before using it.
        return null;
    }

    @SuppressWarnings("unchecked")
    protected M getModel() {
        if (model != null) {
            return model;
        } else {
            // Without a context no model is created, and this returns null without trying again
            // later.
            if (context == null) {
                return null;
            }
            try {
                // Index 1 picks the model argument. For example, a class declared as extends
                // LazBasePresenter<MyView, MyModel> yields MyModel.class.
                Class<M> modelClass = getParameterizedClass(this.getClass(), 1);
                if (modelClass != null) {
                    // Needs an accessible no-argument constructor. Any failure clears the model
                    // and is rethrown carrying only the original message.
                    model = modelClass.newInstance();
                    model.onCreate(context);
                }
            } catch (Exception e) {
                model = null;
                throw new RuntimeException(e.getMessage());
            }
            return model;
        }
    }

    private <T> Class<T> getParameterizedClass(Class<?> aClass, int index) {
        // Only the direct superclass is inspected. A class that extends a concrete presenter
        // without type arguments gets a plain Class here and so returns null.
        Type type = aClass.getGenericSuperclass();
        if (null == type) {
            return null;
        }
        if (type instanceof ParameterizedType) {
            Type[] classes = ((ParameterizedType) type).getActualTypeArguments();
            if (null == classes || 0 == classes.length || index < 0 || index >= classes.length) {
                return null;
            } else {
                return (Class<T>) classes[index];
            }
        }
        return null;
    }
}

package com.zalnotra.android.trade.kit.core.adapter.holder;

import android.util.Pair;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.zalnotra.android.trade.kit.core.LazTradeEngine;

import java.util.HashMap;
import java.util.Map;

/**
 * Indexer to find all ViewHolders
 */
public interface ILazViewHolderIndexer {

    int INVALID = -1;

    /**
     * add ViewHolder type
     * @param key key is type of data
     * @param factory value is factory to create ViewHolder
     * @return
     */
    int add(Class key, ILazViewHolderFactory factory);

    /**
     * remove ViewHolder type if exists
     * @param key
     */
    void remove(Class key);

    /**
     * get size of Indexer
     * @return
     */
    int size();

    /**
     * find type for data
     * @param key key is type of data
     * @return type of ViewHolder
     */
    int type(Class key);

    /**
     * find type of data
     * @param type
     * @return
     */
    Class lookUp(int type);

    /**
     * create ViewHolder by type
     * @param type
     * @param tradeEngine
     * @param parent
     * @return
     */
    @Nullable
    AbsLazTradeViewHolder create(int type, LazTradeEngine tradeEngine, ViewGroup parent);

    class DefaultLazViewHolderIndexer implements ILazViewHolderIndexer {

        protected int mCounter = 0;
        protected  Map<Class, Pair<ILazViewHolderFactory, Integer>> mTypes = new HashMap<>();
        protected  Map<Integer, Class> mReverseTypes = new HashMap<>();

        /**
         * Type numbers start at counter and rise by one per new key.
         */
        public DefaultLazViewHolderIndexer(int counter) {
            mCounter = counter;
        }

        @Override
        public int add(Class key, ILazViewHolderFactory factory) {
            Integer value = null;
            // Registering a key again keeps its type number and only replaces the factory.
            if (mTypes.containsKey(key)) {
                value = mTypes.get(key).second;
            } else {
                value = mCounter;
                // The counter never decreases, so a removed key's number is not handed out again.
                mCounter ++;
            }
            mTypes.put(key, new Pair<>(factory, value));
            mReverseTypes.put(value, key);
            return value;
        }

        @Override
        public void remove(Class key) {
            if (mTypes.containsKey(key)) {
                Pair<ILazViewHolderFactory, Integer> pair = mTypes.remove(key);
                if (pair != null && mReverseTypes.containsKey(pair.second)) {
                    mReverseTypes.remove(pair.second);
                }
            }
        }

        @Override
        public int size() {
            return mTypes.size() + 1;
        }

        @Override
        public int type(Class key) {
            return mTypes.containsKey(key) ? mTypes.get(key).second : INVALID;
        }

        @Override
        public Class lookUp(int type) {
            return mReverseTypes.containsKey(type) ? mReverseTypes.get(type) : null;
        }

        @Override
        public AbsLazTradeViewHolder create(int type, LazTradeEngine tradeEngine, ViewGroup parent) {
            Class key = lookUp(type);
            // An unknown type makes lookUp return null, which no key matches, so null is returned.
            if (mTypes.containsKey(key)) {
                ILazViewHolderFactory factory = mTypes.get(key).first;
                return factory != null ? factory.create(tradeEngine.getContext(), tradeEngine) : null;
            }
            return null;
        }
    }
}

/*
 * Abstract key-value cache contract. Subclasses read a capacity that is set at construction or
 * later, and there are put variants with and without an expiry time.
 */
package com.taobao.message.profile.cache;

public abstract class ExpireCache<K,V> {

    protected int capacity = 0;

    public ExpireCache(int capacity){
        this.capacity = capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public abstract V get(K key);

    public abstract void put(K key, V value,long expiredTime);

    public abstract void put(K key, V value);

    public abstract V remove(K key) ;

    public abstract void clear();
}

/*
 * Generic event record with a name, an int key, a typed payload, three extra arguments, an
 * extension object, a source and a position.
 */
package com.taobao.message.uicommon.model;

/**
 * common event send by eventHelper
 *
 */
public class Event<T> {
    public String name;
    public int key;
    public T object;
    public Object arg0;
    public Object arg1;
    public Object arg2;
    public Object ext;
    public String source;
    public int position;

    /**
     * Each constructor sets only the fields it names; the rest keep defaults, null for references
     * and 0 for key and position.
     */
    public Event(){

    }
    public Event(int key){
        this.key = key;
    }

    public Event(String name){
        this.name = name;
    }

    public Event(String name,T object){
        this.name = name;
        this.object = object;
    }

    public Event(String name,T object, int position){
        this.name = name;
        this.object = object;
        this.position = position;
    }

    public Event(int key,T object, Object arg0){
        this.key = key;
        this.object = object;
        this.arg0 = arg0;
    }
}

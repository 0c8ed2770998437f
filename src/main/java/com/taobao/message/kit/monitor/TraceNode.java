/*
 * One named checkpoint with an optional payload, stamped with the wall-clock time at construction.
 */
package com.taobao.message.kit.monitor;

/**
 * @ClassName: TraceNode
 * @Description: com.taobao.message.kit.monitor
 */
public class TraceNode<T> {
    public T data;

    public String code;
    public long startTime;

    public TraceNode(String code){
        this(code,null);
    }

    public TraceNode(String code,T data){
        this.code = code;
        this.data = data;
        this.startTime = System.currentTimeMillis();
    }
}

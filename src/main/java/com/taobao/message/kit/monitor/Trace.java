/*
 * Records timestamped checkpoints of one operation and reports its outcome once. Each Trace starts
 * with a "#" node. The record overloads append TraceNode entries in call order. success or fail
 * sets isFinish, so only the first of them reaches the listener. formatTime, totalTime and
 * relativeTime all derive durations from differences of node startTime values, so their results
 * depend on nodes being appended in time order.
 */
package com.taobao.message.kit.monitor;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @ClassName: Trace
 * @Description: com.taobao.message.kit.monitor
 */
@Keep
public class Trace implements Serializable{
    private static final long serialVersionUID=1L;
    public final static String KEY_START_NODE = "#";
    public String id;
    public boolean isFinish = false;
    public List<TraceNode> traceNodes = new ArrayList<>();
    public Set<String> successTriggers = new HashSet<>();
    public Set<String> failTriggers = new HashSet<>();
    public TraceListener listener;

    public Trace(TraceListener listener){
        // The start node anchors every measurement: totalTime and relativeTime subtract its
        // startTime.
        traceNodes.add(new TraceNode(KEY_START_NODE));
        this.listener = listener;
    }


    public void record(List<TraceNode> nodes){
        // A null list is ignored; entries inside a non-null list are appended as given.
        if(nodes!=null){
            traceNodes.addAll(nodes);
        }
    }

    public void record(TraceNode node){
        if(node==null){
            return;
        }
        traceNodes.add(node);
    }

    public void record(String code){
        record(new TraceNode(code));
    }

    public<T> void record(String code,T data){
        record(new TraceNode(code,data));
    }

    public void success(){
        // Calls after success or fail are dropped, so the listener hears exactly one outcome.
        if(isFinish){
            return;
        }
        isFinish = true;
        if(listener!=null){
            listener.success(this);
        }
    }

    public void fail(String code,String subCode,String msg){
        if(isFinish){
            return;
        }
        isFinish = true;
        if(listener!=null){
            listener.fail(this,code,subCode,msg);
        }
    }


    public String formatTime(){
        StringBuilder str = new StringBuilder();
        // Starting at 1 pairs each node with its predecessor; e.g. nodes "#" at 100 ms and "a" at
        // 130 ms give the line "[#-a]30".
        for(int i=1;i<traceNodes.size();i++){
            str.append('[')
                    .append(traceNodes.get(i-1).code)
                    .append('-')
                    .append(traceNodes.get(i).code)
                    .append(']')
                    .append(String.valueOf(traceNodes.get(i).startTime - traceNodes.get(i-1).startTime))
                    .append('\n');
        }
        return str.toString();
    }

    public long totalTime(){
        if(traceNodes.isEmpty()){
            return -1;
        }
        // Milliseconds from the start node to the most recently recorded node.
        return traceNodes.get(traceNodes.size()-1).startTime - traceNodes.get(0).startTime;
    }

    public long relativeTime(int index){
        if(traceNodes.isEmpty()){
            return -1;
        }
        // Index 0 is the start node, so relativeTime(0) is always 0.
        return traceNodes.get(index).startTime - traceNodes.get(0).startTime;
    }

    public interface TraceError {
        String getCode();

        String getSubCode();

        String getMsg();
    }

    public interface TraceListener {
        void success(Trace trace);
        void fail(Trace trace,String code,String subCode,String msg);
    }
}

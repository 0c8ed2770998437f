/*
 * Groups Operation entries under one integer type so that results of equal type can be merged.
 */
package com.taobao.message.platform.dataprovider;

import java.util.ArrayList;
import java.util.List;

public class OperationResult<T> {

    private int type;
    private List<Operation<T>> list = new ArrayList<>();

    public OperationResult(int type,Operation<T> operation){
        this.type = type;
        list.add(operation);
    }
    public OperationResult(int type,List<Operation<T>> list){
        this.type = type;
        // Keeps the given list itself rather than a copy, so later add calls also grow the
        // caller's list.
        this.list = list;
    }
    public OperationResult(Operation<T> operation){
        // A result built without a type gets -1.
        this(-1,operation);
    }

    /**
     * Leaves type at 0 with an empty list.
     */
    public OperationResult(){
    }

    /**
     * Merging requires equal types, else IllegalArgumentException; the other result's operations
     * are appended after this one's, in their order.
     */
    public void add(OperationResult<T> operationResult){
        if(operationResult.type != type){
            throw new IllegalArgumentException("operationResult type != type");
        }
        list.addAll(operationResult.list);
    }
    public int getType() {
        return type;
    }

    public List<Operation<T>> getList() {
        return list;
    }
}

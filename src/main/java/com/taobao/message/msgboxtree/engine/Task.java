/*
 * A unit of work made of a type, an optional tree, a target node code and a payload, plus a
 * settable task id. The setters for the other fields are private, so instances come only from the
 * static obtain factories and their fields are fixed after creation. equals and hashCode are
 * identity-based, so two tasks with equal fields stay distinct.
 */
package com.taobao.message.msgboxtree.engine;

import com.alibaba.fastjson.annotation.JSONField;
import com.taobao.message.common.code.Code;
import com.taobao.message.msgboxtree.tree.Tree;

@SuppressWarnings("unchecked")
public class Task<T> {

    private int mType;
    /**
     * Left out of both fastjson and Java serialization, so serializing a task does not pull in the
     * tree.
     */
    @JSONField(serialize = false)
    private transient Tree mTree;
    private T mData;
    private Code mTarget;

    private String taskId;

    private Task setType(int type) {
        this.mType = type;
        return this;
    }

    private Task setTarget(Code target) {
        this.mTarget = target;
        return this;
    }

    private Task setTree(Tree tree) {
        this.mTree = tree;
        return this;
    }

    private Task setData(T data) {
        this.mData = data;
        return this;
    }

    public int getType() {
        return mType;
    }

    public Tree getTree() {
        return mTree;
    }

    public Code getTarget() {
        return mTarget;
    }

    public T getData() {
        return mData;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Includes the identity hash so a printed task can be matched to log lines that print
     * task.hashCode().
     */
    @Override
    public String toString() {
        return "Task{" +
                "mType=" + mType +
                ", mData=" + mData +
                ", mTarget='" + mTarget +
                ", mTaskId='" + taskId +
                ", hashCode=" + hashCode() +
                '\'' +
                '}';
    }

    //////////////////////////// static ////////////////////////////

    public static Task obtain(int type) {
        // Every shorter overload passes null for the omitted tree, target or data to the
        // four-argument factory.
        return obtain(type, null, null, null);
    }

    public static Task obtain(int type, Code target) {
        return obtain(type, null, target, null);
    }

    public static Task obtain(int type, Tree tree, Code target) {
        return obtain(type, tree, target, null);
    }

    public static <T> Task obtain(int type, Code target, T data) {
        return obtain(type, null, target, data);
    }

    public static <T> Task<T> obtain(int type, Tree tree, Code target, T data) {
        Task<T> task = new Task<>();

        task.setType(type);
        task.setTree(tree);
        task.setTarget(target);
        task.setData(data);
        return task;
    }

    /**
     * Takes the new type and target but copies tree and data from oldTask, which must therefore be
     * non-null. The task id is not copied and starts null.
     */
    public static Task obtain(int type, Code target, Task oldTask) {
        Task task = new Task();

        task.setType(type);
        task.setTree(oldTask.getTree());
        task.setTarget(target);
        task.setData(oldTask.getData());
        return task;
    }

    /**
     * Keeps Object's identity hash so it stays consistent with the identity equals below.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }
}

/*
 * Holds the codes of nodes to remove. The constructor and the setter both store the given list
 * reference as is, and the no-argument constructor leaves it null.
 */
package com.taobao.message.msgboxtree.task.action.data;

import com.taobao.message.common.code.Code;

import java.util.List;

public class RemoveData {
    private List<Code> removeNodeCodeList;
    public RemoveData(){

    }
    public RemoveData(List<Code> codeList){
        this.removeNodeCodeList = codeList;
    }
    public List<Code> getRemoveNodeCodeList() {
        return removeNodeCodeList;
    }

    public void setRemoveNodeCodeList(List<Code> removeNodeCodeList) {
        this.removeNodeCodeList = removeNodeCodeList;
    }
}

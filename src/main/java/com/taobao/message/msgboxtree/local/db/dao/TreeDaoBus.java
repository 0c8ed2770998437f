/*
 * Process-wide container held in a holder class that is loaded on first getInstance call, which
 * returns the holder instance's getLazy result cast back to TreeDaoBus.
 */
package com.taobao.message.msgboxtree.local.db.dao;

import com.taobao.message.kit.core.BaseContainer;

public class TreeDaoBus extends BaseContainer {

    private static class SingletonHolder {
        private static TreeDaoBus instance = new TreeDaoBus();
    }

    public static TreeDaoBus getInstance(){
        return (TreeDaoBus) SingletonHolder.instance.getLazy();
    }

}

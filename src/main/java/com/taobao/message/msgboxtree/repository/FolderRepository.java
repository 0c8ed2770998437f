package com.taobao.message.msgboxtree.repository;

import com.taobao.message.common.code.Code;
import com.taobao.message.msgboxtree.model.Folder;
import com.taobao.message.ripple.datasource.dataobject.ChangedRecoder;

import java.util.List;

/**
 * 消息文件夹仓库
 *
 */
public interface FolderRepository {

    /**
     * 获取文件夹列表
     */
    List<Folder> getFolderList();


    /**
     * 根据mail box code 获取文件列表
     */
    List<Folder> getFolderList(List<Code> codes);


    /**
     * 保存文件列表
     */

    boolean save(List<Folder> folderList);

    /**
     * update in list
     */
    boolean update(List<ChangedRecoder> changedRecoderList);
}

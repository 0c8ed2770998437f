/*
 * Adapts folder domain objects to the folder DAO for one account identifier. Writes go through
 * DBModelConvert into FolderModel rows, and reads come back the same way as Folder lists. Each
 * call looks up the IFolderDaoWrapper from TreeDaoBus by the identifier. It passes the CallContext
 * made once in the constructor, so every operation of one instance shares that context.
 */
package com.taobao.message.msgboxtree.repository.impl;

import android.text.TextUtils;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.code.FolderCodeConverter;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.msgboxtree.local.db.dao.IFolderDaoWrapper;
import com.taobao.message.msgboxtree.local.db.dao.TreeDaoBus;
import com.taobao.message.msgboxtree.local.db.utils.DBModelConvert;
import com.taobao.message.msgboxtree.model.Folder;
import com.taobao.message.msgboxtree.repository.FolderRepository;
import com.taobao.message.orm_common.model.FolderModel;
import com.taobao.message.ripple.datasource.dataobject.ChangedRecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FolderRepositoryImpl implements FolderRepository {

    private String mIdentifier;
    /**
     * Obtained once per instance and reused by each DAO call, whereas the message repository
     * obtains a fresh context for each send or delete.
     */
    private CallContext mCallContext;

    public FolderRepositoryImpl(String identifier) {
        mIdentifier = identifier;
        mCallContext = CallContext.obtain(identifier);
    }

    @Override
    public boolean save(List<Folder> folderList) {
        // A null list counts as success and never reaches the DAO.
        if (folderList == null) {
            return true;
        }
        IFolderDaoWrapper folderDao = TreeDaoBus.getInstance().get(IFolderDaoWrapper.class, mIdentifier);
        return folderDao.replaceBatch(DBModelConvert.listParseFolderDoToFolderModel(folderList),
                mCallContext);
    }

    @Override
    public boolean update(List<ChangedRecoder> changedRecoderList) {
        if (changedRecoderList == null) {
            return true;
        }
        List<FolderModel> folderModelList = new ArrayList<>();
        for (ChangedRecoder changedRecoder : changedRecoderList) {
            // The null check is repeated here so getEntryCode is not called on a null entry.
            // Entries whose code yields no folder id are skipped rather than failing the whole
            // batch.
            String folderId = changedRecoder == null ? null : FolderCodeConverter.getFolderId(changedRecoder.getEntryCode());
            if (changedRecoder == null
                    || TextUtils.isEmpty(folderId)) {
                continue;
            }
            Map<String,Object> storeSenseableMap = new HashMap<>();
            // The "folderId" key holds the raw entry code, while the model's own folder id is the
            // converted string.
            storeSenseableMap.put("folderId",changedRecoder.getEntryCode());
            storeSenseableMap.put("serverTime",changedRecoder.getChangedTime());
            storeSenseableMap.put("modifyTime",TimeStamp.getCurrentTimeStamp());
            // putAll runs last, so a changed map holding "folderId", "serverTime" or "modifyTime"
            // overrides the values set just above. For example, a changed map with modifyTime 5
            // stores 5, not the current timestamp.
            storeSenseableMap.putAll(changedRecoder.getChangedMap());
            FolderModel folderModel = new FolderModel();
            folderModel.setFolderId(folderId);
            folderModel.setStoreSenseableMap(storeSenseableMap);
            folderModelList.add(folderModel);
        }
        IFolderDaoWrapper folderDao = TreeDaoBus.getInstance().get(IFolderDaoWrapper.class, mIdentifier);
        // If every entry was skipped, an empty model list is still passed to the DAO.
        return folderDao.update(folderModelList, mCallContext);
    }

    @Override
    public List<Folder> getFolderList(List<Code> codeList) {
        // codeList must be non-null; each code becomes one folder id, in order.
        List<String > folderIdList = new ArrayList<>();
        for (Code code : codeList) {
            folderIdList.add(FolderCodeConverter.getFolderId(code));
        }
        // An empty model serves as the query template; the selection comes from the id list.
        FolderModel folderModel = new FolderModel();
        IFolderDaoWrapper folderDao = TreeDaoBus.getInstance().get(IFolderDaoWrapper.class, mIdentifier);
        return DBModelConvert.listParseFolderModelToFolderDo(folderDao.query(folderModel, -1, folderIdList, mCallContext));
    }

    @Override
    public List<Folder> getFolderList() {
        FolderModel folderModel = new FolderModel();
        IFolderDaoWrapper folderDao = TreeDaoBus.getInstance().get(IFolderDaoWrapper.class, mIdentifier);
        // Same query as the code-list variant, with null in place of the id list.
        return DBModelConvert.listParseFolderModelToFolderDo(folderDao.query(folderModel, -1, null, mCallContext));
    }

}

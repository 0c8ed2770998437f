/*
 * Responds to a sync re-init request for the current login identifier. It wipes local folder,
 * session and mix inbox state, then forces MessageDataInit to run again with the caller's
 * callback. The namespace, account type, account id and data type arguments are not used; the
 * identifier comes from the login adapter.
 */
package com.taobao.message.platform.init;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.model.Folder;
import com.taobao.message.msgboxtree.repository.FolderRepository;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.ripple.datasource.dataobject.ChangedRecoder;
import com.taobao.message.ripple.segment.helper.MixInboxHelper;
import com.taobao.message.sync.ReInitHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * On rebase, clears local folder, session and mix inbox data and re-initializes.
 */
public class MessageDataReInitHandler implements ReInitHandler {
    @Override
    public void reInit(int namespace, int accountType, String accountId, String dataType, Callback callback) {
        MessageLog.v("MessageSync","start rebase");

        String identifier = ConfigManager.getInstance().getLoginAdapter().getIdentifier();
        // Cleanup runs before reInit, so the new INIT task starts from emptied local data.
        // cleanLocalData swallows exceptions, so re-initialization goes ahead even if a cleanup
        // step fails.
        cleanLocalData(identifier);

        MessageDataInit.reInit(identifier,callback);
    }

    private void cleanLocalData(String identifier){
        // The three steps share one try block. An exception in folder cleanup therefore skips the
        // session and mix inbox cleanup.
        try {
            MessageLog.v("MessageSync","cleanLocalData("+identifier+")");
            cleanFolderData(identifier);
            cleanSessionData(identifier);
            cleanMixInbox(identifier);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void cleanSessionData(String identifier){
        CallContext callContext = CallContext.obtain(identifier);
        DataSourceManager.getInstance().get(SessionDatasource.class,identifier).updateLocalData(callContext);

    }


    private void cleanFolderData(String identifier){
        //folder
        if(Module.getInstance().get(FolderRepository.class,identifier)==null){
        	return;
        }
        List<Folder> folders = Module.getInstance().get(FolderRepository.class,identifier).getFolderList();
        if(folders==null || folders.isEmpty()){
            return;
        }
        List<ChangedRecoder> list=new ArrayList<>();
        // Each folder gets a change record, keyed by its folder id, that sets localData to null.
        // All records are applied in one update call; for example, three folders produce a single
        // update with three records.
        for(Folder folder:folders){
            ChangedRecoder recoder = new ChangedRecoder();
            recoder.setEntryCode(new Code(folder.getFolderId()));
            Map<String,Object> update = new HashMap<>();
            update.put("localData",null);
            recoder.setChangedMap(update);
            list.add(recoder);
        }
        Module.getInstance().get(FolderRepository.class,identifier).update(list);
    }

    private void cleanMixInbox(String identifier) {
        CallContext callContext = CallContext.obtain(identifier);
        MixInboxHelper mixInboxHelper =  new MixInboxHelper(identifier);
        mixInboxHelper.deleteAll(callContext);
    }

}

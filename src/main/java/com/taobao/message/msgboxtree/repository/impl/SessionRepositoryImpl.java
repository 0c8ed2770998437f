/*
 * Forwards session writes and queries to the SessionDatasource that DataSourceManager holds for
 * this identifier, looking it up on every call. Most queries pass null for the datasource's second
 * argument. Results are returned as the datasource gives them, except that get unwraps a
 * one-element list and getTagsListByMergeTag adds a fallback query.
 */
package com.taobao.message.msgboxtree.repository.impl;

import com.taobao.message.common.code.Code;
import com.taobao.message.msgboxtree.repository.SessionRepository;
import com.taobao.message.orm_common.model.SessionModel;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.ripple.datasource.dataobject.ChangedRecoder;
import com.taobao.message.ripple.datasource.dataobject.Session;

import java.util.ArrayList;
import java.util.List;

public class SessionRepositoryImpl implements SessionRepository {

    private String mIdentifier;

    public SessionRepositoryImpl(String identifier){
        mIdentifier = identifier;
    }

    @Override
    public void save(List<Session> sessionList) {
        // Unlike the folder repository, a null list is not screened here and goes straight to the
        // datasource.
        DataSourceManager.getInstance().get(SessionDatasource.class, mIdentifier).addSessions(sessionList, true,null);
    }

    @Override
    public void update(List<ChangedRecoder> changedRecoderList) {
       DataSourceManager.getInstance().get(SessionDatasource.class, mIdentifier).updateSessions(changedRecoderList,null);
    }

    @Override
    public Session get(Code code) {
        // A single code is wrapped in a one-element list so the batch lookup can be reused.
        List<Code> codeList = new ArrayList<>();
        codeList.add(code);
        List<Session> sessionList = DataSourceManager.getInstance().get(SessionDatasource.class, mIdentifier).getSessionsWithCodeList(codeList,null);
        // Null and empty results both map to null; if several sessions come back, only the first
        // is returned.
        if(sessionList != null && sessionList.size() > 0){
            return sessionList.get(0);
        }
        return null;
    }

    @Override
    public List<Session> getList(List<Code> codeList) {
        return DataSourceManager.getInstance().get(SessionDatasource.class, mIdentifier).getSessionsWithCodeList(codeList,null);
    }

    @Override
    public List<Session> getListByMergeTag(String mergeTag, int count, long cursor,boolean asc) {
        return DataSourceManager.getInstance().get(SessionDatasource.class, mIdentifier).getSessionsWithMergeTag(mergeTag, null, count, cursor, false);
    }

    @Override
    public List<Session> getNonReadListByMergeTag(String mergeTag, int count, long cursor) {
        return DataSourceManager.getInstance().get(SessionDatasource.class, mIdentifier).getNonReadSessionsWithMergeTag(mergeTag, null, count, cursor);
    }

    @Override
    public List<Session> getStaredListByMergeTag(String mergeTag, int count, long cursor,String dataTag) {
        // dataTag is forwarded unchanged as the last argument.
        return DataSourceManager.getInstance().get(SessionDatasource.class, mIdentifier).getStaredSessionsWithMergeTag(mergeTag, null, count, cursor, dataTag);
    }

    @Override
    public List<Session> getTagsListByMergeTag(String mergeTag, int count, long cursor) {
        List<Session> tagList = DataSourceManager.getInstance().get(SessionDatasource.class, mIdentifier).getTagSessionsWithMergeTag(mergeTag, null, count, cursor);
        // When the tag query yields nothing, a second lookup is tried using the session data tag
        // "sticky" with the same merge tag, count and cursor. Its result is returned even if it is
        // also null or empty.
        if(tagList == null || tagList.isEmpty()){
            tagList = DataSourceManager.getInstance().get(SessionDatasource.class, mIdentifier).getSessionsWithSessionDataTag(mergeTag, null,count,cursor,"sticky");
        }
        return tagList;
    }

    @Override
    public List<SessionModel> getSessionUnReadList() {
        // Returns SessionModel rows rather than Session objects.
        return DataSourceManager.getInstance().get(SessionDatasource.class, mIdentifier).getSessionUnreadList();
    }
}

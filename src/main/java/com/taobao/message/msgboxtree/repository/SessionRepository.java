package com.taobao.message.msgboxtree.repository;

import com.taobao.message.common.code.Code;
import com.taobao.message.orm_common.model.SessionModel;
import com.taobao.message.ripple.datasource.dataobject.ChangedRecoder;
import com.taobao.message.ripple.datasource.dataobject.Session;

import java.util.List;

/**
 * 会话仓库
 *
 */
public interface SessionRepository {

    /**
     * get session list
     * @param sessionIdList list
     * @return session list
     */
    public List<Session> getList(List<Code> sessionIdList);

    /**
     * get single session
     * @param sessionId session id
     * @return session
     */
    public Session get(Code sessionId);
    /**
     * get nonReaded session list
     * @param foldCodes fold
     * @param count count
     * @param startTime start
     * @return list
     */
    public List<Session> getNonReadListByMergeTag(String foldCodes,int count,long startTime);

    /**
     * getSessionUnReadList
     * @return result
     */
    public List<SessionModel> getSessionUnReadList();

    /**
     *
     * @param startTime start
     * @param type type
     * @return result
     */
    public List<Session> getTagsListByMergeTag(String startTime,int type,long type1);

    /**
     * Takes the same String, int, long arguments in the same order as getTagsListByMergeTag, with
     * a boolean filter flag added last.
     */
    public List<Session> getListByMergeTag(String startTime,int type,long type1,boolean filter);

    /**
     * Like getNonReadListByMergeTag, count comes before the long time value. nodeId is an extra
     * trailing String.
     */
    public List<Session> getStaredListByMergeTag(String mergeTag,int count,long starTime,String nodeId);

    /**
     * save session
     */
    public void save(List<Session> sessions);

    /**
     * update sessions
     */
    public void update(List<ChangedRecoder> sessions);

}

package com.zalnotra.android.fastinbox.tree.engine;

import com.zalnotra.android.fastinbox.mtop.DinamicData;
import com.zalnotra.android.fastinbox.tree.node.MessageVO;
import com.zalnotra.android.fastinbox.tree.node.SessionVO;

import java.util.List;

/**
 * What a message box tree reports to its page. Called on the main thread.
 */
public interface ActionCallback {

    /** The entrances (categories) arrived. */
    void onActionSession(List<SessionVO> sessionVOS);

    /** The dynamic header arrived. */
    void onActionDinamic(DinamicData data);

    /** The message list changed (loaded, paged, marked read); vos is the whole list. */
    void onActionMessage(List<MessageVO> vos);

    /** A message was clicked and marked read. */
    void onActionClick(MessageVO vo);

    /** A message was removed from the list. */
    void onActionDelete(MessageVO vo);

    /** Loading the list failed. */
    void onActionError();

    /** The server confirmed a delete. */
    void onDeleteRemote();
}

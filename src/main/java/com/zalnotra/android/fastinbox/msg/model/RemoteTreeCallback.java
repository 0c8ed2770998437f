/*
 * Receives the message-center model's results: session, dynamic and message-list updates, IM list
 * success or failure, and click or delete outcomes. Success and error list calls both carry the
 * current merged list.
 */
package com.zalnotra.android.fastinbox.msg.model;

import com.zalnotra.android.fastinbox.mtop.DinamicData;
import com.zalnotra.android.fastinbox.tree.node.MessageVO;
import com.zalnotra.android.fastinbox.tree.node.SessionVO;

import java.util.List;

public interface RemoteTreeCallback {
	void onShowSessionSuccess(List<SessionVO> sessionVOS);

	void onShowDinamicSuccess(DinamicData data);

	void onShowMessageSuccess(List<MessageVO> vos);

	void onShowMessageError(List<MessageVO> vos);

	void onShowImSuccess(List<MessageVO> vos);

	void onShowImError(List<MessageVO> vos);

	void onClickMessageSuccess(MessageVO vo);

	void onDeleteMessageSuccess(MessageVO vo, boolean isDelAll);
}

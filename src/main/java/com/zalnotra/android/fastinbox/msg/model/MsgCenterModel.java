/*
 * Combines a MessageBoxTree holding inbox messages with a MessageListDataSource holding IM
 * conversations, and reports results to one RemoteTreeCallback. onCreate must run before
 * setSessionId, because setSessionId writes the node id into the tree that onCreate builds.
 * setSessionId then decides which of the two sources the refresh and load-more calls reach. Tree
 * results arrive through actionCallback and IM events through onMessageEventCallback, and most of
 * these paths end in mergeList, which reads sessionId to choose what to combine. onDestroy
 * releases both sources and nulls them, after which the refresh and load-more calls do nothing.
 */
package com.zalnotra.android.fastinbox.msg.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.fastinbox.base.LazBaseModel;
import com.zalnotra.android.fastinbox.monitor.LazMsgApmTrack;
import com.zalnotra.android.fastinbox.msg.adapter.bo.ConversationBO;
import com.zalnotra.android.fastinbox.mtop.DinamicData;
import com.zalnotra.android.fastinbox.network.LazMsgboxMtopClient;
import com.zalnotra.android.fastinbox.network.LazMsgboxMtopListener;
import com.zalnotra.android.fastinbox.network.LazMsgboxMtopRequest;
import com.zalnotra.android.fastinbox.tree.MessageBoxTree;
import com.zalnotra.android.fastinbox.tree.TreeManager;
import com.zalnotra.android.fastinbox.tree.engine.ActionCallback;
import com.zalnotra.android.fastinbox.tree.im.IMEventDispatcher;
import com.zalnotra.android.fastinbox.tree.im.MessageListDataSource;
import com.zalnotra.android.fastinbox.tree.im.OnEventCallback;
import com.zalnotra.android.fastinbox.tree.im.OnGetIMCallback;
import com.zalnotra.android.fastinbox.tree.node.MessageVO;
import com.zalnotra.android.fastinbox.tree.node.SessionVO;
import com.zalnotra.android.threadpool.TaskExecutor;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.msg.LazMessageApplication;
import com.zalnotra.msg.mtop.datasource.IUserLoginConfigDataSource;
import com.zalnotra.msg.mtop.datasource.impl.UserLoginConfigConfigDataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class MsgCenterModel extends LazBaseModel implements IMsgCenterModel {
	private static final String TAG = "MsgCenterModel";
	/**
	 * Stays null until setSessionId runs. A null id makes mergeList take its inbox-only branch,
	 * because it matches neither "1" nor "12".
	 */
	private String sessionId;
	/**
	 * All three flags start false and are set together by setSessionId, so refresh and load-more
	 * calls are no-ops until a session id is given.
	 */
	private boolean showMessageCenter;
	private boolean needLoadInbox;
	private boolean needLoadIm;
	private MessageListDataSource messageListDataSource;
	private MessageBoxTree messageBoxTree;
	private RemoteTreeCallback remoteCallback;
	/**
	 * Sorts newest first. For send times 5 and 9, compare(5, 9) returns Long.compare(9, 5), which
	 * is 1, so 9 sorts ahead of 5.
	 */
	private Comparator<MessageVO> comparator = new Comparator<MessageVO>() {
		@Override
		public int compare(MessageVO o1, MessageVO o2) {
			return Long.compare(o2.getSendTime(), o1.getSendTime());
		}
	};
	/**
	 * Forwards each MessageBoxTree result to remoteCallback, and drops it when no callback is set.
	 */
	private ActionCallback actionCallback = new ActionCallback() {
		@Override
		public void onActionSession(List<SessionVO> sessionVOS) {
			if (remoteCallback != null) {
				remoteCallback.onShowSessionSuccess(sessionVOS);
			}
		}

		@Override
		public void onActionDinamic(DinamicData data) {
			if (remoteCallback != null) {
				remoteCallback.onShowDinamicSuccess(data);
			}
		}

		@Override
		public void onActionMessage(List<MessageVO> vos) {
			if (remoteCallback != null) {
				// Ignores the passed list and sends mergeList instead, so the view gets the list
				// shaped by the current sessionId.
				remoteCallback.onShowMessageSuccess(mergeList());
			}
		}

		@Override
		public void onActionClick(MessageVO vo) {
			if (remoteCallback != null) {
				remoteCallback.onClickMessageSuccess(vo);
			}
		}

		@Override
		public void onActionDelete(MessageVO vo) {
			if (remoteCallback != null) {
				remoteCallback.onDeleteMessageSuccess(vo, false);
			}
		}

		@Override
		public void onActionError() {
			if (remoteCallback != null) {
				// Even on error the merged list is passed, so the view can keep showing what both
				// sources already hold.
				remoteCallback.onShowMessageError(mergeList());
			}
		}

		@Override
		public void onDeleteRemote() {
			if (remoteCallback != null) {
				remoteCallback.onDeleteMessageSuccess(null, true);
			}
		}
	};
	/**
	 * The two Runnables are kept as fields so that each post can first remove a pending copy of
	 * the same Runnable, which collapses bursts of events into one UI update.
	 */
	private OnEventCallback onMessageEventCallback = new OnEventCallback() {
		private Runnable onUpdateNonreadRunnable = new Runnable() {
			@Override
			public void run() {
				if (messageBoxTree != null) {
					messageBoxTree.refreshIMUnreadNumber();
				}
			}
		};

		private Runnable onUpdateListRunnable = new Runnable() {
			@Override
			public void run() {
				if (remoteCallback != null) {
					remoteCallback.onShowMessageSuccess(mergeList());
				}
			}
		};

		@Override
		public void onHandleInit() {
			// Init and new-session events both trigger a full IM refresh, and refreshIM itself
			// returns early unless needLoadIm is set.
			refreshIM();
		}

		@Override
		public void onHandleNewSession() {
			refreshIM();
		}

		@Override
		public void onHandleDelete() {
			// Delete events are ignored when IM is not loaded. Otherwise the unread count updates
			// and the merged list reaches onShowImSuccess on the UI thread.
			if (!needLoadIm) {
				return;
			}

			onUpdateNonread();
			TaskExecutor.postUI(new Runnable() {
				@Override
				public void run() {
					if (remoteCallback != null) {
						remoteCallback.onShowImSuccess(mergeList());
					}
				}
			});
		}

		@Override
		public void onUpdateNonread() {
			// Only session "1" sets showMessageCenter, so the IM unread number is refreshed only
			// there.
			if (showMessageCenter) {
				TaskExecutor.getUiHandler().removeCallbacks(onUpdateNonreadRunnable);
				TaskExecutor.postUI(onUpdateNonreadRunnable);
			}
		}

		@Override
		public void onUpdateList() {
			if (needLoadIm) {
				TaskExecutor.getUiHandler().removeCallbacks(onUpdateListRunnable);
				TaskExecutor.postUI(onUpdateListRunnable);
			}
		}
	};

	@Override
	public void onCreate(Context context) {
		super.onCreate(context);
		messageBoxTree = new MessageBoxTree(context);
		messageBoxTree.setActionCallback(actionCallback);
		TreeManager.get().register(messageBoxTree);
		refreshImDataSource();
	}

	@Override
	public void refreshImDataSource() {
		// Skips building the IM source until the application reports true for init status 1.
		// messageListDataSource then stays null and every IM call is a no-op until
		// reinitImDataSource succeeds.
		if (!LazMessageApplication.getInstance().getInitStatus(1)) {
			return;
		}

		// Releases the old source before replacing it, so one model never holds two.
		if (null != messageListDataSource) {
			messageListDataSource.destroy();
			messageListDataSource = null;
		}

		messageListDataSource = new MessageListDataSource();
		messageListDataSource.setEventListener(new IMEventDispatcher(onMessageEventCallback));
	}

	@Override
	public void reinitImDataSource() {
		// Acts only when the IM source is missing, for example when the init check in onCreate
		// failed. A later call after init builds the source and loads IM data at once.
		if (null != messageListDataSource) {
			return;
		}

		refreshImDataSource();
		refreshIM();
	}

	@Override
	public void onDestroy() {
		if (null != messageListDataSource) {
			messageListDataSource.destroy();
			messageListDataSource = null;
		}

		// Unregisters the tree and calls updateCacheData on it, then nulls it so the guarded calls
		// below turn into no-ops.
		if (null != messageBoxTree) {
			TreeManager.get().unregister(messageBoxTree);
			messageBoxTree.updateCacheData();
			messageBoxTree = null;
		}
	}

	/**
	 * "1" loads inbox and IM and enables unread refresh, "12" loads only IM, and any other id,
	 * null included, loads only the inbox. This throws NullPointerException before onCreate or
	 * after onDestroy, because messageBoxTree is null then.
	 */
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
		messageBoxTree.setNodeId(sessionId);
		if (TextUtils.equals(sessionId, "1")) {
			showMessageCenter = true;
			needLoadInbox = true;
			needLoadIm = true;
		} else {
			showMessageCenter = false;
			if (TextUtils.equals(sessionId, "12")) {
				needLoadInbox = false;
				needLoadIm = true;
			} else {
				needLoadInbox = true;
				needLoadIm = false;
			}
		}
	}

	public void refreshInbox() {
		if (!needLoadInbox) {
			return;
		}

		if (messageBoxTree != null) {
			messageBoxTree.refreshMessage(sessionId);
		}
	}

	public void refreshIM() {
		if (!needLoadIm) {
			return;
		}

		// Records APM step 100 before the request, then 200 on success or 400 on error. The last
		// two are recorded only if remoteCallback is set when the result arrives.
		if (messageListDataSource != null) {
			LazMsgApmTrack.updateStep(mContext, 100);
			messageListDataSource.refresh(new OnGetIMCallback<Object,Void>() {
						@Override
						public void onSuccess(Object originData, Void object) {
							if (remoteCallback != null) {
								LazMsgApmTrack.updateStep(mContext, 200);
								remoteCallback.onShowImSuccess(mergeList());
							}
						}

						@Override
						public void onError(String errorCode, String errorMsg, Void object) {
							if (remoteCallback != null) {
								LazMsgApmTrack.updateStep(mContext, 400);
								// Error still reports mergeList, so the view keeps inbox items and
								// any IM items already held.
								remoteCallback.onShowImError(mergeList());
							}
						}
					});
		}
	}

	public void loadmoreInbox() {
		if (!needLoadInbox) {
			return;
		}
		if (messageBoxTree != null) {
			messageBoxTree.loadmoreMessage(sessionId);
		}
	}

	@Override
	public void loadmoreIM() {
		if (!needLoadIm) {
			return;
		}
		if (messageListDataSource != null) {
			// Same reporting as refreshIM, but without APM steps.
			messageListDataSource.loadMessage(new OnGetIMCallback<Object,Void>() {
						@Override
						public void onSuccess(Object originData, Void object) {
							if (remoteCallback != null) {
								remoteCallback.onShowImSuccess(mergeList());
							}
						}

						@Override
						public void onError(String errorCode, String errorMsg, Void object) {
							if (remoteCallback != null) {
								remoteCallback.onShowImError(mergeList());
							}
						}
					});
		}
	}

	public void clickMessage(MessageVO msg) {
		TreeManager.get().clickMessage(msg.getDataId());
	}

	public void deleteMessage(MessageVO msg) {
		TreeManager.get().deleteMessage(msg.getDataId());
	}

	public void deleteConverstaion(ConversationBO msg){
		if (messageListDataSource != null) {
			// Casts the wrapped origin data to ConversationDO, so a ConversationBO that wraps any
			// other type throws ClassCastException.
			com.taobao.message.common.inter.service.model.pdo.ConversationDO conversationDO = (com.taobao.message.common.inter.service.model.pdo.ConversationDO)msg.originData.getData();
			messageListDataSource.removeConversions(conversationDO, null);
		}
	}

	public void refreshLoginConfig(IUserLoginConfigDataSource.Callback callback) {
		// A new data source is made for each call, and the result goes straight to the caller's
		// callback without touching model state.
		UserLoginConfigConfigDataSource userLoginConfigConfigDataSource = new UserLoginConfigConfigDataSource();
		userLoginConfigConfigDataSource.queryUserStatus(callback);
	}

	public void markAllUnreadMessageByCode(String businessCode) {
		if (messageBoxTree == null) {
			return;
		}

		// Marks messages read through TreeManager and on this tree. The whole call is skipped
		// after onDestroy.
		TreeManager.get().markAllUnreadMesssage(businessCode);
		messageBoxTree.markAllUnreadMessage(businessCode);
	}

	public void clearAllUnreadMessage() {
		if (messageBoxTree == null) {
			return;
		}

		// clear all unread msg, include im
		StringBuilder codes = new StringBuilder();
		// Builds the single comma-separated string "2,3,4" sent in one request.
		codes.append("2").append(",")
				.append("3").append(",")
				.append("4");

		messageBoxTree.markAllUnreadMessage(codes.toString(), new LazMsgboxMtopListener() {

			@Override
			public void onResultSuccess(JSONObject responseData) {
				LLog.d(TAG, "clearAllUnreadMessage onResultSuccess");
				// The IM source and TreeManager are cleared only after the server call succeeds,
				// so a failed request leaves local unread state as it was.
				if (messageListDataSource != null) {
					messageListDataSource.clearAllUnread(null);
				}
				TreeManager.get().cleanAllUnreadMessage();
			}

			@Override
			public void onResultError(MtopResponse response, String errorCode) {
				LLog.d(TAG, "clearAllUnreadMessage onResultError " + errorCode);
				// A toast appears only when the response carries a non-empty message. Otherwise
				// the failure is only logged.
				if (response != null && !TextUtils.isEmpty(response.getRetMsg())) {
					Toast.makeText(mContext, response.getRetMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public void getFriendsRequest(LazMsgboxMtopListener handler) {
		LazMsgboxMtopRequest request = new LazMsgboxMtopRequest("mtop.lazada.relationship.getFriendsRequestCount", "1.0");
		request.needEcode = true;
		LazMsgboxMtopClient.startRequest(request, handler);
	}

	/**
	 * Session "1" merges inbox and IM newest first, "12" returns IM only, and any other id returns
	 * inbox only. Any exception is logged and the items added so far are returned, so the result
	 * is never null.
	 */
	private List<MessageVO> mergeList() {
		List<MessageVO> allList = new ArrayList<>();
		try {
			if (TextUtils.equals(sessionId, "1")) {
				List<MessageVO> originList = messageBoxTree.getMessageList();
				List<MessageVO> imList = getIMList();
				// With no inbox messages, the full IM list is used and the inbox is skipped.
				if (originList == null || originList.isEmpty()) {
					if (imList != null) {
						allList.addAll(imList);
					}
				} else {
					allList.addAll(originList);
					// While the inbox has more pages, IM items older than the last loaded inbox
					// item are held back. Example: the last inbox time is 50 and the IM times are
					// 90, 60, 40, so 90 and 60 are kept and the loop stops at 40. Because it
					// breaks at the first older item, any later IM item is dropped whatever its
					// time.
					if (!messageBoxTree.haveLoadComplete()) {
						MessageVO endItem = originList.get(originList.size() - 1);
						for (MessageVO item : imList) {
							if (item.getSendTime() < endItem.getSendTime()) {
								break;
							}
							allList.add(item);
						}
					} else {
						allList.addAll(imList);
					}
				}
				// Interleaves both sources by send time, newest first.
				Collections.sort(allList, comparator);
			} else if (TextUtils.equals(sessionId, "12")) {
				allList.addAll(getIMList());
			} else {
				allList.addAll(messageBoxTree.getMessageList());
			}
		} catch (Throwable e) {
			LLog.e(TAG, "merge list error", e);
		}
		return allList;
	}

	private List<MessageVO> getIMList() {
		if (messageListDataSource != null) {
			// When there is no IM source, returns an immutable empty list, so callers can addAll
			// it directly.
			return messageListDataSource.getBusinessList();
		}
		return Collections.emptyList();
	}

	/**
	 * Holds a single listener, so a later call replaces the earlier one. Null stops all
	 * forwarding, since every reporting path checks for it.
	 */
	public void setRemoteCallback(RemoteTreeCallback remoteCallback) {
		this.remoteCallback = remoteCallback;
	}

}

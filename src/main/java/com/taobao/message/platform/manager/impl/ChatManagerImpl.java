/*
 * Keeps a list of codes marked as chatting, and every add, remove and lookup locks this instance
 * so that concurrent callers see consistent contents.
 */
package com.taobao.message.platform.manager.impl;

import com.taobao.message.common.code.Code;
import com.taobao.message.platform.manager.ChatManager;

import java.util.ArrayList;
import java.util.List;

public class ChatManagerImpl implements ChatManager {
	private List<Code> mChatCodeList = new ArrayList<>();
	@Override
	public void add(Code code) {
		synchronized(this){
		    mChatCodeList.add(code);
		}
	}

	@Override
	public void remove(Code code) {
		synchronized(this){
			// List.remove drops only the first equal entry, so a code added twice stays chatting
			// until it is removed twice.
			mChatCodeList.remove(code);
		}
	}

	@Override
	public boolean isChatting(Code code) {
		synchronized(this){
			return mChatCodeList.contains(code);
		}
	}
}

/*
 * Keeps the toolbar's message badge in sync, the same way as the cart service but with a second
 * value, the view type, carried alongside the count. A process-wide singleton receives a local
 * broadcast with count and view type and pushes both to every live listener, while stored values
 * in shared preferences seed each new subscriber. init must run before subscribe; otherwise
 * seeding yields 0 and DOT, and no broadcasts arrive. Listeners are weakly held and drop out when
 * no longer referenced elsewhere.
 */
package com.zalnotra.android.base.appbar;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LazToolbarMsgService {

  /**
   * View-type values passed to listeners; DOT (0) is the default both when a broadcast lacks the
   * extra and when nothing is stored.
   */
  public static final int MESSAGE_VIEW_TYPE_DOT = 0;
  public static final int MESSAGE_VIEW_TYPE_NUM = 1;
  private static final String MESSAGE_CHANGED_BROADCAST_ACTION = "laz_message_item_count_change";
  private static final String MESSAGE_BROADCAST_EXTRA_ITEM = "laz_key_message_item_count";
  private static final String MESSAGE_SP_NAMESPACE = "laz_message_sp";
  private static final String MESSAGE_SP_ITEM_COUNT = "laz_key_message_item_count";
  private static final String MESSAGE_SP_ITEM_VIEW_TYPE = "laz_key_message_view_type";

  private boolean hasInit;
  private BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent != null && TextUtils.equals(MESSAGE_CHANGED_BROADCAST_ACTION
          , intent.getAction())) {
        int count = intent.getIntExtra(MESSAGE_BROADCAST_EXTRA_ITEM, 0);
        // The extra is read under the preference key name, and a missing extra falls back to DOT.
        int viewType = intent.getIntExtra(MESSAGE_SP_ITEM_VIEW_TYPE, MESSAGE_VIEW_TYPE_DOT);
        notifyMessageListener(count, viewType);
      }
    }
  };
  private SharedPreferences sharedPreferences;

  private static LazToolbarMsgService INSTANCE = new LazToolbarMsgService();

  private List<WeakReference<MessageChangedListener>> msgListeners = new ArrayList<>();

  private LazToolbarMsgService() {

  }

  public static LazToolbarMsgService getInstance() {
    return INSTANCE;
  }

  /**
   * Runs only once, like the cart service: later calls return early, and the application context
   * is used for both registration and preferences.
   */
  public void init(Context context) {
    if (hasInit) {
      return;
    }
    hasInit = true;
    if (!(context instanceof Application)) {
      context = context.getApplicationContext();
    }

    LocalBroadcastManager.getInstance(context).
        registerReceiver(receiver, new IntentFilter(MESSAGE_CHANGED_BROADCAST_ACTION));
    sharedPreferences = context.getSharedPreferences(MESSAGE_SP_NAMESPACE
        , Context.MODE_PRIVATE);
  }

  private int getMessageCount() {
    int count = 0;
    if (sharedPreferences != null) {
      count = sharedPreferences.getInt(MESSAGE_SP_ITEM_COUNT, 0);
    }
    return count;
  }

  /**
   * Returns 0, equal to DOT, when not initialized or when nothing is stored.
   */
  private int getMessageViewType() {
    int viewType = 0;
    if (sharedPreferences != null) {
      viewType =  sharedPreferences.getInt(MESSAGE_SP_ITEM_VIEW_TYPE, 0);
    }
    return viewType;
  }


  /**
   * After pruning cleared entries, the listener is seeded with the stored count and view type even
   * if already present; the identity comparison then prevents a duplicate entry.
   */
  public void subscribe(MessageChangedListener listener) {
    {
      Iterator<WeakReference<MessageChangedListener>> it = msgListeners.iterator();
      while (it.hasNext()) {
        WeakReference<MessageChangedListener> weakReference = it.next();
        if (weakReference.get() == null) {
          it.remove();
        }
      }
    }

    if (listener != null) {
      listener.onMessageChanged(getMessageCount(), getMessageViewType());
    }
    for (int i = 0; i < msgListeners.size(); i++) {
      if (msgListeners.get(i).get() == listener) {
        return;
      }
    }
    msgListeners.add(new WeakReference<>(listener));
  }

  public void unsubscribe(MessageChangedListener listener) {
    Iterator<WeakReference<MessageChangedListener>> it = msgListeners.iterator();
    while (it.hasNext()) {
      WeakReference<MessageChangedListener> weakReference = it.next();
      if (weakReference.get() == null || weakReference.get() == listener) {
        it.remove();
      }
    }
  }

  /**
   * Cleared entries are skipped but left in the list until the next subscribe or unsubscribe.
   */
  private void notifyMessageListener(int count, int viewType) {
    for (WeakReference<MessageChangedListener> weakReference : msgListeners) {
      MessageChangedListener messageListener = weakReference.get();
      if (messageListener != null) {
        messageListener.onMessageChanged(count, viewType);
      }
    }
  }

  public interface MessageChangedListener {
    void onMessageChanged(int count, int viewType);
  }
}

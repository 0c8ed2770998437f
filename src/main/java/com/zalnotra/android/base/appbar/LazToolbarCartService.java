/*
 * Keeps the toolbar's cart badge count in sync. A process-wide singleton listens for a local
 * broadcast carrying the new count and pushes it to every live listener, while the last stored
 * count is read from shared preferences to seed each new subscriber. init must run before
 * subscribe, or new subscribers are seeded with 0 and no broadcasts arrive. Listeners are held
 * through weak references, so a listener drops out once nothing else references it.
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

public class LazToolbarCartService {

  private static final String CART_CHANGED_BROADCAST_ACTION = "laz_cart_item_count_changed";
  private static final String CART_BROADCAST_EXTRA_ITEM = "laz_key_cart_item_count";
  private static final String CART_SP_NAMESPACE = "laz_checkout_sp";
  /**
   * Same key string as the broadcast extra, used here for the stored count.
   */
  private static final String CART_SP_ITEM_COUNT = "laz_key_cart_item_count";

  private boolean hasInit;
  private  BroadcastReceiver receiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent != null && TextUtils.equals(CART_CHANGED_BROADCAST_ACTION, intent.getAction())) {
        int count = intent.getIntExtra(CART_BROADCAST_EXTRA_ITEM, 0);
        notifyCartListener(count);
      }
    }
  };
  private SharedPreferences sharedPreferences;

  private static LazToolbarCartService INSTANCE = new LazToolbarCartService();

  private List<WeakReference<CartChangedListener>> cartListeners = new ArrayList<>();

  private LazToolbarCartService() {

  }

  public static LazToolbarCartService getInstance() {
    return INSTANCE;
  }

  /**
   * Runs once; later calls return early. Switching to the application context keeps the receiver
   * registration from holding an Activity for the life of the process.
   */
  public void init(Context context) {
    if (hasInit) {
      return;
    }
    hasInit = true;
    if (!(context instanceof Application)) {
      context = context.getApplicationContext();
    }

    LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(CART_CHANGED_BROADCAST_ACTION));
    sharedPreferences = context.getSharedPreferences(CART_SP_NAMESPACE, Context.MODE_PRIVATE);
  }

  private int getCartCount() {
    int count = 0;
    if (sharedPreferences != null) {
      count = sharedPreferences.getInt(CART_SP_ITEM_COUNT, 0);
    }
    return count;
  }

  /**
   * Cleared references are pruned first. The listener then gets the stored count immediately, even
   * when already subscribed, and the identity check afterwards keeps one entry per listener.
   */
  public void subscribe(CartChangedListener listener) {
    {
      Iterator<WeakReference<CartChangedListener>> it = cartListeners.iterator();
      while (it.hasNext()) {
        WeakReference<CartChangedListener> weakReference = it.next();
        if (weakReference.get() == null) {
          it.remove();
        }
      }
    }

    if (listener != null) {
      listener.onCartChanged(getCartCount());
    }
    for (int i = 0; i < cartListeners.size(); i++) {
      if (cartListeners.get(i).get() == listener) {
        return;
      }
    }
    cartListeners.add(new WeakReference<>(listener));
  }

  /**
   * Also prunes any cleared references it passes over.
   */
  public void unsubscribe(CartChangedListener listener) {
    Iterator<WeakReference<CartChangedListener>> it = cartListeners.iterator();
    while (it.hasNext()) {
      WeakReference<CartChangedListener> weakReference = it.next();
      if (weakReference.get() == null || weakReference.get() == listener) {
        it.remove();
      }
    }
  }

  /**
   * Skips cleared references without removing them; pruning happens only in subscribe and
   * unsubscribe.
   */
  private void notifyCartListener(int count) {
    for (WeakReference<CartChangedListener> weakReference : cartListeners) {
      CartChangedListener cartChangedListener = weakReference.get();
      if (cartChangedListener != null) {
        cartChangedListener.onCartChanged(count);
      }
    }
  }

  public interface CartChangedListener {
    void onCartChanged(int count);
  }
}

/*
 * Shows the user's messages as a row of tabs. Each tab is a MessageEntranceItem stored in
 * entranceItemList under its tab index, and it owns a backend query view model, a mark-read view
 * model, an adapter, and separate lists of backend rows and Room-cached rows. initView wires the
 * views, seeds tab 0 from the database cache, then calls checkToCurrentEntranceMsg, which attaches
 * that tab's adapter and, a frame later, queries the backend when needed. Each query result flows
 * through the tab's observer into updateMessageEntrances (first page only) and updateMessageList,
 * which merges backend pages with cached rows, writes backend rows to Room and refreshes the
 * adapter. Paging and pull-to-refresh come back through onLoadMore and onRefresh, which act on the
 * tab at currentEntranceIndex. The shared canScroll flag locks list scrolling from a refresh until
 * the next result arrives.
 */
package com.oblaren.reseller.messages;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Choreographer;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oblaren.reseller.R;
import com.oblaren.reseller.base.ResellerTopBarActivity;
import com.oblaren.reseller.messages.adapter.OrdersMessageItemAdapter;
import com.oblaren.reseller.messages.adapter.PromosMessageItemAdapter;
import com.oblaren.reseller.messages.constant.MessageConstant;
import com.oblaren.reseller.messages.dao.dbcache.DBMessageCacheHelper;
import com.oblaren.reseller.messages.dao.viewmodel.MessageDataViewModel;
import com.oblaren.reseller.messages.data.MessageEntrance;
import com.oblaren.reseller.messages.data.MessageItem;
import com.oblaren.reseller.messages.data.MessageMarkEntity;
import com.oblaren.reseller.messages.data.QueryMessageEntity;
import com.oblaren.reseller.messages.listener.MessageInsertListener;
import com.oblaren.reseller.messages.util.MessageUtil;
import com.oblaren.reseller.messages.view.MessageTypeView;
import com.oblaren.reseller.messages.viewmodel.MessageMarkViewModel;
import com.oblaren.reseller.messages.viewmodel.QueryMessageViewModel;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.ut.view.ExposureRecyclerView;
import com.oblaren.reseller.pdp.listener.OnLoadMoreListener;
import com.zalnotra.android.fastinbox.msg.LazMsgCenterActivity;
import com.zalnotra.android.fastinbox.tree.node.SessionVO;
import com.taobao.android.nav.Nav;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Messages activity supports multiple message type. <br/>
 * It use the {@link androidx.lifecycle.LiveData} technology to query the data , make changes accordingly.
 */
public class MessagesActivityNew extends ResellerTopBarActivity
    implements OnLoadMoreListener {

  /**
   * Holds the result of MessageUtil.getEnableNotification. The open-push prompt is shown only when
   * it is false, and in that case updateMessageEntrances keeps the header visible even with a
   * single tab.
   */
  boolean needShowOpenPush = true;
  View markAllRead;
  ExposureRecyclerView msgList;
  ExposureRecyclerView orderMsgList;
  LinearLayout messageEntrances;
  LinearLayout openPushContainer;
  SwipeRefreshLayout refreshLayout;
  View openPushClose;
  View messageHeader;
  View orderMessageContainer;
  View emptyButton;
  View loadingEmpty;
  private View chatLayout;
  /**
   * Read by every list layout manager created here. The refresh listener sets it false, and each
   * query result, successful or not, sets it back to true.
   */
  boolean canScroll = true;
  // to identify current selected entrance
  int currentEntranceIndex = 0;

  // determine the first time entering
  boolean isFirstEnter = true;
  /**
   * Room-backed store used to persist backend rows, to rewrite rows marked read and to read older
   * cached rows on load-more. It is created after tab 0 is set up, which works because tab 0's
   * observers only reach it after later callbacks.
   */
  MessageDataViewModel messageDaoVM;
  /**
   * Keyed by tab index, the same index used by currentEntranceIndex and by the child views of
   * messageEntrances. An entry can be absent while its Room lookup in createOtherEntranceViewModel
   * is pending, so lookups must handle null.
   */
  public HashMap<Integer, MessageEntranceItem> entranceItemList;

  @Override
  public void initView(@Nullable Bundle savedInstanceState) {
    // The order matters: initMsgList finds messageHeader and the lists that initOpenPushView and
    // checkToCurrentEntranceMsg use. refreshLayout must exist before the first query result
    // reaches the observer that stops refreshing.
    super.initView(savedInstanceState);
    setContentView(R.layout.activity_messages);
    initMsgList();
    initDefaultMessageEntrance(null);
    initMessageDaoVM();
    initOpenPushView();
    initRefreshView();
    initLoadingEmpty();
    checkToCurrentEntranceMsg();
  }

  @Override
  public String modifyPageTitle() {
    return getString(R.string.messages);
  }

  void initMessageDaoVM() {
    messageDaoVM = new ViewModelProvider(this).get(MessageDataViewModel.class);
  }

  /**
   * Returns the item for a tab index, or null when none has been created. The map is created
   * lazily, so a first call does not fail on a null map.
   */
  MessageEntranceItem findMessageEntranceItem(int index){
    if (entranceItemList == null){
      entranceItemList = new HashMap<>();
    }

    return entranceItemList.get(index);
  }

  /**
   * initial the default create MessageEntranceItem with default cache message data
   */
  MessageEntranceItem initDefaultMessageEntrance(MessageEntrance entrance){
    if (entranceItemList == null){
      entranceItemList = new HashMap<>();
    }

    // Tab 0 is created before the server has sent any tab list. It has a null entrance and the
    // cache the helper returns for task type 3, so cached rows can appear at once.
    createMessageEntranceItem(0, entrance, DBMessageCacheHelper.getInstance().getMessagesMap(3));
    // The start time comes from the launching Intent's data Uri. A missing or empty parameter
    // becomes "-1", the value updateMessageList checks before it shows the no-more footer.
    String newestTimeStampToQuery = getIntent().getData().getQueryParameter("currentNewestTimeStamp");
    if (TextUtils.isEmpty(newestTimeStampToQuery)){
      newestTimeStampToQuery = "-1";
    }

    MessageEntranceItem defaultItem = findMessageEntranceItem(0);
    // Set after creation because createMessageEntranceItem already copied the item's own timestamp
    // into the view model; both must hold the launch value before the first request.
    if (defaultItem != null){
      defaultItem.currentNewestTimeStamp = newestTimeStampToQuery;
      defaultItem.getMessageViewModel().setStartTime(newestTimeStampToQuery);
    }

    return defaultItem;
  }

  /**
   * Builds the item for a tab index, replacing any earlier one at that index, and wires its two
   * view models and an adapter. The dbCache list becomes both the item's cached rows and its first
   * display list. If the item ends up with no display data, checkToCurrentEntranceMsg queries the
   * backend instead.
   */
  MessageEntranceItem createMessageEntranceItem(int index, MessageEntrance entrance, List<MessageItem> dbCache){
    if (entranceItemList == null){
      entranceItemList = new HashMap<>();
    }

    MessageEntranceItem entranceItem = new MessageEntranceItem();
    if (entrance == null){
      // means default created cache entrance
      entranceItem.setMessageTaskType("3");
      entranceItem.addDBData(dbCache);
      entranceItem.setMessageDatas(dbCache);
    } else {
      entranceItem.setMessageTaskType(""+entrance.messageTaskType);
      entranceItem.addDBData(dbCache);
      entranceItem.setMessageDatas(dbCache);
    }

    entranceItem.setEntrance(entrance);

    if (entranceItem.getMessageViewModel() == null){
      QueryMessageViewModel currentQueryMsgVM = new QueryMessageViewModel();
      // The query view model uses the entrance's task type, or 3 for the default entrance.
      currentQueryMsgVM.setMessageTaskType(entrance == null ? 3 : entrance.messageTaskType);
      // The observer is bound to this activity's lifecycle. Every emission, including failures,
      // re-enables scrolling and stops the refresh spinner; only successful results update the
      // tabs (on the first page) and the list.
      currentQueryMsgVM.addObserver(this, new Observer<QueryMessageEntity>() {
        @Override
        public void onChanged(QueryMessageEntity queryMessageEntity) {
          if (queryMessageEntity.liveDataState == LiveDataStatus.TYPE_DATA_SUCCESS) {
            if (queryMessageEntity.isFirstPage) {
              updateMessageEntrances(queryMessageEntity);
            }
            updateMessageList(queryMessageEntity);
          }
          canScroll=true;
          refreshLayout.setRefreshing(false);
        }
      });
      currentQueryMsgVM.setStartTime(entranceItem.currentNewestTimeStamp);
      entranceItem.setMessageViewModel(currentQueryMsgVM);
    }

    if (entranceItem.getMessageMarkViewModel() == null){
      MessageMarkViewModel currentMessageMarkViewModel = new MessageMarkViewModel();
      // For each id the server confirms, matching rows in the tab's current display list get
      // status "1", rows that came from Room are rewritten there, and one adapter position is
      // refreshed. Example: ids ["a"] with "a" at position 4 sets that row to "1" and calls
      // notifyItemChanged(4). Blank ids are skipped.
      currentMessageMarkViewModel.addObserver(this, new Observer<MessageMarkEntity>() {
        @Override
        public void onChanged(MessageMarkEntity messageMarkEntity) {
          if(messageMarkEntity.liveDataState == LiveDataStatus.TYPE_DATA_SUCCESS){
            List<String> messageIds = messageMarkEntity.messageIds;
            if (messageIds != null && messageIds.size()>0){
              for (String requestMessageId:messageIds) {
                if (TextUtils.isEmpty(requestMessageId)){
                  continue;
                }
                int needUpdateIndex = -1;
                List<MessageItem> datas = entranceItem.getMessageDatas();
                if (datas != null && datas.size()> 0){
                  for(MessageItem item: datas){
                    if (requestMessageId.equals(item.messageId)){
                      // match , should update this
                      // update status flag
                      item.status = "1";
                      // needUpdateIndex keeps the position found for the last matching row, so
                      // only one position per id is refreshed.
                      needUpdateIndex = datas.indexOf(item);

                      // update room
                      if (messageDaoVM != null && item.fromDB){
                        messageDaoVM.insert(item, null);
                      }
                    }
                  }
                }
                if (needUpdateIndex >=0 && datas.size()>needUpdateIndex){
                  RecyclerView.Adapter adapter = entranceItem.getMessageAdapter();
                  adapter.notifyItemChanged(needUpdateIndex);
                }
              }
            }
          }
        }
      });

      entranceItem.setMessageMarkViewModel(currentMessageMarkViewModel);
    }

    if (entranceItem.messageAdapter == null){
      // isNeedSpecialUI picks the order-style adapter, shown in orderMsgList; otherwise the
      // promo-style adapter for msgList is used. Both report load-more to this activity and clicks
      // to the entry item.
      if (!entranceItem.isNeedSpecialUI()){
        PromosMessageItemAdapter msgAdapter = new PromosMessageItemAdapter(entranceItem.getMessageDatas());
        msgAdapter.setMessageViewModel(entranceItem.getMessageViewModel());
        msgAdapter.setOnLoadMoreListener(this);
        msgAdapter.setMessageClickListener(entranceItem);
        entranceItem.messageAdapter = msgAdapter;
      } else {
        OrdersMessageItemAdapter msgAdapter = new OrdersMessageItemAdapter(entranceItem.getMessageDatas());
        msgAdapter.setMessageViewModel(entranceItem.getMessageViewModel());
        msgAdapter.setOnLoadMoreListener(this);
        msgAdapter.setMessageClickListener(entranceItem);
        entranceItem.messageAdapter = msgAdapter;
      }
    }

    // Replaces any item already stored at this index, so its earlier view models and adapter are
    // no longer reachable from the map.
    entranceItemList.put(index, entranceItem);

    return entranceItem;
  }

  void initOpenPushView() {
    openPushContainer = findViewById(R.id.open_msg_push_container);
    openPushClose = findViewById(R.id.open_msg_push_close);
    needShowOpenPush = MessageUtil.getEnableNotification(this);
    // messageHeader comes from initMsgList, so this method must run after it.
    if (!needShowOpenPush) {
      messageHeader.setVisibility(View.VISIBLE);
      openPushContainer.setVisibility(View.VISIBLE);
    } else {
      openPushContainer.setVisibility(View.GONE);
    }

    openPushContainer.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            try{
              // Sets both the platform extra names and the older app_package/app_uid pair, which
              // earlier Android releases' notification settings screens read.
              Intent intent = new Intent();
              intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");

              intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
              intent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);

              intent.putExtra("app_package", getPackageName());
              intent.putExtra("app_uid", getApplicationInfo().uid);

              startActivity(intent);
            } catch (Exception e){
              e.printStackTrace();
              // fall back to the app details settings page
              Intent intent = new Intent();
              intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
              intent.setData(Uri.fromParts("package", getPackageName(), null));
              startActivity(intent);
            }

          }
        });
    openPushClose.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Hides the prompt only for this screen instance; needShowOpenPush keeps its value.
            openPushContainer.setVisibility(View.GONE);
          }
        });
  }

  void initLoadingEmpty() {
    loadingEmpty = findViewById(R.id.loading_empty);
    // Stays hidden until showLoadingEmpty runs for an empty first page.
    loadingEmpty.setVisibility(View.GONE);
    emptyButton = findViewById(R.id.empty_button);
    emptyButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Routes through Nav to a fixed URI.
            Nav.from(v.getContext()).toUri("https://native.m.shop.example/main_tab?tabPos=0");
          }
        });
  }

  void initRefreshView() {
    refreshLayout = findViewById(R.id.message_refresh);
    // When the layout has no refresh view, pull-to-refresh is not wired.
    if (refreshLayout != null) {
      int refresh_color = ContextCompat.getColor(AppContext.getContext(), R.color.main_scheme);
      int[] mColorSchemeResources = {refresh_color};
      refreshLayout.setColorSchemeColors(mColorSchemeResources);
      refreshLayout.setOnRefreshListener(
          new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
              // Locks scrolling while the refresh request is in flight; the query observer unlocks
              // it.
              canScroll = false;
              refreshMsgData();
            }
          });
    }
  }

  void initMsgList() {

    markAllRead = findViewById(R.id.mark_all_read);
    markAllRead.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            markAllRead();
          }
        });

    // Chats are not shown as a list here. Tapping opens the chat center activity with a fixed node
    // and data id "12" and an empty-state tip.
    chatLayout = findViewById(R.id.chat_msg);
    chatLayout.setOnClickListener(
        view -> {
          SessionVO sessionVO = new SessionVO();
          sessionVO.setEmptyTip(
              "Once you start a new conversation with a seller about a product,"
                  + " you\'ll see it listed here.");
          sessionVO.setNodeId("12");
          sessionVO.setDataId("12");
          sessionVO.setTitle("Chats");
          LazMsgCenterActivity.launchActivity(view.getContext(), sessionVO);
        });
    messageHeader = findViewById(R.id.message_header);
    messageEntrances = findViewById(R.id.message_entrance_container);

    // default message item list
    msgList = findViewById(R.id.message_list);

    // order message list
    orderMessageContainer = findViewById(R.id.order_message_container);
    orderMsgList = findViewById(R.id.order_message_list);
    // vertical scrolling of both lists follows canScroll
    msgList.setLayoutManager(
        new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
          @Override
          public boolean canScrollVertically() {
            return canScroll;
          }
        });
    orderMsgList.setLayoutManager(
        new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
          @Override
          public boolean canScrollVertically() {
            return canScroll;
          }
        });

    // Only the promo list gets a divider.
    DividerItemDecoration itemDecoration =
        new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    itemDecoration.setDrawable(getResources().getDrawable(R.drawable.drawable_msg_list_divider));
    msgList.addItemDecoration(itemDecoration);
  }

  /**
   * Rebuilds the tab's display list with backend rows first and, only when hasNoMoreData is true,
   * the cached Room rows after them. Example: 7 backend rows and 20 cached rows give a 27-row list
   * with the cached rows at positions 7 to 26. With false, the list is just the 7 backend rows.
   */
  void updateMessageListInner(MessageEntranceItem entranceItem, QueryMessageEntity queryMessageEntity, boolean hasNoMoreData){
    if (entranceItem == null){
      return;
    }

    RecyclerView.Adapter currentAdapter = entranceItem.getMessageAdapter();
    List<MessageItem> currentListData = new ArrayList<>();
    for (MessageItem item : entranceItem.getRequestData()){
      currentListData.add(item);
    }

    if (hasNoMoreData && entranceItem.getDbData() != null && entranceItem.getDbData().size()>0){
      for (MessageItem item : entranceItem.getDbData()){
        currentListData.add(item);
      }
    }

    entranceItem.setMessageDatas(currentListData);

    // View and adapter changes are posted to the main thread so this works whichever thread calls
    // it, including the Room insert callback in updateMessageList.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        // The adapter's class, not isNeedSpecialUI, decides which list is shown.
        if (currentAdapter instanceof OrdersMessageItemAdapter){
          msgList.setVisibility(View.GONE);
          orderMessageContainer.setVisibility(View.VISIBLE);
          ((OrdersMessageItemAdapter) currentAdapter).setDatas(currentListData);
        } else if (currentAdapter instanceof PromosMessageItemAdapter){
          msgList.setVisibility(View.VISIBLE);
          orderMessageContainer.setVisibility(View.GONE);
          ((PromosMessageItemAdapter) currentAdapter).setDatas(currentListData);
        }
        currentAdapter.notifyDataSetChanged();

        // delay check
        Choreographer.getInstance().postFrameCallbackDelayed(new Choreographer.FrameCallback() {
          @Override
          public void doFrame(long frameTimeNanos) {
            if (exposureContainerView != null) {
              exposureContainerView.doCheck();
            }
          }
        }, 500);
      }
    });
  }

  /**
   * Appends a batch of cached rows from onLoadMore to the current tab, then redisplays backend
   * rows followed by all cached rows. It runs on the main thread, where LiveData observers are
   * called.
   */
  void updateMessageListByDBData(List<MessageItem> dbCacheData){
    if (dbCacheData == null || dbCacheData.size()==0){
      return;
    }

    markAllRead.setVisibility(View.VISIBLE);
    MessageEntranceItem entranceItem = findMessageEntranceItem(currentEntranceIndex);

    if (entranceItem == null) {
      return;
    }
    entranceItem.addDBData(dbCacheData);
    RecyclerView.Adapter currentAdapter = entranceItem.getMessageAdapter();

    // requestData may not exist yet when cached rows load before any backend page, so an empty
    // list is created before copying.
    if (entranceItem.requestData == null){
      entranceItem.requestData = new ArrayList<>();
    }
    List<MessageItem> currentData = new ArrayList<>(entranceItem.getRequestData());
    List<MessageItem> currentDBData = entranceItem.getDbData();
    if (currentDBData != null && currentDBData.size() > 0) {
      currentData.addAll(entranceItem.getDbData());
    }
    entranceItem.setMessageDatas(currentData);

    if (currentAdapter instanceof OrdersMessageItemAdapter){
      msgList.setVisibility(View.GONE);
      orderMessageContainer.setVisibility(View.VISIBLE);
      ((OrdersMessageItemAdapter) currentAdapter).setDatas(currentData);
    } else if (currentAdapter instanceof PromosMessageItemAdapter){
      msgList.setVisibility(View.VISIBLE);
      orderMessageContainer.setVisibility(View.GONE);
      ((PromosMessageItemAdapter) currentAdapter).setDatas(currentData);
    }
    currentAdapter.notifyDataSetChanged();
  }

  void updateMessageList(QueryMessageEntity queryMessageEntity) {
    if (queryMessageEntity == null) {
      return;
    }

    MessageEntranceItem entranceItem = findMessageEntranceItem(currentEntranceIndex);

    // An empty page means one of two things: no data at all (the empty view appears only on page 0
    // with nothing shown), or the end of paging after earlier pages.
    if (queryMessageEntity.messageList == null  || queryMessageEntity.messageList.size() == 0) {
      // show loading empty
      // if no data return in first page, show empty view
      if (entranceItem.getMessageViewModel().pageIndex == 0 && (entranceItem.getMessageDatas() == null || entranceItem.getMessageDatas().size() == 0)){
        showLoadingEmpty();
      }
      // 最后一条显示为没有更多数据
      if (entranceItem.getRequestData() != null && entranceItem.getRequestData().size()>0){
        if (entranceItem.getMessageViewModel().startTime.equals("-1")) {
          if (entranceItem.isNeedSpecialUI()){
            ((OrdersMessageItemAdapter)entranceItem.getMessageAdapter()).setHasNoMoreData(true);
            entranceItem.getMessageAdapter().notifyItemChanged(entranceItem.messageDatas.size());
          } else {
            ((PromosMessageItemAdapter)entranceItem.getMessageAdapter()).setHasNoMoreData(true);
            entranceItem.getMessageAdapter().notifyItemChanged(entranceItem.messageDatas.size());
          }
        }
        MessageItem[] items = new MessageItem[entranceItem.requestData.size()];
        entranceItem.requestData.toArray(items);
        messageDaoVM.insert(null, items);
      }
      return;
    }
    dismissLoadingEmpty();
    int receivedSize = queryMessageEntity.messageList.size();
    // A first page replaces earlier backend rows; later pages append to them.
    if (queryMessageEntity.isFirstPage) {
      // reset request data list
      entranceItem.clearRequestData();
      entranceItem.addRequestData(queryMessageEntity);
    } else {
      entranceItem.addRequestData(queryMessageEntity);
    }

    markAllRead.setVisibility(View.VISIBLE);

    // A short page is the last one. Example: with pageSize 20, receiving 7 rows ends paging, while
    // receiving 20 leaves more to load.
    if (receivedSize < entranceItem.getMessageViewModel().pageSize){
      // has no more data return from backend

      // 根据是否开头reload 开头显示spinner 开头没有显示 no more
      if (entranceItem.getMessageViewModel().startTime.equals("-1")) {
        if (entranceItem.isNeedSpecialUI()) {
          ((OrdersMessageItemAdapter) entranceItem.getMessageAdapter()).setHasNoMoreData(true);
          entranceItem.getMessageAdapter().notifyItemChanged(entranceItem.messageDatas.size());
        } else {
          ((PromosMessageItemAdapter) entranceItem.getMessageAdapter()).setHasNoMoreData(true);
          entranceItem.getMessageAdapter().notifyItemChanged(entranceItem.messageDatas.size());
        }
      }

      // save request data to room database, then update ui with db data appended
      MessageItem[] items = new MessageItem[entranceItem.requestData.size()];
      entranceItem.requestData.toArray(items);

      // The merged list with cached rows is shown only after the insert finishes, through this
      // listener.
      messageDaoVM.insert(
          new MessageInsertListener() {
            @Override
            public void onInsertFinish() {
              updateMessageListInner(entranceItem, queryMessageEntity, true);
            }
          },
          items);
      return;
    }

    // update message list source inner
    updateMessageListInner(entranceItem, queryMessageEntity, false);
  }

  /**
   * Syncs the tab strip with the entrance list from a first-page result. If the list matches the
   * existing items by position, title and task type, the existing views are updated in place.
   * Otherwise the views are rebuilt, and after the first time every item is recreated.
   */
  void updateMessageEntrances(QueryMessageEntity queryMessageEntity) {
    if (queryMessageEntity == null) {
      return;
    }

    // A null or empty entrance list leaves the tabs and header unchanged.
    if (queryMessageEntity.entrance != null && queryMessageEntity.entrance.size() != 0) {
      // A single tab hides the strip; the header stays only while the open-push prompt needs it.
      if (queryMessageEntity.entrance.size() == 1) {
        messageEntrances.setVisibility(View.GONE);
        if (!needShowOpenPush) {
          messageHeader.setVisibility(View.GONE);
        }
      } else {
        messageHeader.setVisibility(View.VISIBLE);
        messageEntrances.setVisibility(View.VISIBLE);
      }

      // On first entry tab 0 was created without an entrance. Giving it the server's first
      // entrance lets canReuseEntrance compare it on later results.
      if (isFirstEnter && entranceItemList.get(0) != null && entranceItemList.get(0).getEntrance() == null){
        entranceItemList.get(0).setEntrance(queryMessageEntity.entrance.get(0));
      }

      if (canReuseEntrance(queryMessageEntity)) {
        for (int typeTabIndex = 0; typeTabIndex< queryMessageEntity.entrance.size(); typeTabIndex++) {
          MessageEntrance entrance = queryMessageEntity.entrance.get(typeTabIndex);
          entrance.selected = currentEntranceIndex == typeTabIndex;
          View messageTypeView = messageEntrances.getChildAt(typeTabIndex);
          if (messageTypeView instanceof MessageTypeView) {
            ((MessageTypeView) messageTypeView).updateMessageTypeData(entrance);
          }
        }
      } else {

        // On first entry the default tab 0 is kept so its cached rows survive; later rebuilds drop
        // every item and recreate them.
        if (!isFirstEnter){
          entranceItemList.clear();
        }

        messageEntrances.removeAllViews();
        for (MessageEntrance entrance : queryMessageEntity.entrance) {
          if (entrance == null){
            continue;
          }


          // The position comes from indexOf, the first element equal to this entrance.
          int messageTypeIndex = queryMessageEntity.entrance.indexOf(entrance);

          // Tabs after the first are always created from Room; tab 0 is created only when the
          // default item was cleared above.
          if (messageTypeIndex > 0) {
            // multiple entrance
            createOtherEntranceViewModel(messageTypeIndex, entrance);
          } else if (!isFirstEnter){
            // when entrance from one to multiple
            createOtherEntranceViewModel(messageTypeIndex, entrance);
          }

          MessageTypeView messageTypeView = new MessageTypeView(AppContext.getContext());
          entrance.selected = currentEntranceIndex == messageTypeIndex;
          messageTypeView.updateMessageTypeData(entrance);
          messageTypeView.fitScreenWidth(queryMessageEntity.entrance.size());
          messageTypeView.setOnClickListener(v -> {
            // chats message, special for this
            if (messageTypeIndex == 1){
              // Tab 1 never becomes the current tab. Tapping it opens the chat center with the
              // same fixed session as chatLayout.
              SessionVO sessionVO = new SessionVO();
              sessionVO.setEmptyTip("Once you start a new conversation with a seller about a product,"
                  + " you\'ll see it listed here.");
              sessionVO.setNodeId("12");
              sessionVO.setDataId("12");
              sessionVO.setTitle("Chats");
              LazMsgCenterActivity.launchActivity(v.getContext(), sessionVO);
            } else {
              // The index is set first because updateEntranceSelectStatus and
              // checkToCurrentEntranceMsg both read it.
              currentEntranceIndex = messageTypeIndex;
              updateEntranceSelectStatus(queryMessageEntity);
              // The empty view belongs to the tab left behind; the new tab shows its own.
              dismissLoadingEmpty();
              checkToCurrentEntranceMsg();
            }
          });
          messageEntrances.addView(messageTypeView);
        }

        // Set only after a rebuild, so a first result that can reuse the existing entrances leaves
        // the flag true.
        isFirstEnter = false;
      }
    }
  }

  /**
   * Marks only the tab at currentEntranceIndex as selected and pushes that state to the child view
   * at the same position; children that are not a MessageTypeView are skipped.
   */
  void updateEntranceSelectStatus(QueryMessageEntity queryMessageEntity){
    for (int typeTabIndex = 0; typeTabIndex<queryMessageEntity.entrance.size(); typeTabIndex++){
      MessageEntrance entrance =  queryMessageEntity.entrance.get(typeTabIndex);
      entrance.selected = currentEntranceIndex == typeTabIndex;
      View messageTypeView = messageEntrances.getChildAt(typeTabIndex);
      if (messageTypeView instanceof MessageTypeView) {
        ((MessageTypeView) messageTypeView).updateMessageTypeData(entrance);
      }
    }
  }

  QueryMessageViewModel getCurrentSelectViewModel(){
    if (entranceItemList == null){
      return null;
    }
    QueryMessageViewModel currentViewModel = null;

    // The map is keyed 0..n-1, but an entry may still be missing while it is being recreated.
    // Otherwise null is returned and callers skip the query.
    if (currentEntranceIndex < entranceItemList.size()){
      MessageEntranceItem currentItem = entranceItemList.get(currentEntranceIndex);
      if (currentItem != null){
        currentViewModel = currentItem.getMessageViewModel();
      }
    }
    return currentViewModel;
  }

  /**
   * The parameter shadows the field of the same name and names the slot to fill, not the selected
   * tab. The item is built when Room first answers with the newest cached rows for the entrance's
   * task type.
   */
  void createOtherEntranceViewModel(int currentEntranceIndex, MessageEntrance entrance){
    if (entrance == null){
      return;
    }

    LiveData<List<MessageItem>> messages = messageDaoVM.getLastNewestMessage(""+entrance.messageTaskType);
    messages.observe(this, new Observer<List<MessageItem>>() {
      @Override
      public void onChanged(List<MessageItem> messageItems) {
        // With no cached rows the timestamp stays "-1". Otherwise it is the first returned row's
        // sendTime, and each row is flagged fromDB so paging and mark-read treat it as cached.
        String currentNewestTimeStamp = "-1";
        if (messageItems != null && messageItems.size()>0){
          currentNewestTimeStamp = messageItems.get(0).sendTime;
          for (MessageItem itemCache : messageItems){
            itemCache.fromDB = true;
          }
        }
        // The observer removes itself so later Room changes do not rebuild the item and discard
        // its state.
        messages.removeObserver(this);
        // The item is created inside this callback, so it exists in entranceItemList only from
        // this point on.
        MessageEntranceItem entranceItem = createMessageEntranceItem(currentEntranceIndex, entrance, messageItems);
        entranceItem.currentNewestTimeStamp = currentNewestTimeStamp;
      }
    });
  }

  /**
   * check contains all entrances same with current available
   */
  boolean canReuseEntrance(QueryMessageEntity queryCurrentEntity){
    // Returns true only when the result has exactly as many entrances as there are items and each
    // position has the same title and task type. Example: items [A/1, B/2] against the result
    // [A/1, B/3] fail at position 1.
    if (entranceItemList == null){
      return false;
    }

    if (queryCurrentEntity == null || queryCurrentEntity.entrance == null){
      return false;
    }

    if (queryCurrentEntity.entrance.size() != entranceItemList.size()){
      return false;
    }

    // checked size the same
    for (int checkedEntranceIndex = 0, size = entranceItemList.size(); checkedEntranceIndex<size; checkedEntranceIndex++){
      MessageEntrance oldNode = entranceItemList.get(checkedEntranceIndex).getEntrance();
      MessageEntrance newNode = queryCurrentEntity.entrance.get(checkedEntranceIndex);
      if (oldNode == null || newNode == null || !oldNode.title.equals(newNode.title) || oldNode.messageTaskType != newNode.messageTaskType){
        return false;
      }
    }

    return true;
  }

  /**
   * Attaches the current tab's adapter to the list its type needs, with a fresh layout manager
   * that honours canScroll. After 100 ms, on a frame callback, it decides whether to query the
   * backend.
   */
  void checkToCurrentEntranceMsg(){
    if (entranceItemList == null){
      return;
    }

    MessageEntranceItem entranceItem = entranceItemList.get(currentEntranceIndex);

    if (entranceItem == null){
      return;
    }
    if (!entranceItem.isNeedSpecialUI()) {
      msgList.setVisibility(View.VISIBLE);
      orderMessageContainer.setVisibility(View.GONE);
      msgList.setLayoutManager(
          new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
              return canScroll;
            }
          });
      msgList.setAdapter(entranceItem.getMessageAdapter());
    } else {
      msgList.setVisibility(View.GONE);
      orderMessageContainer.setVisibility(View.VISIBLE);
      orderMsgList.setLayoutManager(
          new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
              return canScroll;
            }
          });
      orderMsgList.setAdapter(entranceItem.getMessageAdapter());
    }

    // whether request data from backend
    Choreographer.getInstance().postFrameCallbackDelayed(new Choreographer.FrameCallback(){
      @Override
      public void doFrame(long frameTimeNanos) {
        QueryMessageViewModel currentViewModel;
        // With rows shown, the backend is queried only while the tab is still on page 0 and its
        // last row came from Room. Returning to a tab whose last row came from the backend does
        // not query again. An empty tab always queries.
        if (entranceItem.getMessageDatas() != null && entranceItem.getMessageDatas().size() != 0){
          // tried to query backend items later, for use local items first
          if (entranceItem.lastMessageFromDB() && entranceItem.getMessageViewModel().pageIndex == 0){
            currentViewModel = getCurrentSelectViewModel();
            if (currentViewModel != null && currentViewModel.pageIndex == 0){
              currentViewModel.requestQueryMessage();
            }
          }
        } else {
          // no message yet, need query message from backend
          currentViewModel = getCurrentSelectViewModel();
          if (currentViewModel != null){
            currentViewModel.requestQueryMessage();
          }
        }
      }
    }, 100);
  }

  /**
   * Pull-to-refresh entry point; it delegates to onRefresh.
   */
  void refreshMsgData() {
    onRefresh();
  }

  /**
   * Returns page constants that the base class reads.
   */
  @Override
  public String utPageName() {
    return MessageConstant.PAGE_NAME_MESSAGES;
  }

  @Override
  public String utPageSpm() {
    return MessageConstant.SPM_AB_MESSAGES;
  }

  /**
   * Exposure checking is enabled, with message_list_container as its container, which
   * updateMessageListInner rechecks after each update.
   */
  @Override
  public boolean needExposurePage() {
    return true;
  }

  @Override
  public boolean needLoadingView() {
    return false;
  }

  @Override
  public boolean needSearchIconView() {
    return false;
  }

  @Override
  public int obtainExposureContainerId() {
    return R.id.message_list_container;
  }

  @Override
  public void onLoadMore() {
    // Paging reads more cached rows from Room while the last shown row came from Room and the
    // no-more footer is not set. Otherwise it asks the backend, but only when the view model
    // allows another request.
    MessageEntranceItem entranceItem = findMessageEntranceItem(currentEntranceIndex);
    boolean needSpecialUI = entranceItem.isNeedSpecialUI();
    boolean disableShowNomore = needSpecialUI?((OrdersMessageItemAdapter)entranceItem.getMessageAdapter()).isHasNoMoreData():((PromosMessageItemAdapter)entranceItem.getMessageAdapter()).isHasNoMoreData();
    // load remaining local items first, otherwise request backend
    if (entranceItem.lastMessageFromDB() && !disableShowNomore) {
      if (messageDaoVM != null) {
          // Asks Room for up to 10 more rows of this task type, keyed by the last shown row's
          // sendTime.
          LiveData<List<MessageItem>> messages = messageDaoVM.getRemainMessage(entranceItem.messageTaskType,
              entranceItem.getLastMessageItem().sendTime, 10);
          messages.observe(this, new Observer<List<MessageItem>>() {
                @Override
                public void onChanged(List<MessageItem> messageItems) {
                  for (MessageItem item : messageItems) {
                    item.fromDB = true;
                  }
                  // An empty batch means the cache is used up, so the footer switches to no-more;
                  // updateMessageListByDBData then returns without changes.
                  if (messageItems.size() == 0) {
                    if (entranceItem.isNeedSpecialUI()) {
                      ((OrdersMessageItemAdapter) entranceItem.getMessageAdapter()).setHasNoMoreData(true);
                      entranceItem.getMessageAdapter().notifyItemChanged(entranceItem.messageDatas.size());
                    } else {
                      ((PromosMessageItemAdapter) entranceItem.getMessageAdapter()).setHasNoMoreData(true);
                      entranceItem.getMessageAdapter().notifyItemChanged(entranceItem.messageDatas.size());
                    }
                  }
                  updateMessageListByDBData(messageItems);
                  // Removing this activity's observers makes the query one-shot, so each load-more
                  // reads a single batch.
                  messages.removeObservers(MessagesActivityNew.this);
                }
              });
      }
    } else {
      QueryMessageViewModel current = getCurrentSelectViewModel();
      if (current != null && current.canDoLoadMoreRequest()){
        current.requestQueryMessage();
      }
    }
  }

  @Override
  public void onRefresh() {
    // Drops cached rows so the refreshed list holds only backend pages until the last page appends
    // the cache again, then clears the no-more footer. Does nothing when the current tab has no
    // view model.
    QueryMessageViewModel current = getCurrentSelectViewModel();
    if (current != null) {
      MessageEntranceItem entranceItem = entranceItemList.get(currentEntranceIndex);
      if (entranceItem == null) {
        return;
      }
      entranceItem.clearDBData();
      current.refreshMessageList();
      // pull to refresh , all should showMoreData
      if (entranceItem.isNeedSpecialUI()){
        ((OrdersMessageItemAdapter)entranceItem.getMessageAdapter()).setHasNoMoreData(false);
      } else {
        ((PromosMessageItemAdapter)entranceItem.getMessageAdapter()).setHasNoMoreData(false);
      }
    }
  }

  /**
   * Hides both lists behind the empty view.
   */
  void showLoadingEmpty() {
    if (loadingEmpty != null) {
      loadingEmpty.setVisibility(View.VISIBLE);
    }
    msgList.setVisibility(View.GONE);
    orderMsgList.setVisibility(View.GONE);
  }

  void dismissLoadingEmpty() {
    if (loadingEmpty != null) {
      loadingEmpty.setVisibility(View.GONE);
    }
    // Both lists become visible; orderMessageContainer's visibility, set elsewhere, still decides
    // which one is on screen.
    msgList.setVisibility(View.VISIBLE);
    orderMsgList.setVisibility(View.VISIBLE);
  }

  /**
   * Collects the ids of rows in the current tab whose status is "0" and sends them in one request;
   * the mark observer later sets each row to "1". Nothing is sent when no row is unread.
   */
  void markAllRead() {
    MessageEntranceItem entranceItem = entranceItemList.get(currentEntranceIndex);
    if (entranceItem != null){
      List<String> messageIdList = new ArrayList<>();
      List<MessageItem> datas = entranceItem.getMessageDatas();
      if (datas != null && datas.size() > 0) {
          for (MessageItem messageItem : datas) {
            if (messageItem != null && "0".equals(messageItem.status)) {
              messageIdList.add(messageItem.messageId);
            }
          }
        }
      if (messageIdList.size() > 0 && entranceItem.getMessageMarkViewModel() != null) {
        // 标记已读
        entranceItem.getMessageMarkViewModel().markMessageRead(messageIdList);
      }
    }

  }
}

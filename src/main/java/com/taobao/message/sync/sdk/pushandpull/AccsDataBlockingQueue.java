/*
 * Buffers pushed command models and stores them only when their "im" sync ids form an unbroken run
 * starting right after the in-memory local id. put adds a model and drains the whole buffer into
 * dealQueue1, which sorts by id and checks continuity. A continuous batch becomes BizModels for
 * TaskExecutorFacade; a gap parks the data and schedules one retry after 500 ms. A retry that
 * still finds a gap falls back to a full sync through SyncSdkFacade, which also empties the
 * buffer. init must set namespace, account type and id before put, since every lookup and sync
 * uses them.
 */
package com.taobao.message.sync.sdk.pushandpull;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.monitor.utim.IMUTMonitorManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.sync.datasource.SyncDataSource;
import com.taobao.message.sync.executor.BizModel;
import com.taobao.message.sync.executor.TaskExecutorFacade;
import com.taobao.message.sync.sdk.SyncSdkFacade;
import com.taobao.message.sync.sdk.model.CommandSyncModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 阻塞队列
 */

public class AccsDataBlockingQueue {
    private static final String TAG = "AccsOnDataTask";
    private Handler handler;
    private static volatile AccsDataBlockingQueue instance;
    /**
     * Wait before the single retry that follows a detected gap.
     */
    private final static long DELAYTIME = 500; // 延时500ms

    private int namespace;
    private int accountType;
    private String accountId;
    /**
     * Shared buffer: put, a blocked dealQueue1 and the gap path add to it; getAllAccsDatas and
     * startSync empty it. The copy-on-write list lets the retry log its size without taking the
     * lock.
     */
    private List<CommandSyncModel> mAccsDatas = new CopyOnWriteArrayList<>();
    /**
     * While true, new batches are parked in the buffer instead of processed, so nothing runs ahead
     * of the pending retry; delayingQueue keeps a second delayed retry from being posted.
     */
    private volatile boolean blockDealQueue = false;
    volatile private boolean delayingQueue = false;

    private AccsDataBlockingQueue() {
    }

    /**
     * Double-checked locking on the volatile field creates one shared instance.
     */
    public static AccsDataBlockingQueue getInstance() {
        if (instance == null) {
            synchronized (AccsDataBlockingQueue.class) {
                if (instance == null) {
                    instance = new AccsDataBlockingQueue();
                }
            }
        }
        return instance;
    }

    /**
     * Overwrites the account fields on every call; AccsOnDataTask calls it right before each put.
     */
    public void init(int namespace, int accountType, String accountId) {
        this.namespace = namespace;
        this.accountType = accountType;
        this.accountId = accountId;
    }

    /**
     * synchronized, and notifyConsumer runs dealQueue1 on the caller's thread while the lock is
     * held, so one put's batch is handled before the next put can enter.
     */
    public synchronized void put(CommandSyncModel model) {
        mAccsDatas.add(model);
        notifyConsumer();
    }

    private void notifyConsumer() {
        dealQueue1(getAllAccsDatas(), false);
    }

    /**
     * Snapshot and clear happen under one lock, so each buffered model is drained by only one
     * caller.
     */
    private synchronized List<CommandSyncModel> getAllAccsDatas() {
        List<CommandSyncModel> dataList = null;
        if (mAccsDatas != null) {
            dataList = new ArrayList<>(mAccsDatas);
            mAccsDatas.clear();
        }
        return dataList;
    }

    /**
     * fromRetry is false for batches from put and true for the delayed retry; only the retry may
     * fall back to a full sync on a gap.
     */
    private void dealQueue1(List<CommandSyncModel> datas, final boolean fromRetry) {
        if (datas != null && !datas.isEmpty()) {
            // Parked data goes back unsorted; it is sorted again on the next drain.
            if (blockDealQueue) {
                mAccsDatas.addAll(datas);
                return;
            }
            //先对队列中的当前Datas 进行一次排序
            sortAccsData(datas);

            // Example: local id 10 and batch ids 11, 12, 13 pass; ids 12, 13 fail because the
            // first id is 2 above local.
            if (isAccsDataListConitnue(datas)) {
                boolean result = handleDataSyncModelList(datas);
                if (!result) {
                    MessageLog.e(TAG, "AccsDataBlockingQueue 当前数据段连续，但是因为入库处理失败，调用sync进行补偿");
                    if (!datas.isEmpty()) {
                        for (int i = 0; i < datas.size(); i++) {
                            CommandSyncModel model = datas.get(i);
                            IMUTMonitorManager.getInstance().commitMonitorFail(model.getFromTaskId(), "201", "AccsDataBlockingQueue 当前数据段连续，但是因为入库处理失败，调用sync进行补偿", "200");
                        }
                    }
                    startSync(datas);
                }
            } else { //当前数据段不连续
                // On the retry pass a remaining gap is not delayed again: every model is reported
                // to the monitor and a full sync takes over.
                if (fromRetry) { //如果还不连续，调用统一的sync接口
                    MessageLog.e(TAG, "AccsDataBlockingQueue 调用sync 进行处理");
                    if (!datas.isEmpty()) {
                        for (int i = 0; i < datas.size(); i++) {
                            CommandSyncModel model = datas.get(i);
                            IMUTMonitorManager.getInstance().commitMonitorFail(model.getFromTaskId(), "51", "AccsDataBlockingQueue 调用sync 进行处理", "50");
                        }
                    }
                    startSync(datas);
                    return;
                }
                // First gap: block further processing, park the batch and post a retry only if
                // none is pending.
                blockDealQueue = true;
                mAccsDatas.addAll(datas); // 缓存未处理的数据
                if (!delayingQueue) {
                    delayingQueue = true;
                    MessageLog.e(TAG, "AccsDataBlockingQueue 不连续，启动延时流程");
                    // The timer runs on the main looper, but the retry work is moved to
                    // AccsDataThreadPool; both flags are cleared first so the retry's dealQueue1
                    // call is not parked again.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            delayingQueue = false;
                            blockDealQueue = false;
                            AccsDataThreadPool.doBackGroundTask(new BaseMsgRunnable() {
                                @Override
                                public void execute() {
                                    MessageLog.e(TAG, "AccsDataBlockingQueue 500ms延时结束，重新处理队列，此时queue 队列size " + (mAccsDatas == null ? "0" : mAccsDatas.size()));
                                    // Batches that arrived during the 500 ms were parked in the
                                    // buffer and are merged into this drain.
                                    dealQueue1(getAllAccsDatas(), true);
                                }
                            });

                        }
                    }, DELAYTIME);
                }
            }
        } else {
            MessageLog.e(TAG, "AccsDataBlockingQueue 队列是空的，直接返回");
        }
    }

    /**
     * Walks the sorted batch, raises the in-memory "im" sync id to each model's id, wraps models
     * that carry bizData as non-first BizModels without more data, and submits them together under
     * a fresh random task id. Returns true for any non-empty list, even if every model was
     * skipped, and false for null or empty.
     */
    private boolean handleDataSyncModelList(List<CommandSyncModel> dataSyncModels) {
        if (dataSyncModels != null && !dataSyncModels.isEmpty()) {
            List<BizModel> bizModels = new ArrayList<>();
            for (CommandSyncModel commandSyncModel : dataSyncModels) {
                if (commandSyncModel == null) {
                    continue;
                }
                Long curSyncId = commandSyncModel.getSyncBody().getTypeAndIdMap().get("im");
                // Runs before the bizData check, so the local id also advances past models
                // rejected just below; after the loop memory holds the last, largest id.
                SyncDataSource.getInstance().saveMemSyncId(namespace, accountType, accountId, "im", curSyncId); //先更新内存的syncId
                if (commandSyncModel.getSyncBody() != null && !TextUtils.isEmpty(commandSyncModel.getBizData())) {
                    BizModel bizItem = new BizModel(curSyncId, 1, commandSyncModel.getBizData());
                    bizItem.setFirstSync(false);//FirstSync始终为false
                    bizItem.setHasMore(false);
                    bizModels.add(bizItem);
                    bizItem.setFromTaskId(commandSyncModel.getFromTaskId());
                    IMUTMonitorManager.getInstance().updateMonitorProgressStep(commandSyncModel.getFromTaskId(), "20");
                } else {
                    // Debug builds throw; release builds log, report to the monitor and skip the
                    // model.
                    if (Env.isDebug()) {
                        throw new RuntimeException("syncModel.body or syncModel.data is null");
                    }
                    MessageLog.e(TAG, "AccsDataBlockingQueue syncModel.body or syncModel.data is null");
                    IMUTMonitorManager.getInstance().commitMonitorFail(commandSyncModel.getFromTaskId(), "error-21", "AccsDataBlockingQueue syncModel.body or syncModel.data is null", "20");
                    continue;
                }
            }
            // When no model had bizData nothing is submitted, yet the ids above were still
            // advanced.
            if (!bizModels.isEmpty()) {
                String fromTaskId = String.valueOf(UUID.randomUUID());
                MessageLog.i(TAG,"AccsDataBlockingQueue bizModels 往数据MessageAndSessionTask 处理 bizModels size： "+bizModels.size());
                TaskExecutorFacade.getInstance().execute(namespace, accountType, accountId, "im", bizModels, false, fromTaskId);
            }
            return true;
        }
        return false;
    }

    /**
     * Ascending by "im" id; models with no body or map take -1 and sort first.
     */
    private void sortAccsData(List<CommandSyncModel> datas) {
        Collections.sort(datas, new Comparator<CommandSyncModel>() {
            @Override
            public int compare(CommandSyncModel commandSyncModel, CommandSyncModel t1) {
                return Long.compare(getSyncModelSyncId(commandSyncModel), getSyncModelSyncId(t1));
            }
        });
    }

    /**
     * True only when each id is exactly one above the one before it and the first is exactly one
     * above the in-memory local id. Example with local 10: [11, 12] is true, [11, 13] fails in the
     * loop, [12] fails the final check.
     */
    private boolean isAccsDataListConitnue(List<CommandSyncModel> datas) {
        if (datas != null && !datas.isEmpty()) {
            long lastSyncId = -1L;
            for (CommandSyncModel commandSyncModel : datas) {
                if (lastSyncId == -1) {
                    lastSyncId = getSyncModelSyncId(commandSyncModel);
                    continue;
                }
                long currentSyncId = getSyncModelSyncId(commandSyncModel);
                if (currentSyncId - lastSyncId != 1L) {
                    return false;
                }
                lastSyncId = currentSyncId;
            }
            long currentLocalSyncId = SyncDataSource.getInstance().getMemSyncId(namespace, accountType, accountId, "im");
            if (getSyncModelSyncId(datas.get(0)) - currentLocalSyncId == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives -1 when the model, its body or its id map is null.
     */
    private long getSyncModelSyncId(CommandSyncModel dataSyncModel) {
        if (dataSyncModel == null) {
            return -1L;
        }
        if (dataSyncModel.getSyncBody() == null) {
            return -1L;
        }
        if (dataSyncModel.getSyncBody().getTypeAndIdMap() == null) {
            return -1L;
        }
        return dataSyncModel.getSyncBody().getTypeAndIdMap().get("im");
    }

    /**
     * Requests a full sync in the background, then clears both the given batch and the shared
     * buffer, so models buffered meanwhile are dropped as well.
     */
    private void startSync(final List<CommandSyncModel> accsDatas) {
        AccsDataThreadPool.doBackGroundTask(new BaseMsgRunnable() {
            @Override
            public void execute() {
                SyncSdkFacade.getInstance().sync(namespace, accountType, accountId, 4);
                //要把阻塞的ondata 源始数据给clear掉
                accsDatas.clear();
                mAccsDatas.clear();
            }
        });
    }
}

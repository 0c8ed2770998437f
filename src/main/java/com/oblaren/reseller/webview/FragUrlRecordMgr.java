/*
 * Keeps a stack of fragment URL records with the newest last, and every method synchronizes on the
 * manager. Callers add records as fragments open, ask how far back a URL first appears, and trim
 * the stack to match the fragment back stack after pops.
 */
package com.oblaren.reseller.webview;

import android.util.Log;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录栈
 */
public class FragUrlRecordMgr {
    private final String TAG = "FragUrlRecordMgr";
    public List<FragUrlRecord> lstRecords = new ArrayList<>();

    public FragUrlRecordMgr(){}

    public synchronized void addFragUrlRecord(FragUrlRecord record) {
        if (record != null) {
            Log.i(TAG, "add record name:" + record.recordName);
            lstRecords.add(record);
        }
    }

    public synchronized void cleanFragUrlRecord() {
        lstRecords.clear();
    }

    /**
     * Removes only the first record with that name; the loop stops right after the removal, so it
     * never iterates over the changed list.
     */
    public synchronized void removeRecord(String recordName) {
        for (FragUrlRecord recordData : lstRecords) {
            if (recordData.recordName != null && recordData.recordName.equals(recordName)) {
                lstRecords.remove(recordData);
                break;
            }
        }
    }

    public synchronized void removeRecord(FragUrlRecord record) {
        lstRecords.remove(record);
    }


    /**
     * 根据要打开的url，在fragment记录中查找该url
     * @return offset of the earliest matching record from the top of the stack (0 or negative), 1 if not found
     */
    public synchronized int getFragRecordStackIndex(String curUrl) {
        // The scan runs from top to bottom but keeps overwriting ret, so the lowest matching index
        // wins. For example, with 3 records and the URL in records 0 and 2, ret ends as 0 - 3 + 1
        // = -2.
        int ret = 1;
        // 从后往前找是否有此url
        int count = lstRecords.size();
        for (int i = count - 1; i > -1; --i) {
            FragUrlRecord recordData = lstRecords.get(i);
            if (recordData.containUrl(curUrl)) {
                ret = i - count + 1;
            }
        }

        return ret;
    }

    public synchronized FragUrlRecord getRecord(String recordName) {
        FragUrlRecord ret = null;
        if (recordName != null) {
            for (FragUrlRecord record : lstRecords) {
                if (recordName.equals(record.recordName)) {
                    ret = record;
                    break;
                }
            }
        }

        return ret;
    }

    public synchronized int getRecordCount() {
        return lstRecords.size();
    }

    /**
     * 根据fragment的backstack更新我们的记录
     */
    public synchronized void updateFragRecordStack(FragmentManager frgManager) {
        int count = frgManager.getBackStackEntryCount();
        // Nothing is trimmed unless the back stack has fewer entries than there are records.
        if (count >= getRecordCount()) {
            return;
        }

        List<FragUrlRecord> lstUpdateStack = new ArrayList<>();
        // Rebuilds the list in back stack order from the records whose name matches an entry name.
        // Entries without a record are skipped, and records not on the back stack are dropped.
        for (int i = 0; i < count; ++i) {
            FragmentManager.BackStackEntry bkEntry = frgManager.getBackStackEntryAt(i);
            if (bkEntry != null) {
                FragUrlRecord record = getRecord(bkEntry.getName());
                if (record != null) {
                    Log.i(TAG, "update record:" + record.recordName);
                    lstUpdateStack.add(record);
                }
                Log.i(TAG, "real record:" + bkEntry.getName());
            }
        }

        lstRecords = lstUpdateStack;
    }

}

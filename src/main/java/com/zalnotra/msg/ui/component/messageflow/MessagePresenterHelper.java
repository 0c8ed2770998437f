/*
 * Shows a long-press operation menu for one chat message and carries out the operation the user
 * picks. showMessageOperator takes two parallel lists, operation keys and their display labels,
 * and builds an AlertDialog from the labels. When a row is tapped, the row position is mapped back
 * to its key. Keys with the custom prefix are returned to the caller through the listener. Delete
 * and resend go to the repository, while translate and original set a flag in the message's local
 * data and post an event to the shared handler so the view re-renders.
 */
package com.zalnotra.msg.ui.component.messageflow;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.opensdk.component.msgflow.MessageFlowRepository;
import com.taobao.message.uicommon.listener.OperationResultListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.OperationResultModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessagePresenterHelper {

    /**
     * A key starting with this prefix is not acted on here; the whole key is handed back as the
     * result data of a successful operation.
     */
    public static final String OP_CUSTEM_PREIX = "custem_";

    /**
     * Built-in keys, compared with equals in the click handler; a key without the prefix that
     * matches none of them falls through every branch and does nothing.
     */
    public static final String OP_DELETE = "delete";
    public static final String OP_RESEND = "resend";
    public static final String OP_TRANSLATE = "translate";
    public static final String OP_ORIGINAL = "original";
    /**
     * The repository receives delete and resend, the handler receives the translation event, and
     * the context builds the dialog and resolves strings.
     */
    private MessageFlowRepository repository;
    private MessageFlowCommonEventHandler handler;
    private Context mContext;

    public MessagePresenterHelper(Context context, MessageFlowRepository repository, MessageFlowCommonEventHandler handler) {
        this.mContext = context;
        this.repository = repository;
        this.handler = handler;
    }


    /**
     * Preconditions: both lists are non-null, have the same size and are not empty; otherwise no
     * dialog is shown. Label i is shown for key i, so the two lists must stay in the same order.
     */
    public void showMessageOperator(final MessageDO message, final List<String> opSrcList, List<String> opNameSrcList,
                                    final OperationResultListener<String, Object> operationResultListener) {
        if (opSrcList == null || opNameSrcList == null) {
            return;
        }
        if (opSrcList.size() != opNameSrcList.size()) {
            return;
        }
        if (opSrcList.size() <= 0) {
            return;
        }
        // Maps each dialog row to a position in the source lists; every label is added in turn, so
        // row 2 maps to position 2.
        final Map<Integer, Integer> indexMap = new HashMap<>();
        String[] opNameArray = new String[opSrcList.size()];
        int index = 0;
        for (int i = 0; i < opNameSrcList.size(); i++) {
            indexMap.put(index, i);
            opNameArray[index] = opNameSrcList.get(i);
            index++;
        }
        if (index == 0) {
            return;
        }
        new AlertDialog.Builder(mContext).setItems(opNameArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int which) {
                // A row with no mapping is ignored rather than indexing the key list.
                if (indexMap.get(which) == null) {
                    return;
                }
                // The key is read from the captured list when the row is clicked, so it reflects
                // the list's contents at that moment.
                String op = opSrcList.get(indexMap.get(which));
                if (op != null) {

                    // Custom operations report success to the caller with the key, for example
                    // "custem_copy", as the result data.
                    if (op.startsWith(OP_CUSTEM_PREIX)) {
                        OperationResultModel resultModel = new OperationResultModel();
                        resultModel.success = true;
                        resultModel.data = op;
                        operationResultListener.onOperationSuccess(resultModel);
                    } else if (op.equals(OP_DELETE)) {
                        // Removal is by message code, wrapped in a one-element list.
                        List<Code> codes = new ArrayList<>();
                        codes.add(message.messageCode);
                        repository.removeMessages(codes);
                    } else if (op.equals(OP_RESEND)) {
                        List sendList = new ArrayList<>();
                        sendList.add(message);
                        repository.sendMessage(sendList, 1);
                    } else if (op.equals(OP_TRANSLATE)) {
                        List<MessageDO> messages = new ArrayList<>();
                        // localData is created on first use so the flag can be stored on a message
                        // that had none.
                        if (message.localData == null) {
                            message.localData = new HashMap<>();
                        }
                        // "1" asks the view to show the translation; the event is built with only
                        // its name, and the listener re-renders from the flag.
                        message.localData.put("item_need_translate", "1");
                        //notify the view to render
                        Event<MessageDO> translateEvent = new Event<MessageDO>("event_long_click_translation");
                        handler.onEvent(translateEvent);
                    } else if (op.equals(OP_ORIGINAL)) {
                        List<MessageDO> messages = new ArrayList<>();
                        if (message.localData == null) {
                            message.localData = new HashMap<>();
                        }
                        // "0" clears the translation request, so the view shows the original text
                        // again on the same event.
                        message.localData.put("item_need_translate", "0");
                        //notify the view to render
                        Event<MessageDO> translateEvent = new Event<MessageDO>("event_long_click_translation");
                        handler.onEvent(translateEvent);
                    }
                }
            }

        }).show();
    }


    public MessageFlowCommonEventHandler getEventHandler() {
        return handler;
    }

    /**
     * Resolves string resources through the stored context; presenters use it for menu labels.
     */
    public String getString(int resId) {
        return mContext.getString(resId);
    }

    public Context getContext() {
        return mContext;
    }
}

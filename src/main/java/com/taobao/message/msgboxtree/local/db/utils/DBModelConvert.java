/*
 * Converts between the in-memory tree objects (Folder, Node) and their ORM storage models
 * (FolderModel, NodeModel), in both directions. Single-item methods map fields one by one and copy
 * the map fields into fresh HashMaps. Node fields with no column of their own are packed into one
 * JSON string in NodeModel's data and unpacked again on read. Each list method calls its
 * single-item method from the last element to the first, so output order is the reverse of input
 * order. When writing to storage, create, modify and server times are all set to the current
 * timestamp.
 */
package com.taobao.message.msgboxtree.local.db.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.common.code.Code;
import com.taobao.message.common.code.NodeCodeConverter;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.msgboxtree.model.Folder;
import com.taobao.message.msgboxtree.remote.ComputeConverter;
import com.taobao.message.msgboxtree.tree.ChildDefaultValue;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.NodeImpl;
import com.taobao.message.msgboxtree.tree.sort.SortData;
import com.taobao.message.msgboxtree.tree.sort.linear.LinearChildSortData;
import com.taobao.message.orm_common.model.FolderModel;
import com.taobao.message.orm_common.model.NodeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBModelConvert {

    /**
     * Keys inside the JSON object stored in NodeModel's data; parseNodeDoToNodeModel writes them
     * and parseNodeModelToNodeDo reads them back.
     */
    public static final String SORT_DATA = "sortData";
    //子节点同步策略
    public static final String CHILD_DEFAULT_SYNC_MODE = "childDefaultSyncMode";
    //子节点计算公式
    public static final String CHILD_DEFAULT_COMPUTED = "childDefaultComputed";
    //子节点是否虚拟
    public static final String CHILD_DEFAULT_VIRTUAL = "childDefaultVirtual";
    //子节点排序数据
    public static final String CHILD_SORT_DATA = "childSortData";
    //计算公式实体
    public static final String COMPUTED = "computed";

    /**
     * Returns null for null input. The view and local maps are copied into new HashMaps, and a
     * null source map becomes an empty map.
     */
    public static FolderModel parseFolderDoToFolderModel(Folder folder){
        if(folder==null){
            return null;
        }
        FolderModel folderModel = new FolderModel();
        folderModel.setFolderId(folder.getFolderId());
        folderModel.setViewType(folder.getViewType());
        Map<String,String> viewData = new HashMap<>();
        if(folder.getViewData()!=null){
            viewData.putAll(folder.getViewData());
        }
        folderModel.setViewData(viewData);
        Map<String,String> localData = new HashMap<>();
        if(folder.getLocalData()!=null){
            localData.putAll(folder.getLocalData());
        }
        folderModel.setLocalData(localData);
        // The three times are each read separately from TimeStamp, so they can differ slightly;
        // none is taken from the Folder.
        folderModel.setCreateTime(TimeStamp.getCurrentTimeStamp());
        folderModel.setModifyTime(TimeStamp.getCurrentTimeStamp());
        folderModel.setServerTime(TimeStamp.getCurrentTimeStamp());
        return folderModel;
    }

    /**
     * Returns null for a null or empty list, not an empty list. For input [a, b, c] the result is
     * [c', b', a'].
     */
    public static List<FolderModel> listParseFolderDoToFolderModel(List<Folder> folders){
        if(folders!=null && folders.size()>0){
            List<FolderModel> models = new ArrayList<>();
            for(int i=folders.size()-1;i>=0;i--){
                FolderModel model = parseFolderDoToFolderModel(folders.get(i));
                if(model!=null) {
                    models.add(model);
                }
            }
            return models;
        }
        return null;
    }

    /**
     * Reverse of parseFolderDoToFolderModel. The model's times are not carried over, and null maps
     * become empty maps.
     */
    public static Folder parseFolderModelToFolderDo(FolderModel folderModel){
        if(folderModel==null){
            return null;
        }
        Folder folder = new Folder();
        folder.setFolderId(folderModel.getFolderId());
        folder.setViewType(folderModel.getViewType());
        Map<String,String> viewData = new HashMap<>();
        if(folderModel.getViewData()!=null){
            viewData.putAll(folderModel.getViewData());
        }
        folder.setViewData(viewData);
        Map<String,String> localData = new HashMap<>();
        if(folderModel.getLocalData()!=null){
            localData.putAll(folderModel.getLocalData());
        }
        folder.setLocalData(localData);
        return folder;
    }

    public static List<Folder> listParseFolderModelToFolderDo(List<FolderModel> folderModels){
        if(folderModels!=null && folderModels.size()>0){
            List<Folder> folders = new ArrayList<>();
            for(int i=folderModels.size()-1;i>=0;i--){
                Folder folder = parseFolderModelToFolderDo(folderModels.get(i));
                if(folder!=null) {
                    folders.add(folder);
                }
            }
            return folders;
        }
        return null;
    }


    /**
     * Rebuilds a node from a stored row. The configNode flag is always set to 1, and the rest of
     * the fields not held in columns are unpacked from the JSON in data.
     */
    public static Node parseNodeModelToNodeDo(NodeModel nodeModel){
        if(nodeModel==null){
            return null;
        }
        NodeImpl node = new NodeImpl();
        node.setVersion(nodeModel.getVersion());
        node.setNodeCode(new Code(nodeModel.getNodeId()));
        node.setParentCode(new Code(nodeModel.getParentId()));
        node.setConfigNode(1);
        node.setVirtual(nodeModel.isVirtual());
        node.setSyncMode(nodeModel.getSyncMode());
        node.setChildSortType(nodeModel.getChildSortType());
        node.setSortType(nodeModel.getSortType());
        node.setExt(nodeModel.getExt());
        // The sort data and computed values were written as JSON strings nested inside this
        // object, so each is read as a string here and then parsed again.
        JSONObject object = JSON.parseObject(nodeModel.getData());
        String childSortJson = object.getString(CHILD_SORT_DATA);
        String sortDataJson = object.getString(SORT_DATA);
        String computedJson = object.getString(COMPUTED);
        // An empty LinearChildSortData is used unless childSortType is 0. Only for type 0 is the
        // stored string parsed as LinearChildSortData.
        Object childSortData = new LinearChildSortData();
        String childDefaultJson = object.getString(CHILD_DEFAULT_COMPUTED);
        if(nodeModel.getChildSortType()==0){
            childSortData = JSON.parseObject(childSortJson, LinearChildSortData.class);
        }
        SortData sortData = new SortData();
        // As with child sort data, stored sort data is parsed only for sortType 0; any other type
        // keeps an empty SortData.
        if(nodeModel.getSortType()==0){
            sortData = JSON.parseObject(sortDataJson, SortData.class);
        }
        if(computedJson!=null){
            node.setComputedMap(ComputeConverter.convert(computedJson));
        }
        node.setChildSortData(childSortData);
        node.setSortData(sortData);
        node.setStatus(nodeModel.getStatus());
        node.setType(nodeModel.getType());
        node.setMergeTag(nodeModel.getTag());
        node.setDataCode(new Code(nodeModel.getDataId()));
        ChildDefaultValue childDefaultValue = new ChildDefaultValue();
        // Unlike the computed map above, this runs even when the key is absent. A null string
        // gives a null map through ComputeConverter's null path.
        childDefaultValue.setComputedMap(ComputeConverter.convert(childDefaultJson));
        childDefaultValue.setSyncMode(ValueUtil.getInteger(object,CHILD_DEFAULT_SYNC_MODE));
        childDefaultValue.setVirtual(ValueUtil.getBoolean(object,CHILD_DEFAULT_VIRTUAL));
        node.setChildDefault(childDefaultValue);
        node.setNeedInit(nodeModel.isNeedInit());
        return node;
    }

    /**
     * Same reverse-order, drop-nulls, null-on-empty behaviour as the folder list methods.
     */
    public static List<Node> listParseNodeModelToNodeDo(List<NodeModel> nodeModels){
        if(nodeModels!=null && nodeModels.size()>0){
            List<Node> nodes = new ArrayList<>();
            for(int i=nodeModels.size()-1;i>=0;i--){
                Node node = parseNodeModelToNodeDo(nodeModels.get(i));
                if(node!=null) {
                    nodes.add(node);
                }
            }
            return nodes;
        }
        return null;
    }

    /**
     * Node ids, parent ids and data ids are flattened to strings through NodeCodeConverter. Sort
     * data and the computed map are serialized whatever the sort types are, so the reader decides
     * per type whether to use them.
     */
    public static NodeModel parseNodeDoToNodeModel(Node node){
        if(node==null){
            return null;
        }
        NodeModel nodeModel = new NodeModel();
        nodeModel.setNodeId(NodeCodeConverter.getNodeId(node.getNodeCode()));
        nodeModel.setVersion(node.getVersion());
        nodeModel.setParentId(NodeCodeConverter.getNodeId(node.getParentCode()));
        nodeModel.setType(node.getType());
        nodeModel.setIsVirtual(node.isVirtual());
        nodeModel.setSyncMode(node.getSyncMode());
        nodeModel.setSortType(node.getSortType());
        nodeModel.setChildSortType(node.getChildSortType());
        nodeModel.setExt(node.getExt());
        JSONObject object = new JSONObject();
        object.put(CHILD_SORT_DATA,JSON.toJSONString(node.getChildSortData()));
        object.put(SORT_DATA,JSON.toJSONString(node.getSortData()));
        object.put(COMPUTED,JSON.toJSONString(node.getComputedMap()));
        // Without a child default, none of the three child-default keys is written, and reading
        // back gives default values for them.
        if(node.getChildDefault()!=null) {
            object.put(CHILD_DEFAULT_VIRTUAL,node.getChildDefault().isVirtual());
            // The child-default computed map is written only when it is non-null, which matches
            // the null map the reader returns when the key is missing.
            if(node.getChildDefault().getComputedMap()!=null){
                object.put(CHILD_DEFAULT_COMPUTED,JSON.toJSONString(node.getChildDefault().getComputedMap()));
            }
            object.put(CHILD_DEFAULT_SYNC_MODE,node.getChildDefault().getSyncMode());
        }
        nodeModel.setData(object.toJSONString());
        nodeModel.setStatus(node.getStatus());
        nodeModel.setTag(node.getMergeTag());
        nodeModel.setDataId(NodeCodeConverter.getDataId(node.getDataCode()));
        nodeModel.setCreateTime(TimeStamp.getCurrentTimeStamp());
        nodeModel.setModifyTime(TimeStamp.getCurrentTimeStamp());
        nodeModel.setServerTime(TimeStamp.getCurrentTimeStamp());
        nodeModel.setNeedInit(node.isNeedInit());
        return nodeModel;
    }

    /**
     * Converts from the last element to the first and skips null results. It returns null for a
     * null or empty list.
     */
    public static List<NodeModel> listParseNodeDoToNodeModel(List<Node> nodes){
        if(nodes!=null && nodes.size()>0){
            List<NodeModel> nodeModels = new ArrayList<>();
            for(int i=nodes.size()-1;i>=0;i--){
                NodeModel nodeModel = parseNodeDoToNodeModel(nodes.get(i));
                if(nodeModel!=null) {
                    nodeModels.add(nodeModel);
                }
            }
            return nodeModels;
        }
        return null;
    }

}

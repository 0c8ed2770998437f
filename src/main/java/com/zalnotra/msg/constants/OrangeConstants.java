/*
 * Orange config key and default JSON value for tree external nodes: a two-element array of virtual
 * type-1 session nodes sharing one dataId, under parent nodes "5" and "2".
 */
package com.zalnotra.msg.constants;

/**
 * Constants for orange
 *
 */
public class OrangeConstants {
    public static final String TREE_EXTERNAL_NODES_KEY = "tree_external_nodes";
    public static final String TREE_EXTERNAL_NODES_VALUE = "[{\"nodeId\":\"session-Accengage_Node\",\"parentNodeId\":\"5\",\"isVirtual\":\"true\",\"type\":1,\"dataId\":\"Accengage_SessionId\",\"entityData\":\"\"},{\"nodeId\":\"session-Accengage_Node_proms\",\"parentNodeId\":\"2\",\"isVirtual\":\"true\",\"type\":1,\"dataId\":\"Accengage_SessionId\",\"entityData\":\"\"}]";

}

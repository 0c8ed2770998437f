package com.taobao.message.msgboxtree.debug;

import com.taobao.message.common.code.Code;
import com.taobao.message.msgboxtree.tree.Node;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Graphviz Tree For Debug
 * 1.将树打印为Dot文件
 */
public class GraphvizTreePrinter {
    /**
     * Output directory for print(); relative to the process working directory until setDefaultDir
     * is called.
     */
    private static File defaultDir = new File("./");

    /**
     * set output dir
     *
     * @param defaultDir output dir
     */
    public static void setDefaultDir(File defaultDir) {
        // The directory is stored even if mkdirs fails. Later writes then fail inside print() and
        // are only logged.
        GraphvizTreePrinter.defaultDir = defaultDir;
        if (!defaultDir.exists()) {
            GraphvizTreePrinter.defaultDir.mkdirs();
        }
    }

    /**
     * get Dot file content
     *
     * @param nodes nodes
     * @return Dot file content as string
     */
    public static String getContent(Collection<Node> nodes) {
        StringBuilder builder = new StringBuilder();
        // All node declarations are emitted before any edge, so each node's style is set before
        // its edges mention it.
        builder.append("digraph G {\n");
        builder.append("rankdir=LR;\n");

        for (Node node : nodes) {

            builder.append(node.getNodeCode().toDisplayName());
            builder.append(" [style=");
            // Graphviz only applies fillcolor when the style is "filled", so virtual (dotted)
            // nodes show no grey for invisibility.
            if (node.isVirtual()) {
                builder.append("dotted");
            } else {
                builder.append("filled");
            }

            builder.append(", shape=");
            if (node.isSessionNode()) {
                builder.append("ellipse");
            } else if (node.isFolderNode()) {
                builder.append("box");
            } else {
                builder.append("plaintext");
            }
            builder.append(", fillcolor=");
            if (node.isVisible()) {
                builder.append("white");
            } else {
                builder.append("lightgrey");
            }
            builder.append("];\n");
        }

        for (Node node : nodes) {
            // A node with a null parent code produces no edge line.
            printNodeLink(node.getNodeCode(), node.getParentCode(), builder);
        }

        builder.append("}\n");
        return builder.toString();
    }

    /**
     * print nodes to Dot file
     *
     * @param nodes nodes
     * @return Dot file content
     */
    public static String print(List<Node> nodes) {
        String ret = getContent(nodes);
        // The name has minute resolution, so two prints in the same minute write to the same file
        // and the later one replaces the earlier.
        File file = new File(defaultDir, "graphviz-tree-" + new SimpleDateFormat("yyyyMMdd-HH-mm", Locale.getDefault()).format(new Date()) + ".dot");
        OutputStreamWriter writer = null;
        try {
            writer = new FileWriter(file);
            writer.write(ret);
        } catch (IOException e) {
            // A write failure is only printed. The caller still gets the content.
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * print the link of two nodes
     *
     * @param nodeCode   node code
     * @param parentCode parent node code
     * @param builder    builder
     */
    private static void printNodeLink(Code nodeCode, Code parentCode, StringBuilder builder) {
        if (parentCode == null) {
            return;
        }
        builder.append(parentCode == null ? "" : parentCode.toDisplayName());
        builder.append("->");
        builder.append(nodeCode.toDisplayName());
        builder.append(";\n");
    }
}

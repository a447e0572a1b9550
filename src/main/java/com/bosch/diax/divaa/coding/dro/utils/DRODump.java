package com.bosch.diax.divaa.coding.dro.utils;

import com.bosch.diax.divaa.coding.dro.DRO;

/**
 * Utility class. Provides functions to dump a tree of DROs to a string.
 * 
 */
public final class DRODump {

    /**
     * Appends an xml representation of the given DRO-tree to an existing StringBuilder.
     * 
     * @param node
     *            The root DRO for the tree to dump.
     * @param buf
     *            The buffer to which the string is appended, or null to create a new one.
     * @param level
     *            The level of the DRO in the tree.
     * @param formatted
     *            True to use formatted/padded output.
     * @return The buffer containing the xml representation of the tree.
     * 
     */
    private static StringBuilder appendNode(final DRO node, StringBuilder buf, final int level, final boolean formatted) {
        // A new builder is created only at the root call; recursive calls pass the same builder
        // down so the whole tree ends up in one buffer.
        if (buf == null) {
            buf = new StringBuilder();
        }
        // The NIL node and nodes without children are written as empty elements
        if (node.equals(DRO.NIL) || (node.children == null ? 0 : node.children.size()) <= 0) {
            if (formatted) {
                for (int xx = 0; xx < level; xx++) {
                    buf.append(' ');
                }
            }
            // This branch only handles nodes without children, so the value is written whenever it
            // is not null.
            if (((node.children == null ? 0 : node.children.size()) > 0 ? null : node.value) != null) {
                buf.append("<DRO name='"+node.name+"' val='"+((node.children == null ? 0 : node.children.size()) > 0 ? null : node.value)+"'/>");
                if (formatted) {
                    buf.append('\n');
                }
            } else {
                buf.append("<DRO name='"+node.name+"'/>");
                if (formatted) {
                    buf.append('\n');
                }
            }
        } else {
            if (formatted) {
                for (int xx = 0; xx < level; xx++) {
                    buf.append(' ');
                }
            }
            if (((node.children == null ? 0 : node.children.size()) > 0 ? null : node.value) != null) {
                buf.append("<DRO name='"+node.name+"' val='"+((node.children == null ? 0 : node.children.size()) > 0 ? null : node.value)+"'>");
            } else {
                buf.append("<DRO name='"+node.name+"'>");
                if (formatted) {
                    buf.append('\n');
                }
            }
            // Children are indented one space deeper than their parent when formatted output is
            // on.
            for (DRO ptr : node.getChildren()) {
                appendNode(ptr, buf, level + 1, formatted);
            }
            if (formatted) {
                for (int xx = 0; xx < level; xx++) {
                    buf.append(' ');
                }
            }
            buf.append("</DRO>");
            if (formatted) {
                buf.append('\n');
            }
        }
        return buf;
    }

    /**
     * Dumps a DRO-tree to a string.
     * 
     * @param root
     *            The root DRO for the tree to dump.
     * @return An xml representation of the dro tree.
     */
    public static String dump(final DRO root) {
        // Starts at level 0 with formatted output, so the root has no indentation and every
        // element ends with a newline.
        return appendNode(root, null, 0, true).toString();
    }
}

package com.ibm.util.tree;

import java.util.Vector;

/**
 * A node of a binary search tree of event parsing records, keyed by the first event code of
 * their range. Codes compare as unsigned big-endian numbers, so "1a" and "001a" are equal.
 */
public class EventParsingTreeNode {

    /**
     * Sort key; arrays of different length can still compare equal (see compare).
     */
    protected byte[] key;
    protected Vector records;
    protected EventParsingTreeNode left = null;
    protected EventParsingTreeNode right = null;

    public EventParsingTreeNode(byte[] _key, Vector _records) {
        key = _key;
        records = _records;
    }

    /**
     * Adds the records under key; records under an equal key go after the ones already there.
     */
    public void insertArray(byte[] _key, Vector _records) {
        // Walks down in a loop rather than recursing, so a deep, lopsided tree from keys inserted
        // in order can't overflow the stack.
        EventParsingTreeNode node = this;
        while (true) {
            int c = compare(_key, node.key);
            if (c == 0) {
                // The given vector is not stored; its elements are appended to the existing
                // records in their order.
                node.records.addAll(_records);
                return;
            }
            if (c < 0) {
                if (node.left == null) {
                    node.left = new EventParsingTreeNode(_key, _records);
                    return;
                }
                node = node.left;
            } else {
                if (node.right == null) {
                    node.right = new EventParsingTreeNode(_key, _records);
                    return;
                }
                node = node.right;
            }
        }
    }

    /**
     * The records with the greatest key not above code (the range code may fall in), or null
     * when every key is above it.
     */
    public Vector find(byte[] code) {
        Vector found = null;
        EventParsingTreeNode node = this;
        while (node != null) {
            int c = compare(code, node.key);
            if (c < 0) {
                node = node.left;
            } else {
                // A key not above code is a candidate; keep going right in case a greater key is
                // still not above it.
                found = node.records;
                // An exact match can't be beaten, so the search ends there.
                node = (c == 0) ? null : node.right;
            }
        }
        return found;
    }

    /**
     * Negative, zero or positive as a is below, equal to or above b.
     */
    public static int compare(byte[] a, byte[] b) {
        // The shorter array is read as if padded with leading zeros: {0x1a} against {0, 0, 0x1a}
        // compares 0,0,0x1a with 0,0,0x1a and gives 0.
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            int x = (i < n - a.length) ? 0 : a[i - n + a.length] & 0xff;
            int y = (i < n - b.length) ? 0 : b[i - n + b.length] & 0xff;
            if (x != y) {
                // Bytes were masked to 0..255, so 0xff ranks above 0x01, and the difference stays
                // within -255..255.
                return x - y;
            }
        }
        return 0;
    }
}

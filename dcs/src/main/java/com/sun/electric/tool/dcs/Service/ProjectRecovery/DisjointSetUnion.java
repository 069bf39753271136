/*
 * Keeps a union-find forest keyed by arbitrary elements. Each node stores its parent, and a root
 * also holds the list of every member of its set. find creates a singleton for an unseen element
 * and compresses the path as it returns. union links one root under the other and appends the
 * absorbed root's member list. getUnion hands back the root's member list.
 */
package com.sun.electric.tool.dcs.Service.ProjectRecovery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * DSU
 * class DSU can manage own nodes
 *
 *
 * @param <K> - key for elements in DSU
 */
public class DisjointSetUnion<K> {

    private final Map<K, ElementInSet<K>> map = new HashMap<>();
    private final Random random = new Random();

    /**
     *
     * @param element - element will be added as a set with one element
     */
    public void makeSet(K element) {
        map.putIfAbsent(element, new ElementInSet<>(element));
    }

    /**
     * Recursion depth equals the current path length; after the call, every node on that path
     * points straight at the root.
     */
    public K find(K element) {
        makeSet(element);
        if (map.get(element).getParent().equals(element)) {
            return map.get(element).getParent();
        } else {
            K realParent = find(map.get(element).getParent());
            map.get(element).setParent(realParent);
            return realParent;
        }
    }

    public void union(K first, K second) {
        K firstParent = find(first);
        K secondParent = find(second);
        if (firstParent.equals(secondParent)) {
            return;
        }
        // A coin flip decides which root survives; only the surviving root's member list is
        // extended, and the absorbed root's list is never read again through getUnion.
        boolean left = random.nextBoolean();
        if (left) {
            map.get(secondParent).setParent(firstParent);
            map.get(firstParent).addToChilds(map.get(secondParent).getChilds());
        } else {
            map.get(firstParent).setParent(secondParent);
            map.get(secondParent).addToChilds(map.get(firstParent).getChilds());
        }
    }

    /**
     * Returns the internal list itself, so callers see later unions, and any change they make
     * alters the set's record.
     */
    public List<K> getUnion(K element) {
        return this.map.get(this.find(element)).getChilds();
    }

    private class ElementInSet<K> {

        private final List<K> childs = new ArrayList<>();
        private K parent;

        private ElementInSet(K element) {
            this.parent = element;
            this.childs.add(element);
        }

        private void addToChilds(List<K> externalChilds) {
            this.childs.addAll(externalChilds);
        }

        private List<K> getChilds() {
            return this.childs;
        }

        private K getParent() {
            return this.parent;
        }

        private void setParent(K parent) {
            this.parent = parent;
        }
    }

}

/*
 * Keeps the elements in an ArrayList for random picks and a HashMap from each element to its list
 * index for lookups. add, remove and contains keep the two in step.
 */
package com.sun.electric.tool.dcs.SpecificStructures;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * A set that also gives one of its elements at random in constant time.
 */
public class GetRandomSet<T> extends AbstractSet<T> implements Serializable {

    private final List<T> elements = new ArrayList<>();
    /**
     * Invariant: indexes.get(elements.get(i)) equals i for every valid i.
     */
    private final Map<T, Integer> indexes = new HashMap<>();
    private final Random random = new Random();

    @Override
    public boolean add(T element) {
        if (indexes.containsKey(element)) {
            return false;
        }
        indexes.put(element, elements.size());
        elements.add(element);
        return true;
    }

    @Override
    public boolean remove(Object element) {
        // Removal takes constant time because the last element moves into the freed slot. For
        // example, removing a from [a, b, c] gives [c, b] with c now at index 0. Removing the last
        // element just shrinks the list.
        Integer index = indexes.remove(element);
        if (index == null) {
            return false;
        }
        T last = elements.remove(elements.size() - 1);
        if (index < elements.size()) {
            elements.set(index, last);
            indexes.put(last, index);
        }
        return true;
    }

    @Override
    public boolean contains(Object element) {
        return indexes.containsKey(element);
    }

    /** Returns an element chosen at random, or null when the set is empty. */
    public T getRandomElement() {
        // Each element has the same chance, since nextInt is drawn over the current size.
        return elements.isEmpty() ? null : elements.get(random.nextInt(elements.size()));
    }

    @Override
    public Iterator<T> iterator() {
        // The view is read-only, so remove on the iterator is refused and the index map cannot
        // fall out of step.
        return Collections.unmodifiableList(elements).iterator();
    }

    @Override
    public int size() {
        return elements.size();
    }
}

package com.ibm.util;

/**
 * A first-in first-out queue of fixed capacity kept in a ring buffer.  It is not synchronized; its
 * owner (SelfProcessingQueue) locks it.
 */
public class CircularQueue {

    public static final int DEFAULT_CAPACITY = 100;

    protected Object[] elements;
    /**
     * head is the slot of the oldest element. count elements follow it, wrapping at the end of the
     * array.
     */
    protected int head = 0;
    protected int count = 0;

    public CircularQueue() {
        this(DEFAULT_CAPACITY);
    }

    public CircularQueue(int capacity) {
        // With a capacity of 0, every enqueue throws and every dequeue returns null.
        elements = new Object[capacity];
    }

    /**
     * Adds an element at the tail; throws when the queue is full.
     */
    public void enqueue(Object element) throws QueueException {
        if (count == elements.length) {
            throw new QueueException("CircularQueue is full (" + count + " elements)");
        }
        // The tail is head+count, wrapped. With capacity 4, head 3 and count 2, it is slot 1.
        elements[(head + count) % elements.length] = element;
        count++;
    }

    /**
     * Takes the element at the head, or null when the queue is empty.
     */
    public Object dequeue() {
        if (count == 0) {
            return null;
        }
        Object element = elements[head];
        // Clears the slot so the queue keeps no reference to an element it has handed out.
        elements[head] = null;
        head = (head + 1) % elements.length;
        count--;
        return element;
    }

    public boolean isEmpty() {
        return count == 0;
    }
}

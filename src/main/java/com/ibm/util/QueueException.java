package com.ibm.util;

/**
 * A queue refused an element (it is full or stopped).
 */
public class QueueException extends Exception {

    /**
     * CircularQueue throws it when full, and SelfProcessingQueue throws it once stopped.
     */
    public QueueException(String _oMessage) {
        super(_oMessage);
    }
}

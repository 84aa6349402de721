/*
 * Envelope for a status, an info message and a typed payload; the payload is read through
 * getResult.
 */
package com.dorromex.styk.net;

public class LazyResponse<T> {
    private int status;
    private String info;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public T getResult() {
        return data;
    }
}

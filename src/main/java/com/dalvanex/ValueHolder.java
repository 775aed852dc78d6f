/*
 * Pairs an int value with an optional payload of any type; the one-argument constructor leaves the
 * payload null.
 */
package com.dalvanex;

public class ValueHolder<T> {
    public T payload;
    public int value;

    public ValueHolder(int value) {
        this.value = value;
    }

    public ValueHolder(int value, T data) {
        this.value = value;
        this.payload = data;
    }

    public T getPayload() {
        return payload;
    }

    public int getValue() {
        return value;
    }
}

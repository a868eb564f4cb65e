/*
 * Holds one integer code, set once in the constructor and exposed as a final field.
 */
package com.solvilio.kupu.dao;

public class PayEvent {
    public PayEvent(int code) {
        this.code = code;
    }
    public final int code;
}

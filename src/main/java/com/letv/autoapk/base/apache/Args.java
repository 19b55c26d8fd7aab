/*
 * Guards a value against null: returns it unchanged, or throws IllegalArgumentException naming the
 * parameter.
 */
package com.letv.autoapk.base.apache;

/**
 * Argument checks for the name/value pairs.
 */
public class Args {

    public static <T> T notNull(T argument, String name) {
        if (argument == null) {
            throw new IllegalArgumentException(name + " may not be null");
        }
        return argument;
    }
}

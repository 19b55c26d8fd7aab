package com.letv.lepaysdk.model;

/**
 * The state of a paid order as the server reports it.
 */
public class OrderState {
}

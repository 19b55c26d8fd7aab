package com.letv.recorder.controller;

/**
 * Context object a StreamPublisher hands out through getRecorderContext.
 */
public class RecorderContext {
}

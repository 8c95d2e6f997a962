package com.valradex.androidebook;

/**
 * Receives the answer of WVersionManager's version request: return false to stop its own handling
 * (the JSON parsing and the update screen).
 */
public interface OnReceiveListener {

    boolean onReceive(int status, String result);
}

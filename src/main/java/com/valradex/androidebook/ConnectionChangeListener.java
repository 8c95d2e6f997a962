/*
 * Callback contract reporting whether a connection is now present.
 */
package com.valradex.androidebook;

/**
 * Interface to connection change notifier
 *
 */
interface ConnectionChangeListener {

    public void onConnectionChanged(boolean isConnected);
    
}

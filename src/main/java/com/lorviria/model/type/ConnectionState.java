/*
 * Names the four states a connection can be in.
 */
package com.lorviria.model.type;

//Connection state
public enum ConnectionState {
    Connecting,
    Initializing,
    Open,
    Close
}

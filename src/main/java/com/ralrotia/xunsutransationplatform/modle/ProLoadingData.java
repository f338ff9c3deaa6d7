package com.ralrotia.xunsutransationplatform.modle;

/**
 * The stored standard config with the time it was saved.
 */
public class ProLoadingData {
    public long time;
    public ProLoadataModel data;
}

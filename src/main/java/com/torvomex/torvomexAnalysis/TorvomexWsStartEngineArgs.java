package com.torvomex.torvomexAnalysis;

/**
 * Start arguments of an engine reached over a websocket address.
 */
public class TorvomexWsStartEngineArgs extends TorvomexStartEngineArgs {
    private String wsUrl;

    /**
     * wsUrl is kept as given; nothing here checks it for null or form.
     */
    public TorvomexWsStartEngineArgs(String token, int aiTypeId, int subTypeId, String wsUrl) {
        super(token, aiTypeId, subTypeId);
        this.wsUrl = wsUrl;
    }

    public String getWsUrl() {
        return wsUrl;
    }
}

package com.torvomex.torvomexAnalysis;

/**
 * What the host's engine manager needs to start a remote AI engine for the logged-in user.
 */
public abstract class TorvomexStartEngineArgs {
    /**
     * Set only by the constructor and without setters, so the start arguments don't change once
     * built.
     */
    private String token;
    private int aiTypeId;
    private int subTypeId;

    /**
     * subTypeId is the user's analysis template (userSub); 0 means none.
     */
    protected TorvomexStartEngineArgs(String token, int aiTypeId, int subTypeId) {
        this.token = token;
        this.aiTypeId = aiTypeId;
        this.subTypeId = subTypeId;
    }

    public String getToken() {
        return token;
    }

    public int getAiTypeId() {
        return aiTypeId;
    }

    public int getSubTypeId() {
        return subTypeId;
    }
}

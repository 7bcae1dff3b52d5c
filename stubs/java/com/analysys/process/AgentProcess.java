// Stand-in for com.analysys.process.AgentProcess (Analysys Ark analytics SDK, not served by any
// registry here): tells whether AnalysysAgent.init has started the agent.
package com.analysys.process;

public class AgentProcess {

    private static final AgentProcess INSTANCE = new AgentProcess();

    private volatile boolean mInited;

    public static AgentProcess getInstance() {
        return INSTANCE;
    }

    public boolean isInited() {
        return mInited;
    }

    /** Set by AnalysysAgent.init. */
    public void setInited(boolean inited) {
        mInited = inited;
    }
}

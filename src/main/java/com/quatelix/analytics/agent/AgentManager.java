package com.quatelix.analytics.agent;

import com.quatelix.analytics.collect.CollectCallback;
import com.quatelix.analytics.util.StringUtils;

import java.util.HashMap;

/**
 * Lazily created singleton mapping category names to collect agents.
 */
public class AgentManager {
    private final HashMap<String, CollectAgent> agents = new HashMap<String, CollectAgent>();

    private static AgentManager INSTANCE;

    public static synchronized AgentManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AgentManager();
        }
        return INSTANCE;
    }

    public synchronized void clearAll() {
        agents.clear();
    }

    public synchronized CollectAgent getAgentByUri(String uri) {
        return StringUtils.isEmpty(uri) ? null : agents.get(uri);
    }

    public synchronized CollectAgent getAgentByAction(String action) {
        for (CollectAgent agent : agents.values()) {
            if (agent.getScheduleAction().equals(action)) {
                return agent;
            }
        }
        return null;
    }

    public synchronized void registerAgent(CollectAgent agent) {
        agents.put(agent.getCategoryName(), agent);
    }

    /**
     * Collects the category on the calling thread; false when no agent is registered for it.
     */
    public boolean collect(String uri, CollectCallback callback) {
        CollectAgent agent = getAgentByUri(uri);
        if (agent == null) {
            return false;
        }
        agent.collect(callback);
        return true;
    }
}

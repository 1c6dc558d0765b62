/*
 * Lazily created singleton that maps category names to HealthAgent objects so an agent can be
 * found by its category URI.
 */
package com.quatelix.analytics.health;

import com.quatelix.analytics.util.StringUtils;

import java.util.HashMap;

public class AgentRegistry
{
    private HashMap<String, HealthAgent> agents;

    private static AgentRegistry INSTANCE;

    public static AgentRegistry getInstance()
    {
        if(INSTANCE == null)
        {
            INSTANCE = new AgentRegistry();
        }
        return INSTANCE;
    }

    private AgentRegistry()
    {
        agents = new HashMap<>();
    }

    public void clearAll()
    {
        agents.clear();
    }

    public HealthAgent getAgentByUri(String uri)
    {
        // An empty URI returns null without a lookup.
        return StringUtils.isEmpty(uri) ? null : agents.get(uri);
    }

    public void registerAgent(HealthAgent agent)
    {
        // Keyed by category name, so a later agent with the same category replaces the earlier
        // one.
        agents.put(agent.getCategoryName(), agent);
    }

    public void unRegisterAgent(HealthAgent agent)
    {
        agents.remove(agent.getCategoryName());
    }
}

/*
 * Wraps FlurryAgent: session start and end use the Context given at construction, and event
 * logging passes names and optional string parameters straight through.
 */
package com.lanrazo.lib;

import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.Map;

public class FlurryBridge {
    Context appContext;

    FlurryBridge(Context appContext)
    {
        this.appContext = appContext;
    }

    public void Startup(String apiKey)
    {
        FlurryAgent.onStartSession(appContext, apiKey);
    }

    public void Shutdown()
    {
        FlurryAgent.onEndSession(appContext);
    }

    public void LogEvent(String eventName)
    {
        FlurryAgent.logEvent(eventName);
    }

    public void LogEvent(String eventName, Map<String, String> params)
    {
        FlurryAgent.logEvent(eventName,params);
    }


}

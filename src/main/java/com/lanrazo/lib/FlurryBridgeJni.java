/*
 * Static entry points that run Flurry calls on the current AppActivity's UI thread through its
 * FlurryBridge. A parameterized event is built in steps: LogParamEventClear, then LogParamEvent
 * for each pair, then LogParamEventFlush. The flush hands the shared map to the UI thread, waits
 * until the event is logged and then clears the map. Because the map is static, only one
 * parameterized event can be built at a time.
 */
package com.lanrazo.lib;

import java.util.HashMap;
import java.util.Map;

public class FlurryBridgeJni {

    /**
     * Parameters for the next flushed event; putting a name again overwrites its earlier value.
     */
    static Map<String, String> paramEvent =  new HashMap<String, String>();

    /**
     * providerData is used as the Flurry API key.
     */
    static public void Startup(final String providerData)
    {
        AppActivity me = AppActivity.GetActivity();

        me.runOnUiThread(new Runnable()
        {
            public void run()
            {
                AppActivity me = AppActivity.GetActivity();
                me.GetFlurryBridge().Startup(providerData);
            }
        });
    }

    static public void Shutdown() {

        AppActivity me = AppActivity.GetActivity();

        me.runOnUiThread(new Runnable()
        {
            public void run()
            {
                AppActivity me = AppActivity.GetActivity();
                me.GetFlurryBridge().Shutdown();
            }
        });
    }

    static public void LogEvent(final String eventName)
    {
        AppActivity me = AppActivity.GetActivity();

        me.runOnUiThread(new Runnable()
        {
            public void run()
            {
                AppActivity me = AppActivity.GetActivity();
                me.GetFlurryBridge().LogEvent(eventName);

            }
        });
    }

    static public void LogParamEventClear()
    {
        paramEvent.clear();
    }

    static public void LogParamEvent(String paramName, String paramValue)
    {
        paramEvent.put(paramName, paramValue);
    }

    static public void LogParamEventFlush(final String eventName)
    {
        // wait releases this lock, which lets the posted task take it, log the event with the map
        // and notify. The map is cleared only after that wake-up.
        synchronized(paramEvent) {
            AppActivity me = AppActivity.GetActivity();
            me.runOnUiThread(new Runnable() {
                public void run() {
                    synchronized (paramEvent) {
                        AppActivity me = AppActivity.GetActivity();
                        me.GetFlurryBridge().LogEvent(eventName, paramEvent);
                        paramEvent.notify();
                    }
                }
            });
            try {
                // An interrupt or any other exception here is ignored, and the map is cleared
                // anyway.
                paramEvent.wait();
            }
            catch (Exception ex) {
                // do nothing
            }
            // clear params
            LogParamEventClear();
        }
    }

    }

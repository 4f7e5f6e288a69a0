package com.walle.lorvoro.core;

/**
 * Told when the app's activities resume and pause, through AgentCore.
 */
public interface LifecycleListener {
    void onResume();

    void onPause();
}

package com.walle.internal;

import com.walle.internal.log.ErrorReporter;

public final class AnalyticsInit {
    public static ErrorReporter instance = new ErrorReporter();
}

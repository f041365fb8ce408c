package com.pellalio.vcs.log;

/**
 * Hooks that receive a log or metric item and return the item to use, possibly extended.
 */
public interface VCSLoggerManagerListener {
    /**
     * 扩展日志
     */
    VCSLoggerItemModel onLoggerExpand(VCSLoggerItemModel vcsLoggerItemModel);

    /**
     * 扩展指标
     */
    VCSMetricItemModel onMetricExpand(VCSMetricItemModel metricItemModel);
}

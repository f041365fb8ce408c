package com.pellalio.vcs.log;

/**
 * Higher values are more severe, spaced four apart: TRACE 1 up to FATAL 21.
 */
public interface VCSLoggerLevelInfo {
    /**
     * The <code>FATAL</code> 紧急
     */
    public static final int FATAL = 21;
    /**
     * error
     */
    public static final int ERROR = 17;
    /**
     * The <code>WARM</code> 警告
     */
    public final static int WARM = 13;

    /**
     * The <code>INFO</code> 提示
     */
    public final static int INFO = 9;

    /**
     * The <code>DEBUG</code>调试
     */
    public final static int DEBUG = 5;

    /**
     * The <code>TRACE</code> trace
     */
    public final static int TRACE = 1;
}

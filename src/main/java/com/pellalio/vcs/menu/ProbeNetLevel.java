package com.pellalio.vcs.menu;

/**
 * Network probe grade, best first; the order is compared by ordinal.
 */
public enum ProbeNetLevel {
    GOOD,
    POOR,
    BAD,
    TERRIBLE,
    ERROR
}

package com.pellalio.vcs.board;

/**
 * Tool bar actions handed to the host screen; clean lets it confirm before the board is cleared.
 */
public interface DrawActionEvent {
    void onClean();
}

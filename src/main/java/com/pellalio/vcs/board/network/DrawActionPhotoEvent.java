package com.pellalio.vcs.board.network;

/**
 * The tool bar's photo button was pressed.
 */
public interface DrawActionPhotoEvent {
    void onPhoto();
}

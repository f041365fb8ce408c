package com.ys7.ezm.event;

/**
 * Switch the own microphone.
 */
public class MtToggleSelfAudioEvent {
}

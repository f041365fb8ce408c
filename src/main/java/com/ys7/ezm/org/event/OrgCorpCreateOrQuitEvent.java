package com.ys7.ezm.org.event;

/**
 * A corporation was created, dismissed or left; corporation lists reload.
 */
public class OrgCorpCreateOrQuitEvent {
}

package com.ys7.ezm.org.event;

/**
 * The corporation certification was submitted; the certification screens close.
 */
public class OrgCorpCertSuccessEvent {
}

package com.dravovo.mass.event;

/**
 * Posted when a custom program's treatment starts: the custom program screen closes.
 */
public class FinishCustomEvent {
}

package com.dravovo.mass.event;

/**
 * Asks the treatment screen to close before another treatment starts.
 */
public class FinishTreatEvent {
}

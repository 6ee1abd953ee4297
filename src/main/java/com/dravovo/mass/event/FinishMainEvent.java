package com.dravovo.mass.event;

/**
 * Asks the home screen to close.
 */
public class FinishMainEvent {
}

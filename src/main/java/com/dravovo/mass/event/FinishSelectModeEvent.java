package com.dravovo.mass.event;

/**
 * EventBus marker: Closes the mode selection screen.
 */
public class FinishSelectModeEvent {
}

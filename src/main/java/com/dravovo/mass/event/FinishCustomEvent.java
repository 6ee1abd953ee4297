package com.dravovo.mass.event;

/**
 * EventBus marker: Closes the custom program screen once its session starts.
 */
public class FinishCustomEvent {
}

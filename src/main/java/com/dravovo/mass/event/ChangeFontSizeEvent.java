package com.dravovo.mass.event;

/**
 * Posted when the font size setting changes; the home screen rebuilds itself with the other layouts.
 */
public class ChangeFontSizeEvent {
}

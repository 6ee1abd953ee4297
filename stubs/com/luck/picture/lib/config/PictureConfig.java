package com.luck.picture.lib.config;

/**
 * Part of the PictureSelector stand-in.
 */
public final class PictureConfig {
    public static final int SINGLE = 1;
}

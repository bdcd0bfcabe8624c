/*
 * Enumerates five resource kinds: image, voice, video, HTML and file; order fixes ordinals.
 */
package com.selviro.ysframework.sdk;

@SuppressWarnings("unused")
public enum ResourceType {
    IMAGE,
    VOICE,
    VIDEO,
    HTML,
    FILE,
}

/*
 * Plain model whose only field is the broadcast's nested Video.
 */
package com.norderex.flashback4dot5dot17.core.model;

/**
 * A live broadcast entry, wrapping its video.
 */
public final class LiveEvent {

    public Video video;
}

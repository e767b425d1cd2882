/*
 * Plain holder of one batch result in an untyped entity field.
 */
package com.norderex.flashback4dot5dot17.core.model;

/**
 * One result of a batch request; entity is null when the item could not be loaded.
 */
public final class BatchEntry {

    public Object entity;
}

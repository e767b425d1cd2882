/*
 * Lets an object cross a Binder interface as an opaque handle that can be taken back out only
 * within the same process.
 */
package com.norderex.flashback4dot5dot17.player.internal.dynamic;

/**
 * Wraps an object (the player's View) so that it can be handed through a Binder interface.
 */
public final class ObjectWrapper extends ObjectWrapperStub {
    private final Object wrapped;

    private ObjectWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }

    public static IObjectWrapper wrap(Object object) {
        return new ObjectWrapper(object);
    }

    /**
     * Gives back the wrapped object; only a wrapper made in this process holds one.
     */
    public static Object unwrap(IObjectWrapper wrapper) {
        // A null wrapper, or a handle that ObjectWrapperStub.asInterface made for a remote binder,
        // is not an ObjectWrapper, so both throw.
        if (wrapper instanceof ObjectWrapper) {
            return ((ObjectWrapper) wrapper).wrapped;
        }
        throw new IllegalArgumentException("The wrapper was made in another process");
    }
}

package com.dalreto;

/**
 * A source of a device id, known by its name.
 */
public abstract class IdProvider {
    protected final String name;

    public IdProvider(String name) {
        this.name = name;
    }

    /** The id, or null or "" when this source has none. */
    public abstract String readId();
}

package ble.session;

/**
 * Implemented by enumerations; exposes the constant's name.
 */
public interface Labeled {
    /**
     * Matches Enum.name(), so an enum implements it without declaring the method.
     */
    String name();
}

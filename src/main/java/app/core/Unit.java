package app.core;

/** The single "nothing to return" value of the project's callbacks. */
public final class Unit {
    public static final Unit VALUE = new Unit();

    private Unit() {
    }
}

package registrars;

/** A registrar found by discovery, by class name; kind picks the role, and discovery uses role 0. */
public final class RegistrarLoader {
    public final String name;
    public final int kind;

    public RegistrarLoader(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }
}

package extras;

/** Extra configuration handed to a named component. */
public interface ExtraConfig {
}

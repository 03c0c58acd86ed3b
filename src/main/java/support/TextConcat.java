package support;

public final class TextConcat {
    private TextConcat() {
    }

    /** Appends text and then suffix to the builder and returns the whole text. */
    public static String join(StringBuilder builder, String text, String suffix) {
        return builder.append(text).append(suffix).toString();
    }
}

package app.common;

/**
 * Argument checks that throw at once.
 */
public final class Preconditions {
    private Preconditions() {}

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * The message is the template with %s replaced by the argument.
     */
    public static void checkArgument(boolean expression, String template, Object argument) {
        if (!expression) {
            throw new IllegalArgumentException(template.replace("%s", String.valueOf(argument)));
        }
    }
}

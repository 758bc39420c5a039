/*
 * create starts the text with the simple class name and a brace, each add appends one value, and
 * toString closes the brace.
 */
package app.common;

/**
 * Builds "ClassName{value, value}" for an object's toString.
 */
public final class ToStringHelper {
    private final StringBuilder text;
    private String separator = "";

    private ToStringHelper(Object self) {
        text = new StringBuilder(self.getClass().getSimpleName()).append('{');
    }

    public static ToStringHelper create(Object self) {
        return new ToStringHelper(self);
    }

    public ToStringHelper add(Object value) {
        text.append(separator).append(value);
        // Empty until the first add, so only later values get a leading comma, as in Foo{1, 2}.
        separator = ", ";
        return this;
    }

    @Override
    public String toString() {
        return text + "}";
    }
}

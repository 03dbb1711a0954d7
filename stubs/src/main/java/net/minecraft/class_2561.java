// Stand-in for the game's text: a literal string with its formatting.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class class_2561 {
    private final String text;
    public final List<class_124> formatting = new ArrayList<>();

    private class_2561(String text) {
        this.text = text;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text);
    }

    public class_2561 method_27692(class_124 formatting) {
        // Every call adds an entry; the game's style keeps one colour.
        this.formatting.add(formatting);
        return this;
    }

    public class_2561 method_27695(class_124... formatting) {
        this.formatting.addAll(Arrays.asList(formatting));
        return this;
    }

    public String getString() {
        return text;
    }
}

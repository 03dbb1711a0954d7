// Stand-in for the game's identifier ("namespace:path"), written from the mod's callers.
package net.minecraft;

public final class class_2960 {
    public final String namespace;
    public final String path;

    /**
     * No character check here; the game throws on invalid ones.
     */
    public class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path);
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}

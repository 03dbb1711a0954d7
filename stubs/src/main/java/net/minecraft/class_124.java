// Stand-in for the game's text formatting codes that the mod uses.
package net.minecraft;

public enum class_124 {
    field_1061("red"), field_1078("blue"), field_1064("dark purple"), field_1076("light purple"),
    field_1068("white"), field_1067("bold"), field_1080("gray");

    public final String label;

    class_124(String label) {
        this.label = label;
    }
}

// Stand-in for the game's use action: the one the mod's item gives.
package net.minecraft;

public enum class_1839 {
    field_8953
}

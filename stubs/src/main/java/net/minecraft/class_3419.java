// Stand-in for the game's sound categories: players, and the category of the projectile's loop.
package net.minecraft;

public enum class_3419 {
    field_15248, field_15251
}

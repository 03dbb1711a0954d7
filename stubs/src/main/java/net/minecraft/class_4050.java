// Stand-in for the game's entity pose: the stand-in has one.
package net.minecraft;

public enum class_4050 {
    STANDING
}

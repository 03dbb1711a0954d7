// Stand-in for the game's tooltip context, which the mod takes but does not read.
package net.minecraft;

public interface class_1836 {
}

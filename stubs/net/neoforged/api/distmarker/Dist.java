// Stand-in for NeoForge's Dist: the side a class or the game belongs to.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT
}

// Stand-in for NeoForge's DisplayWindow: the early loading window, which the stand-in game has no
// separate one of.
package net.neoforged.fml.earlydisplay;

public class DisplayWindow {
}

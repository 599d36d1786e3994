// Stand-in for NeoForge's ProgressMeter: a progress bar of the early loading display.
package net.neoforged.fml.loading.progress;

public class ProgressMeter {
    private int current;

    public void setAbsolute(int value) {
        current = value;
    }
}

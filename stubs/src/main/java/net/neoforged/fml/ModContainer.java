// Stand-in for NeoForge's ModContainer: the loaded mod.
package net.neoforged.fml;

public record ModContainer(String modId) {
}

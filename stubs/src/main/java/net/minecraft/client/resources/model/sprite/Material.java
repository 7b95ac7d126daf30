// Stand-in for Minecraft's Material: a texture named by its sprite id.
package net.minecraft.client.resources.model.sprite;

import net.minecraft.resources.Identifier;

public record Material(Identifier texture) {
}

// Stand-in for Jade's IPluginConfig: the player's plugin settings.
package snownee.jade.api.config;

public interface IPluginConfig {
}

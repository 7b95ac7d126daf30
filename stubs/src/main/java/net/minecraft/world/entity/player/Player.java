// Stand-in for Minecraft's Player: an inventory, the open menu and the chat messages it was sent.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class Player extends Entity {
    private final Inventory inventory = new Inventory(this);
    private final List<Component> messages = new ArrayList<>();
    private int nextContainerId;
    @Nullable
    public AbstractContainerMenu containerMenu;
    @Nullable
    private MenuProvider openedProvider;
    @Nullable
    private RegistryFriendlyByteBuf openedMenuData;

    public Player(Level level) {
        super(level, 0, 0, 0);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getMainHandItem() {
        return inventory.getSelectedItem();
    }

    public void sendSystemMessage(Component message) {
        messages.add(message);
    }

    public List<Component> getMessages() {
        return messages;
    }

    /** Opens the provider's menu on this side and keeps the extra data it writes for the client. */
    public void openMenu(MenuProvider provider) {
        // Ids count up from 1 without end, while the game's server player wraps them from 100 back
        // to 1 and first closes any menu already open.
        containerMenu = provider.createMenu(++nextContainerId, inventory, this);
        openedProvider = provider;
        openedMenuData = new RegistryFriendlyByteBuf();
        provider.writeClientSideData(containerMenu, openedMenuData);
    }

    @Nullable
    public MenuProvider getOpenedProvider() {
        return openedProvider;
    }

    @Nullable
    public RegistryFriendlyByteBuf getOpenedMenuData() {
        return openedMenuData;
    }
}

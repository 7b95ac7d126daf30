// Stand-in for Jade's side of the plugin: records the registered providers and runs them for a looked-at block.
package net.neoforged.host;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.config.IPluginConfig;

public final class JadeRecorder implements IWailaCommonRegistration, IWailaClientRegistration {
    public final List<Map.Entry<IServerDataProvider<BlockAccessor>, Class<? extends BlockEntity>>> dataProviders = new ArrayList<>();
    public final List<Map.Entry<IBlockComponentProvider, Class<? extends Block>>> components = new ArrayList<>();

    @Override
    public void registerBlockDataProvider(IServerDataProvider<BlockAccessor> provider, Class<? extends BlockEntity> blockEntityClass) {
        dataProviders.add(Map.entry(provider, blockEntityClass));
    }

    @Override
    public void registerBlockComponent(IBlockComponentProvider provider, Class<? extends Block> blockClass) {
        components.add(Map.entry(provider, blockClass));
    }

    /** Server side: every data provider registered for the block entity's class writes into one tag. */
    public CompoundTag serverData(BlockEntity blockEntity) {
        CompoundTag data = new CompoundTag();
        BlockAccessor accessor = new BlockAccessor(blockEntity, data);
        dataProviders.stream().filter(entry -> entry.getValue().isInstance(blockEntity))
                .forEach(entry -> entry.getKey().appendServerData(data, accessor));
        return data;
    }

    /** Client side: every component registered for the block's class adds its lines. */
    public List<Component> tooltip(Block block, BlockAccessor accessor) {
        List<Component> lines = new ArrayList<>();
        IPluginConfig config = new IPluginConfig() {};
        components.stream().filter(entry -> entry.getValue().isInstance(block))
                .forEach(entry -> entry.getKey().appendTooltip(lines::add, accessor, config));
        return lines;
    }
}

/*
 * Listens to the post-tick event for every entity and goes on only for server-side item entities
 * holding sludge while in water. Each matching stack is discarded and replaced in the same tick by
 * two fresh item entities at its position.
 */
package ru.tordaria.phasecraft.item;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import ru.tordaria.phasecraft.PhaseCraft;

/**
 * Dropped sludge that lands in water is washed into the same number of
 * gold nuggets and redstone.
 */
public final class SludgeWashing {

    private SludgeWashing() {}

    public static void onEntityTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof ItemEntity itemEntity) || itemEntity.level().isClientSide()) {
            return;
        }
        ItemStack stack = itemEntity.getItem();
        if (!stack.is(PhaseCraft.SLUDGE.get()) || !itemEntity.isInWater()) {
            return;
        }

        // The count is taken before the entity goes, so a stack of 7 sludge yields 7 gold nuggets
        // and 7 redstone.
        int count = stack.getCount();
        // After the discard, the old entity's level and coordinates are still read below to place
        // the new entities.
        itemEntity.discard();

        ItemEntity gold  = new ItemEntity(itemEntity.level(), itemEntity.getX(), itemEntity.getY(), itemEntity.getZ(),
                new ItemStack(Items.GOLD_NUGGET, count));
        ItemEntity redstone = new ItemEntity(itemEntity.level(), itemEntity.getX(), itemEntity.getY(), itemEntity.getZ(),
                new ItemStack(Items.REDSTONE, count));
        itemEntity.level().addFreshEntity(gold);
        itemEntity.level().addFreshEntity(redstone);
    }
}

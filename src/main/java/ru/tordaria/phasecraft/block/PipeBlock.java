/*
 * Builds a pipe block whose state holds twelve boolean flags: for each face, whether an arm is
 * drawn and whether that arm is the thick extract variant. Placement and neighbour updates both go
 * through withFaceVisual. It combines the face policy stored in a PipeBlockEntityBase with whether
 * the neighbour is a pipe of the exact same class or a machine, as the subclass decides. getShape
 * and getCollisionShape read only those flags to build the outline from a core cube plus arms. A
 * wrench click on the server picks a face from the hit point and asks the block entity to cycle
 * that face, and the block entity then writes fresh flags back through withFaceVisual.
 */
package ru.tordaria.phasecraft.block;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import ru.tordaria.phasecraft.item.ChemicalWrenchItem;

/**
 * Provides shared connection logic for pipes. Each face connects to pipes of
 * the same block class or to machines, and shows a thicker arm when extracting.
 */
public abstract class PipeBlock extends BaseEntityBlock {
    /**
     * Arm-present flags, one per face; withFaceVisual sets one true only when the face is not
     * DISCONNECTED and the neighbour on that side is compatible.
     */
    public static final BooleanProperty NORTH     = BooleanProperty.create("north");
    public static final BooleanProperty EAST      = BooleanProperty.create("east");
    public static final BooleanProperty SOUTH     = BooleanProperty.create("south");
    public static final BooleanProperty WEST      = BooleanProperty.create("west");
    public static final BooleanProperty UP        = BooleanProperty.create("up");
    public static final BooleanProperty DOWN      = BooleanProperty.create("down");
    /**
     * Thick-arm flags; withFaceVisual sets one true only together with the matching connected flag
     * and only for an EXTRACT face, and getShape ignores it when the arm is absent.
     */
    public static final BooleanProperty NORTH_BIG = BooleanProperty.create("north_big");
    public static final BooleanProperty EAST_BIG  = BooleanProperty.create("east_big");
    public static final BooleanProperty SOUTH_BIG = BooleanProperty.create("south_big");
    public static final BooleanProperty WEST_BIG  = BooleanProperty.create("west_big");
    public static final BooleanProperty UP_BIG    = BooleanProperty.create("up_big");
    public static final BooleanProperty DOWN_BIG  = BooleanProperty.create("down_big");

    /**
     * Direction-keyed lookups, all filled for the six directions in the static block below, so
     * get() with any Direction returns a value.
     */
    private static final Map<Direction, BooleanProperty> CONNECTED = new EnumMap<>(Direction.class);
    private static final Map<Direction, BooleanProperty> BIG = new EnumMap<>(Direction.class);
    private static final Map<Direction, VoxelShape> ARM_NORMAL = new EnumMap<>(Direction.class);
    private static final Map<Direction, VoxelShape> ARM_BIG = new EnumMap<>(Direction.class);

    /**
     * Block.box works in 0–16 pixel units, so 5..11 is a 6-pixel cube centred in the block.
     */
    private static final VoxelShape CORE_SHAPE = Block.box(5, 5, 5, 11, 11, 11);
    static {
        CONNECTED.put(Direction.NORTH, NORTH); CONNECTED.put(Direction.EAST, EAST);
        CONNECTED.put(Direction.SOUTH, SOUTH); CONNECTED.put(Direction.WEST, WEST);
        CONNECTED.put(Direction.UP, UP);       CONNECTED.put(Direction.DOWN, DOWN);
        BIG.put(Direction.NORTH, NORTH_BIG);   BIG.put(Direction.EAST, EAST_BIG);
        BIG.put(Direction.SOUTH, SOUTH_BIG);   BIG.put(Direction.WEST, WEST_BIG);
        BIG.put(Direction.UP, UP_BIG);         BIG.put(Direction.DOWN, DOWN_BIG);

        // Normal arms keep the core's 6x6 cross-section and run 5 pixels from the core face to the
        // block edge; NORTH spans z 0..5 and meets the core at z=5.
        ARM_NORMAL.put(Direction.NORTH, Block.box(5, 5, 0, 11, 11, 5));
        ARM_NORMAL.put(Direction.SOUTH, Block.box(5, 5, 11, 11, 11, 16));
        ARM_NORMAL.put(Direction.WEST,  Block.box(0, 5, 5, 5, 11, 11));
        ARM_NORMAL.put(Direction.EAST,  Block.box(11, 5, 5, 16, 11, 11));
        ARM_NORMAL.put(Direction.DOWN,  Block.box(5, 0, 5, 11, 5, 11));
        ARM_NORMAL.put(Direction.UP,    Block.box(5, 11, 5, 11, 16, 11));

        // Big arms widen the cross-section to 10x10 (3..13) with the same 5-pixel length, so they
        // stick out past the core's edges.
        ARM_BIG.put(Direction.NORTH, Block.box(3, 3, 0, 13, 13, 5));
        ARM_BIG.put(Direction.SOUTH, Block.box(3, 3, 11, 13, 13, 16));
        ARM_BIG.put(Direction.WEST,  Block.box(0, 3, 3, 5, 13, 13));
        ARM_BIG.put(Direction.EAST,  Block.box(11, 3, 3, 16, 13, 13));
        ARM_BIG.put(Direction.DOWN,  Block.box(3, 0, 3, 13, 5, 13));
        ARM_BIG.put(Direction.UP,    Block.box(3, 11, 3, 13, 16, 13));
    }

    protected PipeBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Requires the exact same runtime class, so a pipe does not connect to a block of a subclass
     * or a sibling pipe class.
     */
    protected boolean isPipeNeighbor(LevelReader level, BlockPos neighborPos) {
        return level.getBlockState(neighborPos).getBlock().getClass() == this.getClass();
    }

    /**
     * Supplied by each subclass; besides connections it also decides, through canExtract, whether
     * a face may be set to EXTRACT.
     */
    protected abstract boolean isMachineNeighbor(LevelReader level, BlockPos neighborPos);

    private boolean isCompatibleNeighbor(LevelReader level, BlockPos neighborPos) {
        return isPipeNeighbor(level, neighborPos) || isMachineNeighbor(level, neighborPos);
    }

    /**
     * Extract actions are possible only toward machines.
     */
    public boolean canExtract(LevelReader level, BlockPos pos, Direction dir) {
        return isMachineNeighbor(level, pos.relative(dir));
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // All twelve flags must be registered here, since setValue in withFaceVisual throws for a
        // property the state does not have.
        builder.add(NORTH, EAST, SOUTH, WEST, UP, DOWN,
                NORTH_BIG, EAST_BIG, SOUTH_BIG, WEST_BIG, UP_BIG, DOWN_BIG);
    }

    /**
     * Initializes the connection properties from the neighbours, treating
     * every face as INSERT.
     */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // No block entity is consulted here, so every face starts as INSERT; a face still gets no
        // arm unless its neighbour is compatible.
        BlockState state = this.defaultBlockState();
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        for (Direction dir : Direction.values()) {
            state = withFaceVisual(state, level, pos, dir, PipeConnectionState.INSERT);
        }
        return state;
    }

    /**
     * Re-evaluate when a neighboring block changes (place/remove adjacent).
     */
    @Override
    protected BlockState updateShape(BlockState state, LevelReader level,
                                     ScheduledTickAccess tickAccess, BlockPos pos,
                                     Direction direction, BlockPos neighborPos,
                                     BlockState neighborState, RandomSource random) {
        // Only the face toward the changed neighbour is recomputed, using the stored policy, or
        // INSERT when no pipe block entity exists at this position.
        PipeConnectionState faceState = level.getBlockEntity(pos) instanceof PipeBlockEntityBase pipe
                ? pipe.getFaceState(direction)
                : PipeConnectionState.INSERT;
        return withFaceVisual(state, level, pos, direction, faceState);
    }

    public BlockState withFaceVisual(BlockState state, LevelReader level, BlockPos pos,
                                    Direction dir, PipeConnectionState faceState) {
        // DISCONNECTED always clears both flags; INSERT toward a same-class pipe gives a thin arm;
        // EXTRACT toward a machine gives connected and big.
        boolean connected = faceState != PipeConnectionState.DISCONNECTED
                && isCompatibleNeighbor(level, pos.relative(dir));
        boolean big = connected && faceState == PipeConnectionState.EXTRACT;

        return state.setValue(CONNECTED.get(dir), connected)
                .setValue(BIG.get(dir), big);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // The outline is the union of the core with each connected arm, so an unconnected pipe is
        // just the 6-pixel core.
        VoxelShape shape = CORE_SHAPE;
        for (Direction dir : Direction.values()) {
            if (state.getValue(CONNECTED.get(dir))) {
                shape = Shapes.or(shape, state.getValue(BIG.get(dir))
                        ? ARM_BIG.get(dir) : ARM_NORMAL.get(dir));
            }
        }
        return shape;
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Collision matches the outline, so entities collide with the arms as well as the core.
        return getShape(state, level, pos, ctx);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level,
            BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Non-wrench items, or a missing pipe block entity, return TRY_WITH_EMPTY_HAND so the
        // empty-hand interaction can still run.
        if (!(stack.getItem() instanceof ChemicalWrenchItem)
                || !(level.getBlockEntity(pos) instanceof PipeBlockEntityBase pipe)) {
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }

        // Only the server cycles the face and sends the message; the client changes nothing and
        // just reports SUCCESS.
        if (!level.isClientSide()) {
            Direction face = resolveClickedArm(state, hitResult, pos);
            pipe.cycleFaceState(face);
            // The state name is read after cycling, so the message reports the new policy, for
            // example EXTRACT.
            player.sendSystemMessage(Component.translatable(
                    "message.phasecraft.pipe_face",
                    pipe.getFaceState(face).name()));
        }
        return level.isClientSide() ? InteractionResult.SUCCESS : InteractionResult.SUCCESS_SERVER;
    }

    private static Direction resolveClickedArm(BlockState state, BlockHitResult hitResult, BlockPos pos) {
        // Shifts the hit point into block-local 0..1 coordinates, the same units as the shape
        // bounds.
        Vec3 local = hitResult.getLocation().subtract(pos.getX(), pos.getY(), pos.getZ());
        for (Direction dir : Direction.values()) {
            // Faces are tried in Direction.values() order and the first arm containing the point
            // wins; after inflation, neighbouring arms overlap slightly along shared edges, where
            // the earlier direction takes the hit.
            if (!state.getValue(CONNECTED.get(dir))) continue;
            VoxelShape arm = state.getValue(BIG.get(dir)) ? ARM_BIG.get(dir) : ARM_NORMAL.get(dir);
            // The 0.02 margin accepts hit points lying on or just outside an arm's surface; a big
            // NORTH arm's bounds become x and y 0.1675..0.8325, z -0.02..0.3325.
            AABB bounds = arm.bounds().inflate(0.02D);
            if (bounds.contains(local.x, local.y, local.z)) return dir;
        }

        // No connected arm was hit: choose the face nearest to the hit point.
        Vec3 centered = local.subtract(0.5D, 0.5D, 0.5D);
        // Picks the axis along which the point lies farthest from the centre, with ties going to
        // x, then y. A hit at (0.5, 0.9, 0.6) centres to (0, 0.4, 0.1) and gives UP; the exact
        // centre gives WEST.
        double ax = Math.abs(centered.x);
        double ay = Math.abs(centered.y);
        double az = Math.abs(centered.z);
        if (ax >= ay && ax >= az) return centered.x > 0 ? Direction.EAST : Direction.WEST;
        if (ay >= ax && ay >= az) return centered.y > 0 ? Direction.UP : Direction.DOWN;
        return centered.z > 0 ? Direction.SOUTH : Direction.NORTH;
    }
}

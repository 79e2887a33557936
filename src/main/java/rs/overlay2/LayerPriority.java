/*
 * Orders the stages of a frame; RenderManager walks the frame stages by ordinal, from
 * FIRST_FRAME_STAGE to the last constant.
 */
package rs.overlay2;

/**
 * The stages of a frame that overlays draw at. The first four are hook stages: the renderer
 * reaches them once for each actor it draws, through {@link RenderManager#dispatch}. The others
 * are reached once a frame, in this order, through {@link RenderManager#setLayer} and
 * {@link RenderManager#finish}.
 */
public enum LayerPriority {
    ANIMABLE_PRE_RENDER,
    NPC_3D_PRE_SHADE,
    PLAYER_3D_STAGE,
    NPC_2D_STAGE,
    /**
     * Every constant from here on is drawn once a frame in declaration order, so inserting one
     * changes that walk.
     */
    AFTER_3D_BEFORE_2D,
    AFTER_WORLD_BEFORE_WIDGETS,
    AFTER_WIDGETS_BEFORE_INTERFACE,
    AFTER_WIDGETS_BEFORE_INTERFACE_HIGH,
    OVERLAY,
    AFTER_ALL_PRIORITY_NONE;

    /** The first stage reached once a frame. */
    static final LayerPriority FIRST_FRAME_STAGE = AFTER_3D_BEFORE_2D;
}

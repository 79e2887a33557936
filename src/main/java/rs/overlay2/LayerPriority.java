package rs.overlay2;

/**
 * The stages of a frame that overlays draw at. The first three are hook stages: the renderer
 * reaches them once for each actor it draws, through {@link RenderManager#dispatch}. The others
 * are reached once a frame, in this order, through {@link RenderManager#setLayer} and
 * {@link RenderManager#finish}.
 */
public enum LayerPriority {
    ANIMABLE_PRE_RENDER,
    NPC_3D_PRE_SHADE,
    PLAYER_3D_STAGE,
    AFTER_WIDGETS_BEFORE_INTERFACE,
    OVERLAY;

    /** The first stage reached once a frame. */
    static final LayerPriority FIRST_FRAME_STAGE = AFTER_WIDGETS_BEFORE_INTERFACE;
}

/*
 * Plays one SeqType sequence as a drawable actor: advance moves the frame forward by elapsed ticks
 * and sets finished when the sequence ends, and getModel builds the model for the current frame,
 * then scales, rotates and lights it from the sequence settings. With Config.reuseModels on, each
 * actor keeps one Model and its own RouteCache and reinitialises them on each call instead of
 * allocating a new model.
 */
package rs.entity;

import app.loot.ModelUtil;
import rs.drops.ActionType;
import rs.drops.SeqType;
import rs.entity.route.RouteCache;
import rs.table.Config;

public final class SequenceActor extends Actor {

    final public int x;
    /**
     * Indexes frameIds in frame mode; in raw-frame mode it counts ticks and is not wrapped.
     */
    private int frame;
    /**
     * Ticks accumulated within the current frame.
     */
    private int frameTime;
    public boolean finished;
    private final SeqType sequence;
    public final int duration;
    public final int offsetX;
    public final int offsetY;
    public final int angle;
    Model model;
    RouteCache modelCache;

    public SequenceActor(int x, int durationBase, int durationExtra, int sequenceId, int angle, int offsetY, int offsetX) {
        this.finished = false;
        this.sequence = SeqType.definitions[sequenceId];
        this.x = x;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.angle = angle;
        // Total lifetime is the sum of both duration parts.
        this.duration = durationBase + durationExtra;
        this.finished = false;
    }

    public void advance(final int ticks) {
        // Raw-frame sequences count ticks directly and finish once frame reaches the action's
        // duration.
        if (this.sequence.action.usesRawFrames()) {
            this.frameTime += ticks;
            this.frame += ticks;
            if (this.frame >= this.sequence.action.getDuration()) {
                this.finished = true;
            }
        }
        else {
            this.frameTime += ticks;
            // Each frame lasts its length plus one tick: with length 2, frameTime 5 becomes 2 and
            // frame advances once, then the loop stops because 2 is not above 2. Past the last
            // frame, frame wraps to 0 and finished is set, and the loop keeps consuming leftover
            // time from frame 0.
            while (this.frameTime > this.sequence.action.getFrameLength(this.frame)) {
                this.frameTime -= this.sequence.action.getFrameLength(this.frame) + 1;
                ++this.frame;
                if (this.frame >= this.sequence.action.frameCount) {
                    if (this.frame >= 0 && this.frame < this.sequence.action.frameCount) {
                        continue;
                    }
                    this.frame = 0;
                    this.finished = true;
                }
            }
        }
    }

    @Override
    public Model getModel() {
        final Model baseModel = this.sequence.getModel();
        if (baseModel == null) {
            return null;
        }
        final ActionType action = this.sequence.action;
        boolean createdCache = false;
        Model model;
        if (action.usesRawFrames()) {
            model = this.sequence.getAnimatedModel(this.frame);
        }
        else {
            // frame stays below frameCount in this mode because advance wraps it.
            final int frameId = this.sequence.action.frameIds[this.frame];
            if (Config.reuseModels) {
                // The per-actor cache is created disabled and only once; createdCache marks that
                // first call, so the cache is initialised after the model exists and registered in
                // SeqType.routeCaches.
                if (this.modelCache == null) {
                    this.modelCache = new RouteCache(true);
                    this.modelCache.enabled = false;
                    createdCache = true;
                }
            }
            else {
                // Without reuse every call builds a fresh Model over the shared default route.
                this.modelCache = Model.defaultRoute;
            }
            if (Config.reuseModels) {
                if (this.model == null) {
                    this.model = new Model(true, ModelUtil.flagBits(frameId), false, baseModel, this.modelCache);
                }
                else {
                    this.model.reinitialize(true, ModelUtil.flagBits(frameId), false, baseModel, this.modelCache);
                }
                if (createdCache) {
                    this.modelCache.initialize();
                }
                model = this.model;
                model.routeCache = this.modelCache;
            }
            else {
                model = new Model(true, ModelUtil.flagBits(frameId), false, baseModel, this.modelCache);
            }
            // A finished sequence keeps the base pose; otherwise the frame is applied and the
            // group tables are dropped afterwards.
            if (!this.finished) {
                model.prepareSkeleton();
                model.applyFrame(frameId, this.sequence.action.skeleton);
                model.vertexGroups = null;
                model.faceGroups = null;
            }
        }
        // Scaling is skipped only when both scales are 128; widthScale is passed for both of the
        // first two axes.
        if (this.sequence.widthScale != 128 || this.sequence.heightScale != 128) {
            model.scale(this.sequence.widthScale, this.sequence.widthScale, this.sequence.heightScale);
        }
        if (this.sequence.rotation != 0) {
            // Rotation is applied as whole quarter turns; values other than 0, 90, 180 and 270
            // leave the model unrotated.
            if (this.sequence.rotation == 90) {
                model.rotate90();
            }
            if (this.sequence.rotation == 180) {
                model.rotate90();
                model.rotate90();
            }
            if (this.sequence.rotation == 270) {
                model.rotate90();
                model.rotate90();
                model.rotate90();
            }
        }
        model.light(this.sequence.ambient + 64, this.sequence.contrast + 850, -30, -50, -30, true);
        // The reused model is pointed back at the default route after lighting, so its own cache
        // is attached only while the model is built and lit.
        if (Config.reuseModels) {
            model.routeCache = Model.defaultRoute;
        }
        if (createdCache) {
            SeqType.routeCaches.put(this.modelCache, this.sequence.id);
        }
        return model;
    }
}

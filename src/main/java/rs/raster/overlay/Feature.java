/*
 * Keeps the overlay's feature registry: initFeatures fills two ordered lists, early and late, by
 * passing each feature through registration. Registration clears the feature's handler map and
 * calls its init, so the feature can fill that map by id. Features that end up with at least one
 * handler also go into activeFeatures, and any ConditionalFeature also goes into gatedFeatures.
 * Each call to update runs a feature only when its isEnabled check passes, and it records the
 * result in the active flag that isActive reports.
 */
package rs.raster.overlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.loot.Client;
import rs.raster.overlay.feature.CacheFeature;
import rs.raster.overlay.feature.HitFeature;
import rs.raster.overlay.feature.IdleFeature;
import rs.raster.overlay.feature.InventoryFeature;
import rs.raster.overlay.feature.MenuFeature;
import rs.raster.overlay.feature.SceneFeature;
import rs.raster.overlay.feature.SpriteFeature;
import rs.raster.overlay.feature.StatFeature;
import rs.raster.overlay.feature.WidgetFeature;
import rs.table.Config;

public abstract class Feature {
	
	
	public enum Priority {
		LOW,
		HIGH;
	}

	public static final Feature idleFeature = new IdleFeature();

	
	
	public static final CacheFeature cacheFeature = new CacheFeature();

	
	public static final Feature spriteFeature = new SpriteFeature();
	
	public static final InventoryFeature inventoryFeature = new InventoryFeature();

	public static final MenuFeature menuFeature = new MenuFeature();
	
	public static final StatFeature statFeature = new StatFeature();
	
	public static final HitFeature hitFeature = new HitFeature();

	public static final List<Feature> earlyFeatures = new ArrayList<Feature>();
	public static final List<Feature> lateFeatures = new ArrayList<Feature>();
	public static final List<Feature> activeFeatures = new ArrayList<Feature>();
	/**
	 * Filled only with registered features that extend ConditionalFeature, in registration order.
	 */
	public static final List<ConditionalFeature> gatedFeatures = new ArrayList<ConditionalFeature>();


		
	/**
	 * Maps integer ids to handlers. Registering an id a second time replaces the handler stored
	 * for it.
	 */
	private Map<Integer,RenderHandler> handlers = new HashMap<Integer,RenderHandler>();
	
	/**
	 * Set by update to the result of the most recent isEnabled check, and false until update first
	 * runs.
	 */
	private boolean active = false;

	/**
	 * Registration order sets list order: the five fixed early features come first, then stat and
	 * hit when overlayMode is 1. In the late list, inventory comes before menu.
	 */
	public static void initFeatures() {
		if (earlyFeatures.size() > 0)
			earlyFeatures.clear();
		if (lateFeatures.size() > 0)
			lateFeatures.clear();
		
		registerEarly(idleFeature);
		registerEarly(spriteFeature);
		registerEarly(cacheFeature);
		registerEarly(new WidgetFeature());
		registerEarly(new SceneFeature());
		registerLate(inventoryFeature);
		if (Config.overlayMode == 1) {
			registerEarly(statFeature);
			registerEarly(hitFeature);
		}
		registerLate(menuFeature);
	}
	
	public static void registerEarly(Feature pFeature) {
		// The map is cleared before init so that a repeated registration holds only the handlers
		// that this init adds.
		pFeature.getHandlers().clear();
		pFeature.init();
		// A feature whose init adds no handler is still listed as early or late, but it is not
		// added to activeFeatures.
		if (pFeature.getHandlers().size() > 0)
			activeFeatures.add(pFeature);
		
		if (pFeature instanceof ConditionalFeature)
			gatedFeatures.add((ConditionalFeature)pFeature);
		
		earlyFeatures.add(pFeature);
	}
	
	/**
	 * Works like registerEarly, but the feature is appended to lateFeatures.
	 */
	public static void registerLate(Feature pFeature) {
		pFeature.getHandlers().clear();
		pFeature.init();
		if (pFeature.getHandlers().size() > 0)
			activeFeatures.add(pFeature);
		
		if (pFeature instanceof ConditionalFeature)
			gatedFeatures.add((ConditionalFeature)pFeature);
		
		lateFeatures.add(pFeature);
	}
	
	protected void registerHandler(int id, RenderHandler pHandler) {
		registerHandlers(new int[] { id }, pHandler);
	}
	
	/**
	 * The active flag is written before run, so isActive is already true while run executes.
	 */
	public void update(Client pContext, Priority pPriority) {
		if (isEnabled(pContext)) {
			active = true;
			run(pContext, pPriority);
		} else {
			active = false;
		}
	}
	
	protected void registerHandlers(int[] pIds, RenderHandler pHandler) {
		for (int id : pIds)
			handlers.put(id, pHandler);
	}
	
	
	public abstract boolean isEnabled(Client pContext);
	public abstract void init();
	public abstract void run(Client pContext, Priority pPriority);
	public abstract void shutdown();
	
	public Map<Integer,RenderHandler> getHandlers() {
		return handlers;
	}
	
	public boolean isActive() {
		return active;
	}
	
}

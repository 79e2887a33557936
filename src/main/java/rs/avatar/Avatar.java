/*
 * Keeps two worn-item records for the player character, with ids 0 and 1, inside GameWorld's
 * shared animation list. Every public accessor first calls ensureItems, which reuses an existing
 * record with the matching id or creates one with left or right defaults. setPart then writes one
 * equipment value into both records, and clearItems removes both records and rebuilds them from
 * defaults. Nothing is created while GameWorld.instance is null, so the getters can return null.
 */
package rs.avatar;

import app.loot.raster.frame.avatar.animation.Animation;
import app.loot.raster.frame.avatar.animation.WornItem;

/**
 * Represents a player character.
 */


public class Avatar {
    /**
     * Set by markReady; ensureItems uses it to run markReady once before its first lookup.
     */
    private boolean initialised;
    WornItem leftItem;
    WornItem rightItem;

    /**
     * Scans the shared animation list and returns the first WornItem whose id equals i, or null
     * when none matches.
     */
    private WornItem findById(int i) {

        for(Animation a: GameWorld.instance.getAnimations()){
            if(!(a instanceof WornItem)){
                continue;
            }
            WornItem item = (WornItem)a;
            if(item.getId() == i){
                return item;
            }

        }
        return null;
    }

    /**
     * The extra value is the list size taken before the add, which is the index the new item will
     * occupy; for example, with 4 animations already present it gets 4. Width and height get the
     * world base plus the offset, so an offset of -75 yields baseX - 75.
     */
    private WornItem createItem(int i, int j, int k) {
        GameWorld gameWorld = GameWorld.instance;

        WornItem worn = new WornItem();
        worn.setId(i);
        worn.setExtra(gameWorld.getAnimations().size());
        worn.setWidth(gameWorld.baseX + j);
        worn.setHeight(gameWorld.baseY + k);
        gameWorld.getAnimations().add(worn);
        return worn;
    }

    /**
     * The flag is set even when there is no world, but the client's scene state is changed only
     * when a world exists.
     */
    public void markReady() {
        initialised = true;
        if(GameWorld.instance == null) {
            return;
        }
        GameWorld gameWorld = GameWorld.instance;
        gameWorld.client.sceneState = 100;
    }

    /**
     * The same value goes to both items; a part name outside the nine listed cases matches nothing
     * and changes neither item.
     */
    public void setPart(String s, int i) {
        ensureItems();
        // This covers the case where ensureItems returned early because GameWorld.instance is
        // null.
        if(leftItem == null || rightItem == null){
            return;
        }
        for(WornItem wornItem : new WornItem[]{leftItem, rightItem}){
            switch (s){
                case "Gloves":
                    wornItem.setGloves(i);
                    break;
                case "Amulet":
                    wornItem.setAmulet(i);
                    break;
                case "Chest":
                    wornItem.setChest(i);
                    break;
                case "Helmet":
                    wornItem.setHelmet(i);
                    break;
                case "Shield":
                    wornItem.setShield(i);
                    break;
                case "Weapon":
                    wornItem.setWeapon(i);
                    break;
                case "Cape":
                    wornItem.setCape(i);
                    break;
                case "Legs":
                    wornItem.setLegs(i);
                    break;
                case "Boots":
                    wornItem.setBoots(i);
                    break;
            }
        }
    }

    /**
     * Left is resolved before right; each record is searched for by id first, so a record already
     * in the world is reused instead of duplicated.
     */
    public void ensureItems() {
        if(GameWorld.instance == null) {
            return;
        }
        if(!initialised){
            markReady();
        }
        if(leftItem == null){
            leftItem = findById(0);
            if(leftItem == null){
                leftItem = createItem(0, -75, 0);
                leftItem.applyLeftDefaults();
            }
        }
        if(rightItem == null){
            rightItem = findById(1);
            if(rightItem == null){
                rightItem = createItem(1, 75, 0);
                rightItem.applyRightDefaults();
            }
        }
    }

    /**
     * The items are resolved first so that each removal only runs for an item that exists; after
     * both fields are nulled, ensureItems creates fresh default records.
     */
    public void clearItems(){
        ensureItems();
        if(leftItem != null)
        GameWorld.instance.getAnimations().removeIf(new AvatarItemFilter(this));
        if(rightItem != null)
        GameWorld.instance.getAnimations().removeIf(new MatchFilter(this));

        leftItem = null;
        rightItem = null;
        ensureItems();
    }

    public WornItem getLeftItem() {
        ensureItems();
        return leftItem;
    }

    public WornItem getRightItem() {
        ensureItems();
        return rightItem;
    }
}

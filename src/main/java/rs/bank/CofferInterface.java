/*
 * Builds four coffer panels: a main item coffer (42100), a death coffer (42050), a reward coffer
 * (42060) and a league reward coffer (42074). Each follows the same pattern: create an item grid
 * in the inherited interfaceCache, wrap it in a scrollable container widget, add title text,
 * labels and buttons, then fill the parent widget's child list. Every child widget is created
 * before it is attached with setChild. Each parent's child count is set before its slots are
 * filled from a running slot counter that starts at zero.
 */
package rs.bank;

import rs.ui.Widget;
import rs.ui.BaseInterface;
import rs.raster.Archive;

/**
 * Keeps no fields of its own; all state goes into widgets reached through getWidget and the
 * inherited interfaceCache.
 */
public class CofferInterface extends BaseInterface {

/**
 * Passes the archives straight to the base constructor; no widgets are configured until build
 * runs.
 */
public CofferInterface(Archive[] thirdPartyArchives)
    {
        super(thirdPartyArchives);
    }


    /**
     * Runs as one straight pass with no branching, so every panel is rebuilt the same way on each
     * call.
     */
    @Override
    public void build()
    {


        // The parent is fetched here but gets its children only at the end of this section, after
        // everything it references exists.
        Widget w = this.getWidget(42100);
        

        int firstItem = 42101;
        Boolean deleteInventory = Boolean.valueOf(true);
        // The item grid is created first, and every cache field set below overwrites what
        // addItemContainer left on the entry for this id.
        addItemContainer(firstItem, deleteInventory);
        // Five action slots, with the last left null, so only four labels are offered.
        interfaceCache[firstItem].actions = new String[] { "Remove 1", "Remove 5", "Remove 10", "Remove All", null };
        interfaceCache[firstItem].inventoryItemIds = new int[70];
        interfaceCache[firstItem].inventoryAmounts = new int[100];
        interfaceCache[firstItem].itemLocks = new int[70];
        interfaceCache[firstItem].itemSlots = new int[70];
        // Grid size in cells: 7 columns by 10 rows gives 70 cells, matching the 70-length id, lock
        // and slot arrays.
        interfaceCache[firstItem].width = 7;
        interfaceCache[firstItem].height = 10;
        interfaceCache[firstItem].itemPaddingX = 32;
        interfaceCache[firstItem].itemPaddingY = 16;
        
        // This wrapper holds the grid as its only child and carries the scroll range and the
        // visible size.
        Widget itemContainer = getWidget(42102);
        // Each child array has length 1 to match the single child set just below.
        itemContainer.children = new int[1];
        itemContainer.childX = new int[1];
        itemContainer.childY = new int[1];
        itemContainer.scrollMax = 500; // Scroll height
        itemContainer.width = 445;
        itemContainer.height = 244;
        itemContainer.contentType = 87;
        itemContainer.setChildCount(1);
        // The grid sits inside the wrapper at offsets 5 and 10.
        itemContainer.setChild(0, firstItem, 5, 10);
        
        addText(42103, "Minigame coffer", this.fonts, 2, 16751360, true, true);
        // The icon button call creates two ids, 42104 and 42105, and both are attached later at
        // the same point (455, 284).
        addIconButton(42104, 5, 42105, 17, "bank/bank", 35, 25, "Deposit items to your inventory", 42106, 18, "bank/bank");
        
        addIconButton(42108, 5, 42109, 35, "bank/bank", 35, 25, "Deposit items to your bank", 42110, 35, "bank/bank");
    
   
        // Nine children, filled as slots 0 through 8 by the nine calls below.
        w.setChildCount(9);
        
        int slot = 0;
        // Ids 35612, 65418 and 65419 are attached with the same offsets in all four panels, so
        // every panel shares these widgets.
        w.setChild(slot++, 35612, 13, 13);
        w.setChild(slot++, 42102, 31, 38);
        w.setChild(slot++, 65418, 476, 17);
        w.setChild(slot++, 65419, 476, 17);
        w.setChild(slot++, 42103, 258, 18);
        w.setChild(slot++, 42104, 455, 284);
        w.setChild(slot++, 42105, 455, 284);
        w.setChild(slot++, 42108, 415, 284);
        w.setChild(slot++, 42109, 415, 284);


        ////// DEATH TAB
        int deathParentId = 42050;
        // The child and container ids are in reverse order here (grid 42057, wrapper 42058), so
        // the grid id is not always the wrapper id minus one.
        int deathItemContainerId = 42058;
        int deathItemChildId = 42057;
        Widget deathHolder = this.getWidget(deathParentId);

        addText(42051, "Death coffer", this.fonts, 2, 16751360, true, true);

        addText(42052, "Cost to claim: <img=9> @yel@10,000,000 GP", this.fonts, 2, 16750623, false, true);

        // The hover button names 42054 as its companion; 42054 is created next and both are
        // attached at (392, 281).
        addHoverButton(42053, "teleport/SPRITE", 10, 100, 32, "Pay to claim coffer items", -1, 42054, 1);
        addHoveredButton(42054, "teleport/SPRITE", 11, 100, 32, 42055);

        addText(42056, "Pay & Claim <img=9>", this.fonts, 0, 16751360, true, true);

        Boolean delete = true;
        addItemContainer(deathItemChildId, delete);
        // A five-slot action array with every entry null, so unlike the main grid no removal
        // labels are set.
        interfaceCache[deathItemChildId].actions = new String[5];
        interfaceCache[deathItemChildId].inventoryItemIds = new int[70];
        interfaceCache[deathItemChildId].inventoryAmounts = new int[70];
        interfaceCache[deathItemChildId].itemLocks = new int[70];
        interfaceCache[deathItemChildId].itemSlots = new int[70];
        interfaceCache[deathItemChildId].width = 7;
        interfaceCache[deathItemChildId].height = 10;
        interfaceCache[deathItemChildId].itemPaddingX = 32;
        interfaceCache[deathItemChildId].itemPaddingY = 16;

        Widget deathItemContainer = getWidget(deathItemContainerId);
        deathItemContainer.children = new int[1];
        deathItemContainer.childX = new int[1];
        deathItemContainer.childY = new int[1];
        deathItemContainer.scrollMax = 500; // Scroll height
        deathItemContainer.width = 445;
        deathItemContainer.height = 244;
        deathItemContainer.contentType = 87;
        deathItemContainer.setChildCount(1);
        deathItemContainer.setChild(0, deathItemChildId, 5, 10);

        // Nine children again: frame widgets, item wrapper, cost text, title, the two button ids
        // and the button label.
        deathHolder.setChildCount(9);
        slot = 0;
        deathHolder.setChild(slot++, 35612, 13, 13);

        deathHolder.setChild(slot++, deathItemContainerId, 31, 38);
        deathHolder.setChild(slot++, 65418, 476, 17);
        deathHolder.setChild(slot++, 65419, 476, 17);

        deathHolder.setChild(slot++, 42052, 28, 290); // LINE 1 Cost to claim text
        deathHolder.setChild(slot++, 42051, 258, 18); // Claimit Title
        deathHolder.setChild(slot++, 42053, 392, 281); // Buy but button
        deathHolder.setChild(slot++, 42054, 392, 281); // Buy but button
        // The button label is attached last, at (442, 291), inside the area of the button at (392,
        // 281).
        deathHolder.setChild(slot++, 42056, 442, 291);


        ////// REWARD TAB
        int rewardParentId = 42060;
        int rewardItemChildId = 42062;
        int rewardItemContainerId = 42063;
        Widget rewardHolder = this.getWidget(rewardParentId);

        addText(42061, "Reward coffer", this.fonts, 2, 16751360, true, true);


        Boolean deleteReward = true;
        addItemContainer(rewardItemChildId, deleteReward);
        interfaceCache[rewardItemChildId].actions = new String[] { "Remove 1", "Remove 5", "Remove 10", "Remove All", null };
        // 7 columns by 15 rows gives 105 cells, the length of all four arrays here.
        interfaceCache[rewardItemChildId].inventoryItemIds = new int[105];
        interfaceCache[rewardItemChildId].inventoryAmounts = new int[105];
        interfaceCache[rewardItemChildId].itemLocks = new int[105];
        interfaceCache[rewardItemChildId].itemSlots = new int[105];
        interfaceCache[rewardItemChildId].width = 7;
        interfaceCache[rewardItemChildId].height = 15;
        interfaceCache[rewardItemChildId].itemPaddingX = 32;
        interfaceCache[rewardItemChildId].itemPaddingY = 16;
    
        Widget rewardItemContainer = getWidget(42063);
        rewardItemContainer.children = new int[1];
        rewardItemContainer.childX = new int[1];
        rewardItemContainer.childY = new int[1];
        // The scroll range is double the other panels' 500, in step with 15 rows instead of 10.
        rewardItemContainer.scrollMax = 1000;
        rewardItemContainer.width = 445;
        rewardItemContainer.height = 244;
        rewardItemContainer.contentType = 87;
        rewardItemContainer.setChildCount(1);
        // The literals 42063 and 42062 above are the same values as rewardItemContainerId and
        // rewardItemChildId.
        rewardItemContainer.setChild(0, 42062, 5, 10);

        addIconButton(42064, 5, 42065, 17, "bank/bank", 35, 25, "Deposit items to your inventory", 42066, 18, "bank/bank");
        
        addIconButton(42068, 5, 42069, 35, "bank/bank", 35, 25, "Deposit items to your bank", 42070, 35, "bank/bank");

        addText(42072, "<img=9> This coffer usually holds contest prizes, event rewards, etc.", this.fonts, 1, 16751360, false, true);
        addText(42073, "(Especially if you were offline when you received them)", this.fonts, 0, 12171349, false, true);

        // Eleven children: the nine-child layout of the main panel plus the two info text lines.
        rewardHolder.setChildCount(11);
        slot = 0;
        rewardHolder.setChild(slot++, 35612, 13, 13);
        rewardHolder.setChild(slot++, 42063, 31, 38);
        rewardHolder.setChild(slot++, 65418, 476, 17);
        rewardHolder.setChild(slot++, 65419, 476, 17);
        rewardHolder.setChild(slot++, 42061, 258, 18);
        rewardHolder.setChild(slot++, 42064, 455, 284);
        rewardHolder.setChild(slot++, 42065, 455, 284);
        rewardHolder.setChild(slot++, 42068, 415, 284);
        rewardHolder.setChild(slot++, 42069, 415, 284);

        // The two info lines sit 16 apart vertically, at 283 and 299.
        rewardHolder.setChild(slot++, 42072, 25, 283);
        rewardHolder.setChild(slot++, 42073, 25, 299);


        ////// League reward tab
        int leagueChildId = 42076;
        int leagueParentid = 42074;
        int leagueRewardContainer = 42077;
        Widget leagueHolder = this.getWidget(leagueParentid);

        addText(42075, "League Milestone Rewards", this.fonts, 2, 16751360, true, true);

        Boolean leagueDelete = true;
        addItemContainer(leagueChildId, leagueDelete);
        // All five actions are written as explicit nulls, so this grid offers no action labels.
        interfaceCache[leagueChildId].actions = new String[] { null, null, null, null, null };
        interfaceCache[leagueChildId].inventoryItemIds = new int[70];
        interfaceCache[leagueChildId].inventoryAmounts = new int[70];
        interfaceCache[leagueChildId].itemLocks = new int[70];
        interfaceCache[leagueChildId].itemSlots = new int[70];
        interfaceCache[leagueChildId].width = 7;
        interfaceCache[leagueChildId].height = 10;
        interfaceCache[leagueChildId].itemPaddingX = 32;
        interfaceCache[leagueChildId].itemPaddingY = 16;

        Widget lgItemContainer = getWidget(leagueRewardContainer);
        lgItemContainer.children = new int[1];
        lgItemContainer.childX = new int[1];
        lgItemContainer.childY = new int[1];
        lgItemContainer.scrollMax = 500;
        lgItemContainer.width = 445;
        lgItemContainer.height = 244;
        lgItemContainer.contentType = 87;
        lgItemContainer.setChildCount(1);
        lgItemContainer.setChild(0, leagueChildId, 5, 10);

        addText(42078, "<img=143> You can send these rewards to any account that YOU own!", this.fonts, 1, 16751360, false, true);
        addText(42079, "(Accounts can only claim League rewards once)", this.fonts, 0, 12171349, false, true);

        addIconButton(42080, 5, 42081, 17, "bank/bank", 35, 25, "Send items to this account", 42082, 18, "bank/bank");
        
        // The second button here uses sprite indexes 36 and 37, while the matching buttons in the
        // other panels use 35.
        addIconButton(42084, 5, 42085, 36, "bank/bank", 35, 25, "Send items to another account", 42086, 37, "bank/bank");
        
        // Eleven children: frame widgets, title, wrapper, two text lines and two button pairs.
        leagueHolder.setChildCount(11);
        slot = 0;

        leagueHolder.setChild(slot++, 35612, 13, 13);
        leagueHolder.setChild(slot++, 42075, 258, 18);
        leagueHolder.setChild(slot++, 65418, 476, 17);
        leagueHolder.setChild(slot++, 65419, 476, 17);
        leagueHolder.setChild(slot++, leagueRewardContainer, 31, 38);
        leagueHolder.setChild(slot++, 42078, 25, 283);
        leagueHolder.setChild(slot++, 42079, 25, 299);
        leagueHolder.setChild(slot++, 42080, 455, 284);
        leagueHolder.setChild(slot++, 42081, 455, 284);

        // This pair sits at x 410, five pixels left of the 415 used for the second button pair in
        // the main and reward panels.
        leagueHolder.setChild(slot++, 42084, 410, 284);
        leagueHolder.setChild(slot++, 42085, 410, 284);
    }
}

/*
 * Decodes one achievement packet and routes it to the diary, the favourites tab or the boss perk
 * tree. Fields are read straight off the packet in sequence, so every case must consume exactly
 * the bytes the server wrote for it. An opcode outside 0..5 reads nothing further. Each text
 * change re-selects the currently selected tier so the diary is laid out again, and each
 * favourites change ends with refreshFavorites.
 */
package rs.bank;

import rs.net.packet.action.Action;

/**
 * Handles one achievement packet: the first byte picks the operation, and each case reads its own
 * fields in the order the server wrote them. The diary's texts lay out the tier shown again, the
 * favourites refresh the favourites tab, and a perk is shown on or off in the boss perk tree.
 */
public class AchievementScript extends Action {

    private static final int OP_CLEAR_TEXTS = 0;
    private static final int OP_ADD_TEXT = 1;
    private static final int OP_ADD_FAVORITE = 2;
    private static final int OP_PROGRESS = 3;
    private static final int OP_REMOVE_FAVORITE = 4;
    private static final int OP_PERK = 5;

    @Override
    public void execute() {
        int opcode = readByte();
        switch (opcode) {
            case OP_CLEAR_TEXTS: {
                AchievementInterface.clearAchievementTexts();
                AchievementInterface.selectTier(AchievementInterface.selectedTier);
                break;
            }
            case OP_ADD_TEXT: {
                int tier = readByte();
                AchievementInterface.addAchievementText(tier, readString());
                AchievementInterface.selectTier(AchievementInterface.selectedTier);
                break;
            }
            case OP_ADD_FAVORITE: {
                String name = readString();
                String description = readString();
                int interfaceId = readShort();
                int difficulty = readByte();
                // Java evaluates arguments left to right, so the readInt inside the call reads the
                // int that follows current.
                int current = readInt();
                FavoritesTab.addAchievement(name, description, interfaceId, difficulty, current, readInt());
                FavoritesTab.refreshFavorites();
                break;
            }
            case OP_PROGRESS: {
                String name = readString();
                int current = readInt();
                // As above, the trailing readInt is the second int, read after current.
                FavoritesTab.updateProgress(name, current, readInt());
                FavoritesTab.refreshFavorites();
                break;
            }
            case OP_REMOVE_FAVORITE: {
                FavoritesTab.removeAchievement(readString());
                FavoritesTab.refreshFavorites();
                break;
            }
            case OP_PERK: {
                int perkId = readShort();
                // Only a byte of exactly 1 turns the perk on; any other value turns it off.
                BossPerkTree.setPerkSprite(perkId, readByte() == 1);
                break;
            }
        }
    }

}

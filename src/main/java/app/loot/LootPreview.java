/*
 * Builds a hover preview for boxes, caskets, keys and packages from the hovered item's name, then
 * asks the launcher's item preview to show it. One static method runs the name through a long
 * chain of substring checks. Each match appends description text to a working copy of the name and
 * replaces the candidate list of item ids. A switch on the client's open interface can then
 * replace that list for certain hovered widgets. A preview is shown only when some id list was
 * chosen, sized from the client's screen, and the boolean result tells the caller whether one went
 * up.
 */
package app.loot;

import rs.gui.Launcher;

/**
 * Holds no fields and needs no instance; all of its work happens in the static showBoxLoot, which
 * reads shared state only through the static Client fields.
 */
public class LootPreview {
    /**
     * Matching uses String.contains, which is case-sensitive and matches anywhere in the name. The
     * checks are independent ifs, not an else-if chain. If a name matches more than one key, every
     * matching block appends its text to name, and the ids from the last matching block win.
     */
    public static boolean showBoxLoot(String name) {
        // Stays null unless a block below or the interface switch assigns a list. Null at the end
        // means nothing is shown and false is returned, so an unknown name yields false.
        int[] ids = null;
        // The hovered name as passed in, before any block appends text to it.
        final String itemName = name;
        // Each later check reads name after earlier blocks have appended to it, so block order
        // matters. The Bronze package text lists "Donator mystery box", and that key's block runs
        // earlier, so a Bronze package hover does not also match it. Moving a block below one
        // whose description mentions its key would make both fire, and the later block's ids would
        // win.
        if (name.contains("Exotic mystery box")) {
            // Appending only rebinds the local variable. Java strings are immutable, so the
            // caller's string is unchanged, and the added text reaches only the title passed to
            // the preview.
            name += "\nGives a variety of @mag@exclusive@whi@ treasures!";
            // A new array literal is built on each matching call and handed to the preview as the
            // item ids to list.
            ids = new int[]{23775, 23773, 23777, 23778, 23772, 23774, 23520};
        }
        // The five casket keys differ only in their parenthesised tier, and none contains another,
        // so a casket name matches exactly one of these blocks.
        if (name.contains("Casket (easy)")) {
            name += ("\nGives a variety of different treasures!");
            ids = new int[]{12672, 14524, 11747, 12929, 11730, 10616, 12673, 11716, 10617, 11785, 11791, 12916, 12675, 15126, 15241};
        }
        if (name.contains("Casket (medium)")) {
            name += ("\nGives a variety of different treasures!");
            ids = new int[]{20449, 15241, 20601, 20602, 20603, 10934, 14524, 11747, 11128, 19721};
        }
        if (name.contains("Casket (hard)")) {
            name += ("\nGives a variety of different treasures!");
            ids = new int[]{21112, 20619, 20601, 20602, 10338, 20603, 10352, 20621, 13576, 15241, 10348, 14484, 20622, 12002, 13575, 10330};
        }
        if (name.contains("Casket (elite)")) {
            name += ("\nGives a variety of different treasures!");
            ids = new int[]{21208, 7478, 20670, 20671, 20672, 20670, 10352, 20621, 13576, 15241, 10348, 14484, 20622, 1200};
        }
        if (name.contains("Casket (master)")) {
            name += ("\nGives a variety of different treasures!");
            ids = new int[]{7478, 20963, 21266, 21267, 21208, 21209, 21210, 21211};
        }
        if (name.contains("Toy weapon box")) {
            name += ("\nGives a variety of toy weapons!");
            ids = new int[]{23655, 23653, 23654, 23656, 23657, 23658};
        }
        if (name.contains("Toy pet box")) {
            name += ("\nGives a variety of toy pets!");
            ids = new int[]{7759, 7763, 7767};
        }
        if (name.contains("Random elixir pack")) {
            name += ("\nGives random elixirs.");
            ids = new int[]{21224, 21223, 21003, 21004, 20924, 21225, 21001, 21002};
        }
        if (name.contains("Bag of tokens")) {
            name += ("\nGives random consumeable tokens.");
            ids = new int[]{7774, 7775, 7776, 10934, 10942, 21233};
        }
        // Matching is case-sensitive, so this name, which has a lowercase "sack", does not also
        // fire the "Sack of tokens" block below. Both blocks assign the same ids in any case.
        if (name.contains("Shining sack of tokens")) {
            name += ("\nOpens for a large quantity of tokens.\n@mag@Super increased@whi@ chance to\nobtain the rarest tokens!\n@yel@Donor shop exclusive item");
            ids = new int[]{7774, 7775, 7776, 10934, 10942, 21233};
        }
        // Reached for names with a capital "Sack of tokens", such as a plain sack. It does not
        // reach the shining variant.
        if (name.contains("Sack of tokens")) {
            name += ("\nOpens for a large quantity of tokens.\nIncreased chance for rare tokens");
            ids = new int[]{7774, 7775, 7776, 10934, 10942, 21233};
        }
        // "Ancient urn" and "Slayer urn" share no key text, so each urn matches only its own
        // block.
        if (name.contains("Ancient urn")) {
            name += ("\nFill with 1,000 of a random resource\nto earn @mag@exclusive@whi@ rewards.");
            ids = new int[]{4447, 11180, 6199, 21885, 21884, 21883, 21880, 21881, 22253, 21877, 23034};
        }
        if (name.contains("Slayer urn")) {
            name += ("\nCharge by killing 500 slayer task monsters\nto earn @mag@slayer themed@whi@ rewards.");
            ids = new int[]{779, 780, 781, 22426, 22410, 21568, 21289, 21776};
        }
        if (name.contains("Sunken treasure casket")) {
            name += ("\nGives various sea rewards.");
            ids = new int[]{22196, 21878, 22201, 22202, 22203, 4447};
        }
        // "Donator mystery casket" does not contain "Donator mystery box", so this block and the
        // later box block are independent.
        if (name.contains("Donator mystery casket")) {
            name += ("\nHas a chance to give some of the \nmost valuable items in the game!");
            ids = new int[]{21003, 21004, 20700, 10877, 11862, 6854, 20611, 11747, 1488, 21001, 21002, 3486, 3481, 3483, 5607, 5608, 5609, 10352, 11284, 13576, 11785,
                    11730, 11696, 11694, 12926, 15220, 13738, 13744, 12932, 20133, 15005, 11716, 11724, 11726};
        }
        if (name.contains("Grand crest")) {
            name += "\nOpens for rare ancient rewards";
            ids = new int[]{22452, 7297, 20963, 20701, 20730, 7478, 7677, 20755, 20756, 20757, 20158, 21133};
        }
        // "Bond casket key" also contains "Bond casket". The else-if keeps a key hover from
        // getting the casket text and the casket's ids on top of its own.
        if (name.contains("Bond casket key")) {
            name += "\nUse on a @yel@Bond casket@whi@ for improved\nrates on higher bonds.";
            ids = new int[]{16003, 16004, 16005, 16006};
        } else if (name.contains("Bond casket")) {
            name += "\nGives a random bond between\n$5 and $30 bonds.";
            ids = new int[]{16000, 16001, 16002, 16003};
        }
        // The box key and the chest key below differ in their last word, so an H'ween box and an
        // H'ween chest each match one block.
        if (name.contains("H'ween mystery box")) {
            name += "\nIncludes 250-500 h'ween tokens.";
            ids = new int[]{20700, 11862, 20482, 20642, 20643, 20653, 20655, 20657, 1042, 20159, 20593, 19335, 20160, 10352, 11284, 13576, 11785,
                    11730, 11696, 11694, 12926, 15220, 13738, 13744, 12932, 20133, 15005, 11716, 11724, 11726, 13045};
        }
        if (name.contains("H'ween mystery chest")) {
            name += "\nIncludes 1500-3000 h'ween tokens.";
            ids = new int[]{21003, 21004, 20700, 11862, 20482, 20642, 20643, 20653, 20655, 20657, 1042, 20159, 20593, 19335, 20160, 10352, 11284, 13576, 11785,
                    11730, 11696, 11694, 12926, 15220, 13738, 13744, 12932, 20133, 15005, 11716, 11724, 11726, 13045};
        }
        if (name.contains("Blood pet mystery box")) {
            name += "\nOpens for unique @yel@wildy-only@whi@ pets\n& rarely gives a @or1@Death pet@whi@!";
            ids = new int[]{25103, 15000, 25100, 25101, 25102, 15001, 15002, 15003};
        }
        // "Blood pet mystery box" and "Epic pet mystery box" spell "pet" in lower case, so this
        // capitalised key does not match them.
        if (name.contains("Pet mystery box")) {
            name += "\nOpens for special pets, and pet accessories." +
                    "\nAcessories give your pets bonuses and abilities!" +
                    "\nUse with @gre@Prize key@whi@ to get @gre@2X@whi@ rewards!";
            ids = new int[]{25106, 25107, 12650, 12651, 7677, 9034, 9036, 9038, 9040, 9042};
        }
        // Any name containing "Epic pet mystery box (u)" already contains the first operand, so
        // the first contains decides the result.
        if (name.contains("Epic pet mystery box") || name.contains("Epic pet mystery box (u)")) {
            name += "\nOpens for high tier pets and accessories." +
                    "\nCommon chance to receive @yel@Epic pets";
            ids = new int[]{21830, 20829, 20826, 21848, 21828, 21314, 21833};
        }
        // This text starts with a space rather than a newline, so the "Limited edition" tag sits
        // on the same line as the name, ahead of the description lines.
        if (name.contains("Enchanted mystery box")) {
            name += " @yel@- Limited edition!\nOpens for a random enchantment chest item.\nThe higher value, the higher the rarity!";
            ids = new int[]{21312, 20686, 21687, 21698, 782, 21313, 21346, 12859};
        }
        // "Pet mystery chest" is checked with a capital P, so it is separate from the "Pet mystery
        // box" block above even though both assign the same ids.
        if (name.contains("Pet mystery chest")) {
            name += "\nOpens as five pet boxes at once.\nGuarentees an accessory upgrade.";
            ids = new int[]{25106, 25107, 12650, 12651, 7677, 9034, 9036, 9038, 9040, 9042};
        }
        if (name.contains("Minigame mystery box")) {
            name += "\nGives rare minigame prizes!";
            ids = new int[]{9824, 4081, 10588, 12565, 12570, 20730, 5016, 10954, 10956, 10958, 20769, 10167, 2990, 2993, 2995, 20680, 20681, 20682, 20425};
        }
        if (name.contains("Jungle casket")) {
            // Prepending keeps the original text in name, so later contains checks still find it.
            // The preview call at the end adds its own "@lre@" in front of this one.
            name = "@lre@" + name;
            name += "\nHas a chance to give\nrare jungle rewards.";
            ids = new int[]{10635, 8872, 7807, 20965, 6571, 14524, 10954};
        }
        if (name.contains("Jungle key")) {
            name = "@lre@" + name;
            name += "\nHas a chance to give great rewards.\nMust use on the @or1@Jungle chests" +
                    "\nfound inside of Kharazi minigame!";
            ids = new int[]{4151, 6528, 11128, 11235, 5698, 5016, 10635, 11165};
        }
        // Placed before the Bronze package block, whose appended text mentions this key.
        if (name.contains("Donator mystery box")) {
            name += "\nHas a chance to give some of the \nmost valuable items in the game!";
            ids = new int[]{20700, 11862, 20482, 20642, 20643, 20653, 20655, 20657, 1042, 20159, 20593, 19335, 20160, 10352, 11284, 13576, 11785,
                    11730, 11696, 11694, 12926, 15220, 13738, 13744, 12932, 20133, 15005, 11716, 11724, 11726, 13045};
        }
        if (name.contains("Golden mystery box")) {
            name += "\nOpens for a variety of exclusive\nand high value items!";
            ids = new int[]{22022, 22023, 22021, 22041, 22052, 22046, 22055, 22013};
        }
        if (name.contains("Grand cursed chest")) {
            name += "\nOpens as five cursed caskets at once.\nCommon chance to give rare rewards\nand PvP armors.";
            ids = new int[]{20611, 20674, 14524, 779, 780, 781, 13887, 13893, 13899, 989, 11747, 12475, 13896, 13884, 13890, 13902, 6573, 6200, 6070, 2400, 991,
                    20626, 20627, 13864, 13858, 13861, 13859, 13876, 20758, 20761, 13870, 13873, 13879, 12865, 20628, 20754};
        }
        // "Cursed casket" is not contained in "Grand cursed chest" (its text says "cursed caskets"
        // in lower case), so a grand chest hover keeps its own longer list.
        if (name.contains("Cursed casket")) {
            name += "\nChance to give rare wilderness\nrewards and PvP armors.";
            ids = new int[]{20611, 20674, 14524, 779, 780, 781, 989, 11747, 12475, 6573, 6200, 6070, 2400, 991, 20626, 20627, 20758, 20761, 12865, 20628, 20754};
        }
        if (name.contains("Cursed mystery box")) {
            name += "\nChance to give rare wilderness\nrewards and PvP armors.";
            ids = new int[]{20611, 20674, 14524, 779, 780, 781, 989, 11747, 12475, 6573, 6200, 6070, 2400, 991, 20626, 20627, 20758, 20761, 12865, 20628, 20754};
        }
        if (name.contains("Cursed emblem")) {
            name += "\nGives random rare rewards.";
            ids = new int[]{24205, 2378, 21628, 21626, 21630, 21230};
        }
        if (name.contains("Grand mystery box")) {
            name += "\nOpens as three mboxes at once.\nCommon chance to give rune coin rewards.";
            ids = new int[]{20700, 11862, 20482, 20642, 20643, 20653, 20655, 20657, 1042, 20159, 20593, 19335, 20160, 10352, 11284, 13576, 11785,
                    11730, 11696, 11694, 12926, 15220, 13738, 13744, 12932, 20133, 15005, 11716, 11724, 11726, 13045};
        }
        if (name.contains("Summer mystery box")) {
            name += "\nHas a chance to give some of the \nmost valuable items in the game!" +
                    "\n@cya@Gives 250-500 summer tokens on opening!";
            ids = new int[]{20700, 11862, 20482, 20642, 20643, 20653, 20655, 20657, 1042, 20159, 20593, 19335, 20160, 10352, 11284, 13576, 11785,
                    11730, 11696, 11694, 12926, 15220, 13738, 13744, 12932, 20133, 15005, 11716, 11724, 11726, 13045};
        }
        if (name.contains("Winter mystery box")) {
            name += "\nHas a chance to give some of the \nmost valuable items in the game!" +
                    "\n@cya@Gives 250-500 winter tokens on opening!";
            ids = new int[]{20700, 11862, 20482, 20642, 20643, 20653, 20655, 20657, 1042, 20159, 20593, 19335, 20160, 10352, 11284, 13576, 11785,
                    11730, 11696, 11694, 12926, 15220, 13738, 13744, 12932, 20133, 15005, 11716, 11724, 11726, 13045};
        }
        // Sacred token gets three ids, written across two lines only for layout.
        if (name.contains("Sacred token")) {
            name += "\nExchange for the most" +
                    "\npowerful items in the game.";
            ids = new int[]{14990,
                    14490, 15135};
        }
        if (name.contains("Ancient ring")) {
            name += "\nClean to reveal a god ring.";
            ids = new int[]{20784, 20785, 20786, 20787, 20788, 20789};
        }
        // The capital M means "Pet mystery chest", "H'ween mystery chest" and the seasonal chests,
        // which all write "mystery" in lower case, do not reach this block.
        if (name.contains("Mystery chest")) {
            name += "\nOpens 5 donor mystery boxes at once." +
                    "\nAlso has a better chance for rare items!" +
                    "\nUse a @gre@Prize key@whi@ on chest to" +
                    "\nget a @gre@guaranteed rare@whi@ reward!";
            ids = new int[]{21003, 21004, 20700, 11862, 20482, 20642, 20643, 20653, 20655, 20657, 1042, 20159, 20593, 19335, 20160, 10352, 11284, 13576, 11785,
                    11730, 11696, 11694, 12926, 15220, 13738, 13744, 12932, 20133, 15005, 11716, 11724, 11726, 13045};
        }
        if (name.contains("Summer mystery chest")) {
            name += "\nOpens 5 donor mystery boxes at once." +
                    "\nAlso has a better chance for rare items!" +
                    "\n@cya@Gives 1500-3000 summer tokens on opening!";
            ids = new int[]{21003, 21004, 20700, 11862, 20482, 20642, 20643, 20653, 20655, 20657, 1042, 20159, 20593, 19335, 20160, 10352, 11284, 13576, 11785,
                    11730, 11696, 11694, 12926, 15220, 13738, 13744, 12932, 20133, 15005, 11716, 11724, 11726, 13045};
        }
        if (name.contains("Winter mystery chest")) {
            name += "\nOpens 5 donor mystery boxes at once." +
                    "\nAlso has a better chance for rare items!" +
                    "\n@cya@Gives 1500-3000 winter tokens on opening!";
            ids = new int[]{21003, 21004, 20700, 11862, 20482, 20642, 20643, 20653, 20655, 20657, 1042, 20159, 20593, 19335, 20160, 10352, 11284, 13576, 11785,
                    11730, 11696, 11694, 12926, 15220, 13738, 13744, 12932, 20133, 15005, 11716, 11724, 11726, 13045};
        }
        // "Ultimate prize box" has a lowercase "prize", so it matches only the next block, and
        // "Prize chest" only its own.
        if (name.contains("Prize box")) {
            name = "@lre@" + name;
            name += "\nOpens for @gr3@3-5@whi@ rewards.";
            ids = new int[]{10934, 13047, 14491, 15126, 12565, 12570, 10877, 20674, 6737, 11235,
                    6585, 4734, 14484, 6200, 4718, 6571, 4151, 4736, 20556, 2579, 2581, 12912};
        }
        if (name.contains("Ultimate prize box")) {
            name = "@lre@" + name;
            name += "\nOpens for @gr3@4-6@whi@ rewards.\nIncreased chance for rares.";
            ids = new int[]{10934, 14484, 6200,
                    13047, 14491, 15126, 12565, 12570, 10877, 20674, 4712, 10736, 4734, 2577, 6571,
                    4718, 4755, 4151, 4736, 4749, 19721, 12912
            };
        }
        if (name.contains("Prize chest")) {
            name = "@lre@" + name;
            name += "\nOpens for @gr3@5-7@whi@ rewards.\nIncreased chance for rares.";
            ids = new int[]{13047, 14491, 15126, 12565, 12570, 10877, 20674, 4712, 10736, 4734, 2577,
                    6571, 4718, 4755, 4151, 4736, 4749, 19721, 12912
            };
        }
        // "Epic crystal key" writes "crystal" in lower case, so an epic key matches only its own
        // block below. The same holds for "Lava key" and "Epic lava key".
        if (name.contains("Crystal key")) {
            name += "\nRare key used to loot\nthe crystal chest.";
            ids = new int[]{21219, 20819, 13006, 1631, 11235, 11284, 10887, 6571, 12004, 4151, 4153, 11235, 6737, 6733, 6854};
        }
        // The three purple and black key blocks assign the same four ids and differ only in the
        // description text.
        if (name.contains("Steel key purple")) {
            name += "\nKey used to loot the Fiyr chest.\nGives @or1@2@whi@ rewards.";
            ids = new int[]{20425, 14524,
                    990, 10877};
        }
        if (name.contains("Silver key purple")) {
            name += "\nKey used to loot the Fiyr chest.\nGives @or1@10@whi@ rewards.";
            ids = new int[]{20425, 14524,
                    990, 10877
            };
        }
        if (name.contains("Black key black")) {
            name += "\nKey used to loot the Fiyr chest.\nGives @or1@10@whi@ rewards.\nGives @gre@2x@whi@ rare loot chance!";
            ids = new int[]{20425, 14524,
                    990, 10877
            };
        }
        if (name.contains("Epic crystal key")) {
            name += "\nRare key used to open\nthe crystal chest for 3x loot.";
            ids = new int[]{21219, 20819, 13006, 1631, 11235, 11284, 10887, 6571, 12004, 4151, 4153, 11235, 6737, 6733, 6854};
        }
        if (name.contains("Lava key")) {
            name += "\nRare key used to loot\nthe lava maze chest.";
            ids = new int[]{20626, 20765, 11335, 9823, 2400, 11284, 20674, 11165, 9629, 20675, 14484};
        }
        if (name.contains("Epic lava key")) {
            name += "\nRare key used to loot\nthe lava maze chest.\nGives @gre@3x@whi@ loot.";
            ids = new int[]{20626, 20765, 11335, 9823, 2400, 11284, 20674, 11165, 9629, 20675, 14484};
        }
        if (name.contains("Christmas cracker")) {
            name += "\nOpen with a friend and both of you will \nreceive a @mag@rare@whi@ item! Very rare chance for \na @or1@dark variant@whi@ partyhat or santa hat!";
            ids = new int[]{20791, 20790, 19042, 11864, 1042, 1038, 1040, 1044, 1046, 1048, 1050, 19043, 1053, 1055, 1057, 4274};
        }
        if (name.contains("Easter cracker")) {
            name += "\nOpen with a friend and both of you will \nreceive a @mag@rare@whi@ item! Rare chance for \nan @or1@easter partyhat@whi@ or @or1@pink partyhat@whi@!";
            ids = new int[]{21148, 20673, 20791, 20790, 19042, 11864, 1042, 1038, 1040, 1044, 1046, 1048, 1050, 19043, 1053, 1055, 1057, 4274};
        }
        // "Demonic totem (i)" also contains "Demonic totem". The else-if stops the plain totem
        // text from being appended after the (i) text. Both branches assign the same ids.
        if (name.contains("Demonic totem (i)")) {
            name += "\n50% stronger than\noriginal totem.";
            ids = new int[]{20436, 20644, 20647, 20650, 20652, 20651};
        } else if (name.contains("Demonic totem")) {
            name += "\nUsed to teleport to the demonic\n" +
                    "gorilla lair. Also acts as an \nanti-poison when equipped.";
            ids = new int[]{20436, 20644, 20647, 20650, 20652, 20651};
        }
        // The three package blocks share no key text, and each appends a list of what the package
        // guarantees.
        if (name.contains("Bronze package")) {
            name += ("\nGuarentees the following:" +
                    "\n- Donator mystery box" +
                    "\n- 15,000 Nardah tokens" +
                    "\n- 10 Bronze tomb keys" +
                    "\n- Nardah scroll");
            ids = new int[]{6200, 21129, 8867, 6802};
        }
        if (name.contains("Silver package")) {
            name += ("\nGuarentees the following:" +
                    "\n- Mystery chest & prize key" +
                    "\n- 35,000 Nardah tokens" +
                    "\n- 3 Silver tomb keys" +
                    "\n- 3 Nardah scrolls");
            ids = new int[]{14523, 21129, 8868, 6802};
        }
        if (name.contains("Mystery ticket")) {
            name += ("\nTearing a ticket gives a variety" +
                    "\nof different donator items!");
            ids = new int[]{20906, 14526, 14527, 21146, 21644, 14523, 6203, 20782, 6205, 8038, 6200, 14525};
        }
        if (name.contains("Gold package")) {
            name += ("\nGuarentees the following:" +
                    "\n- Mystery chest & prize key" +
                    "\n- Minigame mystery box" +
                    "\n- 75,000 Nardah tokens" +
                    "\n- Gold tomb key" +
                    "\n- 6 Nardah scrolls");
            ids = new int[]{14523, 7678, 20782, 21129, 8869, 6802};
        }
        // The else-if only stops "Event promo pack" from also being checked when this block
        // matched; the "Promo package" block below leaves "Promo package III" alone.
        if (name.contains("Promo package III")) {
            name += "\nOpens for the following:" +
                    "\n- Two high valued boxes/chests" +
                    "\n- A complimentary $20 bond" +
                    "\n- An exclusive promo pet" +
                    "\n- Rare chance for @or1@Raid mystery box";
            ids = new int[]{21146, 21644, 21613, 20906, 14527, 782, 16002, 21615, 16003, 16004};
        } else if (name.contains("Event promo pack")) {
            name += "\n@cya@Limited seasonal item!" +
                    "\nOpens for the following:" +
                    "\n- 5,000 summer gems" +
                    "\n- Summer mystery chest" +
                    "\n- Promo item & a" +
                    "\n- random bond";

            ids = new int[]{21146, 21644, 20906, 14527, 782, 16002, 16003, 16004, 5023, 21260};
        }
        // "Grand promo package" holds "promo package" in lower case, so the "Promo package" block
        // below does not also fire for it.
        if (name.contains("Grand promo package") ) {
            name += "\n- Guaranteed @cya@3x Mystery tickets@whi@ and @cya@$45 bond" +
                    "\n- Exclusive boxes (such as epic pet boxes)" +
                    "\n- An exclusive grand promo pet" +
                    "\n- Common chance for @or1@Raid box";
            // This reads name after the text above was appended. No text appended in this method
            // contains "(event)", so the extra line depends only on the hovered name.
            if (name.contains("(event)"))
                name += "\n- Includes @yel@25,000 event tokens";
            ids = new int[]{21624, 21146, 21644, 23445, 20906, 14527, 782, 21616, 16002, 16003, 16004};
        }
        // Any name containing "Promo package" but "Promo package III", which has its own block
        // above.
        if (name.contains("Promo package") && !name.contains("Promo package III")) {
            name += "\n- Guaranteed @cya@3x Mystery tickets@whi@ and @cya@$20 bond" +
                    "\n- Exclusive boxes (such as epic pet boxes)" +
                    "\n- An exclusive promo pet" +
                    "\n- Common chance for @or1@Raid box";
            // The same "(event)" rule as in the grand block applies here, with a smaller token
            // figure in the added line.
            if (name.contains("(event)"))
                name += "\n- Includes @yel@10,000 event tokens";
            ids = new int[]{21624, 21146, 21644, 23445, 20906, 14527, 782, 21616, 16002, 16003, 16004};
        }
        // "Ultimate easter package" writes "easter" in lower case, so only the next block matches
        // it. The summer and h'ween pairs below follow the same pattern.
        if (name.contains("Easter package")) {
            name += "\n@cya@Limited stock season item!" +
                    "\nOpens for the following:" +
                    "\n- 50,000 choccy tokens" +
                    "\n- Easter mystery chest" +
                    "\n- Prize key" +
                    "\n- Chance for a promo item";

            ids = new int[]{2209, 21203, 7678, 20906, 14527, 782};
        }
        if (name.contains("Ultimate easter package")) {
            name += "\n@cya@Limited stock season item!" +
                    "\nOpens for the following:" +
                    "\n- 50,000 choccy tokens" +
                    "\n- Easter mystery chest" +
                    "\n- Grand prize key" +
                    "\n- Guarenteed promo item" +
                    "\n- Rare chance for raid box";

            ids = new int[]{2209, 21203, 7678, 20906, 14527, 782};
        }
        if (name.contains("Summer package")) {
            name += "\n@cya@Limited stock season item!" +
                    "\nOpens for the following:" +
                    "\n- 5,000 summer gems" +
                    "\n- Summer mystery chest" +
                    "\n- Prize key" +
                    "\n- Chance for a promo item";

            ids = new int[]{21557, 21562, 7678, 20906, 14527, 782};
        }
        if (name.contains("Ultimate summer package")) {
            name += "\n@cya@Limited stock season item!" +
                    "\nOpens for the following:" +
                    "\n- 10,000 summer gems" +
                    "\n- Summer mystery chest" +
                    "\n- Grand prize key" +
                    "\n- Guarenteed promo item" +
                    "\n- Rare chance for raid box";

            ids = new int[]{21557, 21562, 7678, 20906, 14527, 782};
        }
        if (name.contains("H'ween package")) {
            name += "\n@cya@Limited stock season item!" +
                    "\nOpens for the following:" +
                    "\n- 5,000 h'ween tokens" +
                    "\n- H'ween mystery chest" +
                    "\n- Prize key" +
                    "\n- Chance for a promo item";

            ids = new int[]{21689, 21690, 7678, 20906, 14527, 782};
        }
        if (name.contains("Ultimate h'ween package")) {
            name += "\n@cya@Limited stock season item!" +
                    "\nOpens for the following:" +
                    "\n- 10,000 h'ween tokens" +
                    "\n- H'ween mystery chest" +
                    "\n- Grand prize key" +
                    "\n- Guarenteed promo item" +
                    "\n- Rare chance for raid box";

            ids = new int[]{21689, 21690, 7678, 20906, 14527, 782};
        }
        // The two bond keys do not contain each other, so at most one of these branches can match
        // either way.
        if (name.contains("$75.00 bond")) {
            name += ("\nOpens for @yel@7,500 donator tickets." +
                    "\nAlso opens for @yel@1 FREE mystery box");
            ids = new int[]{4067, 6200, 4067, 6200, 4067, 6200, 4067, 6200};
        } else if (name.contains("$100.00 bond")) {
            name += ("\nOpens for @yel@10,000 donator tickets." +
                    "\nAlso opens for @yel@3 FREE mystery boxes");
            ids = new int[]{4067, 6200, 6200, 6200};
        }
        // The year in each seasonal casket key keeps these four blocks apart from each other and
        // from the mystery box and chest keys.
        if (name.contains("H'ween 2019 casket")) {
            name += "\n@cya@Grants a random rare from the following:" +
                    "\n- Blood reaper scythe hilt" +
                    "\n- Blood reaper pet @yel@(epic pet)" +
                    "\n- Reaper bludgeon" +
                    "\n- 3x h'ween dyes";
            ids = new int[]{22474, 22496, 22476, 22489};
        }
        if (name.contains("Winter 2019 casket")) {
            name += "\n@cya@Grants a random rare from the following:" +
                    "\n- Frosty branch" +
                    "\n- Winter demon pet @yel@(epic pet)" +
                    "\n- 3x winter dyes" +
                    "\n- Grand promo package @gre@(Rare)";
            ids = new int[]{22584, 22564, 22562, 21609};
        }
        if (name.contains("Easter 2020 casket")) {
            name += "\n@cya@Grants a random rare from the following:" +
                    "\n- Easter dyes @yel@(3x)" +
                    "\n- Easter dragon pet @yel@(epic pet)" +
                    "\n- Demonic bunny pet @yel@(epic pet)" +
                    "\n- Grand promo package @gre@(Rare)";
            ids = new int[]{21609, 22975, 22974, 22940};
        }
        if (name.contains("Summer 2020 casket")) {
            name += "\n@cya@Grants a random rare from the following:" +
                    "\n- Lunar void attachment @yel@(2x)" +
                    "\n- Solar / Lunar demon pet @yel@(epic pet)" +
                    "\n- Solar / Lunar icon" +
                    "\n- Grand promo package @gre@(Rare)";
            ids = new int[]{23125, 23126, 23118, 23119, 23100, 23101};
        }
        // Any name that also contains an earlier key keeps this block's ids, because it is checked
        // later.
        if (name.contains("Spring vintage casket")) {
            name += "\n@cya@Grants a random rare from past events!";
            ids = new int[]{23053, 22975, 22004, 21148, 23012, 22954, 22940};
        }
        // This reads itemName, the name before any appending, so text added by earlier blocks
        // cannot trigger it. The Easter package text lists "- Easter mystery chest", so with name
        // here an Easter package hover would pick up these ids. The two substrings can appear
        // anywhere in the name.
        if (itemName.contains("Easter mystery") && itemName.contains("chest")) {
            name += "\nOpens 5 donor mystery boxes at once." +
                    "\nAlso has a better chance for rare items!" +
                    "\nAdditionally gives 500-1,500 spring tokens!";
            ids = new int[]{21003, 21004, 20700, 11862, 20482, 20642, 20643, 20653, 20655, 20657, 1042, 20159, 20593, 19335, 20160, 10352, 11284, 13576, 11785,
                    11730, 11696, 11694, 12926, 15220, 13738, 13744, 12932, 20133, 15005, 11716, 11724, 11726, 13045};
        }
        // An "Easter mystery box" name holds no "chest", so only this block of the two matches it.
        if (name.contains("Easter mystery box")) {
            name += "\nHas a chance to give some of the \nmost valuable items in the game!" +
                    "\nAdditionally gives 100-400 spring tokens!";
            ids = new int[]{20700, 11862, 20482, 20642, 20643, 20653, 20655, 20657, 1042, 20159, 20593, 19335, 20160, 10352, 11284, 13576, 11785,
                    11730, 11696, 11694, 12926, 15220, 13738, 13744, 12932, 20133, 15005, 11716, 11724, 11726, 13045};
        }

        // Loot tables for specific interface components override the name-based ones
        switch (Client.openInterfaceId) {
            // Each case needs activeWidgetId to be 18617 as well as a specific hovered widget;
            // otherwise the name-based ids stay. An override keeps the text built from the name,
            // so a hover whose name matched nothing is titled with just the prefixed name.
            case 60391:
                // The ifs in a case test one hoveredWidgetId against different values, so at most
                // one of them assigns.
                if (Client.hoveredWidgetId == 62000 && Client.activeWidgetId == 18617) {
                    ids = new int[]{4160, 11976, 11340, 11323, 12502};
                }
                if (Client.hoveredWidgetId == 62010 && Client.activeWidgetId == 18617) {
                    ids = new int[]{20925, 20926, 3706, 6543, 6796, 19044};
                }
                if (Client.hoveredWidgetId == 62015 && Client.activeWidgetId == 18617) {
                    ids = new int[]{20580, 2402, 6746, 20578, 7478, 20702, 11217, 14502,
                            20421, 20422, 20423, 20792, 20721};
                }
                if (Client.hoveredWidgetId == 62020 && Client.activeWidgetId == 18617) {
                    ids = new int[]{779, 780, 781, 23788,
                            23791, 23792, 21232, 21776, 14524, 21568};
                }
                break;
            case 60378:
                if (Client.hoveredWidgetId == 62005 && Client.activeWidgetId == 18617) {
                    ids = new int[]{21215, 10075, 779, 780, 781, 20674, 20611, 6802, 995};
                }
                break;
            case 60374:
                if (Client.hoveredWidgetId == 62000 && Client.activeWidgetId == 18617) {
                    ids = new int[]{3051, 211, 209, 207, 205, 203};
                }
                break;
            case 60372:
                if (Client.hoveredWidgetId == 62015 && Client.activeWidgetId == 18617) {
                    ids = new int[]{437, 439, 441, 443, 445, 448, 450, 452};
                }
                break;
            case 60382:
                if (Client.hoveredWidgetId == 62040 && Client.activeWidgetId == 18617) {
                    ids = new int[]{11156, 22302, 22303, 22304, 22305};
                }
                break;
            case 60366:
                if (Client.hoveredWidgetId == 62005 && Client.activeWidgetId == 18617) {
                    ids = new int[]{1512, 1514, 1516, 1518, 1520};
                }
                break;
            case 60368:
                if (Client.hoveredWidgetId == 62000 && Client.activeWidgetId == 18617) {
                    // This list is the same as the one the "Sunken treasure casket" name block
                    // assigns.
                    ids = new int[]{22196, 21878, 22201, 22202, 22203, 4447};
                }
                break;
            case 60364:
                if (Client.hoveredWidgetId == 62055 && Client.activeWidgetId == 18617) {
                    ids = new int[]{21911, 21905, 21907, 21946, 21904};
                }
                if (Client.hoveredWidgetId == 62060 && Client.activeWidgetId == 18617) {
                    ids = new int[]{20580, 20581, 20582, 20583, 20584, 20585, 20586, 21977};
                }
                if (Client.hoveredWidgetId == 62065 && Client.activeWidgetId == 18617) {
                    ids = new int[]{24156, 24158, 24160, 24162, 24166, 24164, 24168, 24169, 24170, 24171, 24183};
                }
                break;
            case 60362:
                if (Client.hoveredWidgetId == 62030 && Client.activeWidgetId == 18617) {
                    ids = new int[]{6807, 21112, 11335, 20988, 4087, 20989, 20990, 20987};
                }
                if (Client.hoveredWidgetId == 62035 && Client.activeWidgetId == 18617) {
                    ids = new int[]{23077, 11256, 3325, 985, 987, 11230};
                }
                break;
            // Any other interface keeps whatever the name checks produced, including null.
            default:
                break;
        }
        // Only a non-null list triggers a preview. Every literal assigned above has at least one
        // entry, so a shown list is never empty.
        if (ids != null) {
            // Both sizes are the client's screen size less 10. For example, a 765 by 503 screen
            // gives width 755 and height 493, passed width first.
            int height = Client.screenHeight - 10;
            int width = Client.screenWidth - 10;
            // "@lre@" is put in front of the whole title, so names already prefixed above carry it
            // twice. The launcher's single instance supplies the item preview that receives the
            // title and ids.
            Launcher.getInstance().getItemPreview().show(width, height, "@lre@" + name, ids);
            // True tells the caller a preview was shown for this hover.
            return true;
        }
        // No list was chosen: the preview is not called, and the text built above is discarded.
        return false;
    }
}

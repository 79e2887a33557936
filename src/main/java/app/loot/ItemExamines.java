/*
 * Builds a longer item description by matching the given examine text against a fixed list of
 * phrases and appending extra lines to it. One static method walks a single if/else-if chain in
 * which the first matching phrase wins. Because of that, branch order decides the result whenever
 * one phrase contains another. Nothing is stored between calls, so the method can be called from
 * anywhere with no setup. When no phrase matches, or the input is null, it returns null.
 */
package app.loot;

/**
 * Holds no fields or instances: all behaviour lives in the static getExamineText, so the class is
 * only a namespace for that lookup.
 */
public class ItemExamines {

    public static String getExamineText(String examine) {
        // Without this guard, the first toLowerCase() call below would throw NullPointerException
        // on a null argument. A null input gives the same null result as an input that matches
        // nothing.
        if (examine == null) {
            // Returning here means every branch below can rely on examine being non-null.
            return null;
        }
        // Some branches match on examine.toLowerCase() and so ignore case; the rest call contains
        // on the raw text and are case-sensitive. That split is what lets a plain entry come
        // before its "Superior" variant. "Superior luck modifier" does not contain "Luck modifier"
        // with a capital L, so it skips that branch and reaches its own. The same holds for
        // "Crushed summer gems" against "Summer gems" and "Old winter shards" against "Winter
        // shards". Where case is ignored, order does the job instead. "chaos luck token" and "epic
        // luck token" are tested before plain "luck token". "Infernal elixir (u)" is tested before
        // "Infernal elixir", so the untradeable variant gets its extra warning lines. Moving a
        // broader phrase above a narrower one, or making a case-sensitive test case-insensitive,
        // would send the narrower item to the wrong text.
        if (examine.toLowerCase().contains("beginner's amulet"))
            return examine + "\nUpgrades your equipped gear\nwhile you level up!";
        else if (examine.toLowerCase().contains("ecumenical shards"))
            return examine + "\nSpawns elite bosses\nin PoH instances";
        else if (examine.toLowerCase().contains(".00 voucher"))
            return examine + "\nUse this on a player\nto vouch their donation!";
        else if (examine.toLowerCase().contains("offensive potion") || examine.toLowerCase().contains("defensive potion"))
            return examine + " - @yel@(Event)\nUse for yourself or ally\nNPCs to give a boost combat";
        else if (examine.contains("Event ") && examine.contains(" key"))
            return examine + "\n@yel@Limited time key variant\nEarns event currency!";
        else if (examine.contains("Adventurer's book"))
            return examine + "\nContains starter tasks with\nrewards <img=159> This book can be\nreclaimed from @or1@Perdu@whi@ if lost.\n@yel@Untradeable";
        else if (examine.toLowerCase().contains("skilling potion"))
            return examine + " - @yel@(Event)\nImproves skilling efficiency\nin the summer event minigame.";
        else if (examine.toLowerCase().contains("bonus replay scroll"))
            return examine + "\n@yel@Resets@whi@ your daily @or1@moneymaking\ntasks & @yel@rerolls@whi@ your 2x\nbonus moneymaking task";
        else if (examine.toLowerCase().contains("alien pet"))
            return examine + "\nAllows direction of wildy obelisks\noto @or1@any obelisk@whi@ of your choice.";
        else if (examine.contains("Jungle key"))
            return examine + "\nUse on a @or1@Jungle chest@whi@ within\nKharazi to receive rare loot";
        else if (examine.contains("Egg weapon charge"))
            return examine + "\nBinding this to an easter weapon will\nprogress it further into its imbued form!\nAlso used to turbocharge imbued weapons";
        else if (examine.contains("Chocolate kebbit"))
            return examine + "\nRight-click to open 10 at once!\n@yel@Rare chance for easter eggs!";
        else if (examine.contains("Easter egg (treasure)"))
            return examine + "\nCollect all six for a big reward\nor open one for a smaller prize!";
        else if (examine.contains("Blood shaman"))
            return examine + "\nEach piece increases @yel@blood@whi@ spell\ndamage by @gre@+10%@whi@ and @yel@earth@whi@ spell\ndamage by @gre@+20%@whi@.";
        else if (examine.toLowerCase().contains("vorkath's head"))
            return examine + "\nCombine with ava's accumulator (t)\nto craft an ava's assembler.";
        else if (examine.toLowerCase().contains("rune coin box"))
            return examine + "\nOpens 3 donator boxes\nGuarentees a rune coin reward";
        else if (examine.contains("Luck modifier"))
            return examine + "\n+15% rare drop chance\nduring raids.";
        else if (examine.contains("Superior luck modifier"))
            return examine + "\n+25% rare drop chance\nduring raids.";
        else if (examine.contains("Defence modifier"))
            return examine + "\n+15% defence\nduring raids.";
        else if (examine.contains("Superior defence modifier"))
            return examine + "    \n+25% defence\nduring raids.";
        else if (examine.contains("Accuracy modifier"))
            return examine + "\n+15% accuracy\nduring raids.";
        else if (examine.contains("Superior accuracy modifier"))
            return examine + "    \n+25% accuracy\nduring raids.";
        else if (examine.contains("Damage modifier"))
            return examine + "\n+15% damage\nduring raids.";
        else if (examine.contains("Recoil modifier"))
            return examine + "\nRecoil 5% of enemy\ndamage during raids.";
        else if (examine.contains("Superior recoil modifier"))
            return examine + "   \nRecoil 10% of enemy\ndamage during raids.";
        else if (examine.contains("Vitality modifier"))
            return examine + "\n+15% max health\nduring raids";
        else if (examine.contains("Superior vitality modifier"))
            return examine + "    \n+25% max health\nduring raids";
        else if (examine.contains("Special modifier"))
            return examine + "\n-15% special cost\nduring raids";
        else if (examine.contains("Superior special modifier"))
            return examine + "    \n-25% special cost\nduring raids";
        else if (examine.contains("Greed modifier"))
            return examine + "\n10% chance for double\ndrops during raids";
        else if (examine.contains("Superior greed modifier"))
            return examine + "    \n10% chance for triple\ndrops during raids";
        else if (examine.contains("Protection modifier"))
            return examine + "\nAbsorb 15% of damage\nduring raids";
        else if (examine.contains("Superior protection modifier"))
            return examine + "     \nAbsorb 25% of damage\nduring raids";
        else if (examine.contains("Kharazi token"))
            return examine + "\nLimited time event item\nobtained from @yel@Kharazi";
        else if (examine.contains("Trading post slot booster"))
            return examine + "\nIncreases trading post slots by @gre@+1\nMaximum of @gre@10 boosts@whi@ per account";
        else if (examine.contains("Bank boost"))
            return examine + "\nIncreases bank by @gre@+50@whi@ spaces\nMaximum of @gre@20 boosts@whi@ per account";
        else if (examine.toLowerCase().contains("blurite sword"))
            return examine + "\nThis sword deals extra damage\nto monsters under level 75.";
        else if (examine.toLowerCase().contains("training shield"))
            return examine + "\nThis shield absorbs 20% damage\nfrom monsters under level 75.";
        else if (examine.toLowerCase().contains("combat token"))
            return examine + "\nGrants @gre@2x@whi@ combat exp\nwhile in inventory. Tokens\ncrumble every 10,000 exp!\n@or2@Lost on death in wild.";
        else if (examine.toLowerCase().contains("skiller token"))
            return examine + "\nGrants @gre@2x@whi@ skilling exp\nwhile in inventory. Tokens\ncrumble every 10,000 exp!\n@or2@Lost on death in wild.";
        else if (examine.toLowerCase().contains("catalyst token"))
            return examine + "\nGrants @gre@3x@whi@ experience\nwhile in inventory. Tokens\ncrumble every 5,000 exp!\n@or2@Lost on death in wild.";
        else if (examine.toLowerCase().contains("mystic token"))
            return examine + "\nGrants @gre@5x@whi@ experience\nwhile in inventory. Tokens\ncrumble every 5,000 exp!\n@or2@Lost on death in wild.";
        else if (examine.toLowerCase().contains("blood cape"))
            return examine + "\nHeals you completely after\nkilling a player in pvp.";
        else if (examine.toLowerCase().contains("resource token"))
            return examine + "\nGrants @gre@2x@whi@ resources\nobtained while collecting\nraw materials during skilling.\n@or2@Lost on death in wild.";
        else if (examine.toLowerCase().contains("chaos luck token"))
            return examine + "\nGrants @gre@2-4X@whi@ drop rolls\nper kill for the\ncost of a token.\n@or2@Lost on death in wild.";
        else if (examine.toLowerCase().contains("epic luck token"))
            return examine + "\nGrants @gre@3X@whi@ drop rolls\nper kill for the\ncost of a token.\n@or2@Lost on death in wild.";
        else if (examine.toLowerCase().contains("luck token") && !examine.toLowerCase().contains("epic"))
            return examine + "\nGrants @gre@2X@whi@ drop rolls\nper kill for the\ncost of a token.\n@or2@Lost on death in wild.";
        else if (examine.toLowerCase().contains("karamja gloves 1"))
            return examine + "\nBoosts all spear\nand hasta damage\nby @gre@2.5%@whi@ when worn.";
        else if (examine.toLowerCase().contains("karamja gloves 2"))
            return examine + "\nBoosts all spear\nand hasta damage\nby @gre@5%@whi@ when worn.";
        else if (examine.toLowerCase().contains("karamja gloves 3"))
            return examine + "\nBoosts all spear\nand hasta damage\nby @gre@7.5%@whi@ when worn.";
        else if (examine.toLowerCase().contains("vote ticket"))
            return examine + "\nClick this item to \nexchange for rewards.";
        else if (examine.contains("Elixir of luck"))
            return examine + "\nProvides the effect of the \nring of wealth (i) for @gre@60@whi@ minutes.";
        else if (examine.contains("Easter elixir"))
            return examine + "\nGives @gre@25%@whi@ more @yel@choccy\n@yel@tokens@whi@ from @or1@easter event@whi@\nand also @or1@auto-picks@whi@ tokens up\nfor 60 minutes.";
        else if (examine.contains("Summer elixir"))
            return examine + "\nGives @gre@25%@whi@ more @yel@summer\n@yel@gems@whi@ for 60 mins";
        else if (examine.contains("Spooky scroll"))
            return examine + "\nGives @gre@25%@whi@ more @yel@h'ween\n@yel@tokens@whi@ for 60 mins";
        else if (examine.contains("Holiday cake"))
            return examine + "\nGives @gre@25%@whi@ more @yel@winter\n@yel@tokens@whi@ for 60 mins";
        else if (examine.contains("Grand elixir") && !examine.contains("barrel"))
            return examine + "\nProvides luck, fortune, greed\nand dragon elixir effects all\nat once for @gre@60@whi@ minutes";
        else if (examine.contains("Elixir of fortune"))
            return examine + "\nProvides double runex points \nfrom monster kills for @gre@60@whi@ minutes.";
        else if (examine.contains("Elixir of greed"))
            return examine + "\nProvides a @gre@5%@whi@ chance \nto get double drops for @gre@60@whi@ minutes.";
        else if (examine.contains("Donator elixir"))
            return examine + "\nProvides @gre@2x@whi@ tokens\nfrom all donator zone\nfor 60 minutes!";
        else if (examine.contains("Elixir of dragon"))
            return examine + "\nProvides dragon \npower, resistance to \ndragons, and 10% more\ndragon damage for @gre@60@whi@ minutes.";
        else if (examine.contains("Max cape") || examine.contains("Completionist cape"))
            return examine + "\nActs as all other skillcapes\nin one. Operate to activate\nstat boosts & familiar special.";
        else if (examine.toLowerCase().contains("mark of grace") || examine.toLowerCase().contains("sacred token"))
            return examine + "\nClick this item to \nexchange for rewards.";
        else if (examine.toLowerCase().contains("dagon hai"))
            return examine + "\nIncreases magic PvM damage in\nwildy by @gre@+2.5%@whi@ per piece worn.";
        else if (examine.toLowerCase().contains("master scroll book"))
            return examine + "\nStores all types of teleports.\n@yel@Untradeable";
        else if (examine.toLowerCase().contains("currency pouch"))
            return examine + "\nStores all types of currencys.";
        else if (examine.toLowerCase().contains("ancient ring"))
            return examine + "\nClean this ring to \nreveal a god ring.";
        else if (examine.toLowerCase().contains("holy ring") || examine.toLowerCase().contains("unholy ring") || examine.toLowerCase().contains("ring of war") || examine.toLowerCase().contains("ring of law") || examine.toLowerCase().contains("ring of balance"))
            return examine + "\nIncreases accuracy &\ndamage by up to @gre@+9%@whi@\nwhile wearing other\nitems for this god.";
        else if (examine.toLowerCase().contains("zamorak bow") || examine.toLowerCase().contains("saradomin bow") || examine.toLowerCase().contains("guthix bow"))
            return examine + "\nIncreases accuracy &\ndamage by up to @gre@5%@whi@\nwhile wearing other\nitems for this god.";
        else if (examine.toLowerCase().contains("ring of darkness"))
            return examine + "\nIncreases accuracy &\ndamage by up to @gre@9%@whi@\nwhile wearing other\nitems for this god.";
        else if (examine.toLowerCase().contains("ancient shard"))
            return examine + "\nRare shard, only\nuseable in max guild.";
        else if (examine.toLowerCase().contains("infernal tentacle"))
            return examine + "\nInfinite charges.";
        else if (examine.toLowerCase().contains("justiciar chest") || examine.toLowerCase().contains("justiciar face") || examine.toLowerCase().contains("justiciar legg"))
            return examine + "\nBlocks @gre@2.5%@whi@ of damage.\nSet boost blocks extra @gre@5%@whi@ of damage.";
        else if (examine.toLowerCase().contains("inferno feather"))
            return examine + "\nAttach to master chompy\nhat to upgrade it.";
        else if (examine.toLowerCase().contains("blast chopping scroll"))
            return examine + "\nTeaches you how to @gre@Blast chop\n@whi@which allows you to blast trees\ndown with @yel@Kharazi chinchompas@whi@!";
        else if (examine.toLowerCase().contains("blast mining scroll"))
            return examine + "\nTeaches you how to @gre@Blast mine\n@whi@which allows you to mine rocks\nwith @yel@Kharazi chinchompas@whi@!";
        else if (examine.toLowerCase().contains("lava pendant"))
            return examine + "\nActs as anti-fire\nshield while worn.";
        else if (examine.toLowerCase().contains("silverlight"))
            return examine + "\nCan be upgraded to Darklight \nat the Max guild.";
        else if (examine.toLowerCase().contains("darklight"))
            return examine + "\nCan be upgraded to Arclight \nat the Max guild.";
        else if (examine.toLowerCase().contains("hazmat"))
            return examine + "\nFull set provides immunity\nto the COVID-19 virus.";
        else if (examine.toLowerCase().contains("arclight (i)"))
            return examine + "\nDeals @gre@+10@whi@ more damage than\nregular Arclight against demons.";
        else if (examine.toLowerCase().contains("vip cape") || examine.toLowerCase().contains("legendary cape"))
            return examine + "\nReceive 2x runex points \nfrom monster kills.";
        else if (examine.toLowerCase().contains("mysterious casket"))
            return examine + "\nContains valuable \ntreasures.";
        else if (examine.toLowerCase().contains("regular donator pack") || examine.toLowerCase().contains("super donator pack") || examine.toLowerCase().contains("elite donator pack"))
            return examine + "   \nContains skilling \nsupplies and a\nmystery box item.";
        else if (examine.toLowerCase().contains("vip donator pack") || examine.toLowerCase().contains("legendary donator pack"))
            return examine + "   \nContains two random \nmystery box items.";
        else if (examine.toLowerCase().contains("sponsor donator pack"))
            return examine + "   \nContains five random \nmystery box items.";
        else if (examine.contains("Mystery shard"))
            return examine + "\nEarned from opening\nrare boxes. Spendable\nat @or1@Mystery dan@whi@ at home\nnear the Wisdom mage!";
        else if (examine.contains("Frozen scimitar"))
            return examine + "\nSlightly stronger than\nDragon scim.";
        else if (examine.toLowerCase().contains("grand crest piece"))
            return examine + "\nCombine with other\npieces for a rare\nancient reward.";
        else if (examine.contains("machete") || examine.contains("Machete"))
            return examine + "\nThis might be useful for\nchopping jungle trees.";
        else if (examine.contains("Scrapey tree logs"))
            return examine + "\nThese can be fletched\ninto trading sticks.";
        else if (examine.contains("Stripy feather"))
            return examine + "\nI can attach these\nto arrow shafts.";
            /* Potions */
        else if (examine.contains("Survival potion"))
            return examine + "\nEach dose adds @gre@one\n@gre@minute@whi@ to survival.";
        else if (examine.contains("Super vit. potion"))
            return examine + "\n@gre@+40@whi@ max hp for 5 minutes\n+10 minutes of survival";
        else if (examine.contains("Vitality potion"))
            return examine + "\n@gre@+30@whi@ max hp for 5 minutes\n+5 minutes of survival";
        else if ((examine.contains("Hardcore iron") && (examine.contains("helm") || examine.contains("platebody") || examine.contains("platelegs"))))
            return examine + "\nFull set will @gre@fully heal@whi@ you\nif you're under @or1@20% health@whi@.\nEffect only works once.";
        else if ((examine.contains("Ultimate iron") && (examine.contains("helm") || examine.contains("platebody") || examine.contains("platelegs"))))
            return examine + "\nFull set will boost\nexperience by @gre@10%@whi@ for first\n@gre@100,000@whi@ exp gained.";
        else if (examine.contains("Hardcore ironman bones"))
            return " Hardcore ironman bones   \nThe remains of a fallen\nhardcore iron man.";
        else if (examine.contains("Phoenix c'bow enchantment"))
            return examine + "    \nUse this on a phoenix\ncrossbow to enchant it.";
        else if (examine.contains("Kharazi spear enchantment"))
            return examine + "    \nUse this on a kharazi\nspear to enchant it.";
        else if (examine.contains("Ghoul bones"))
            return examine + "\nI can take these to the\nghoul at home for rewards..";
        else if (examine.contains("Chaos sceptre"))
            return examine + "\nIncreases magic accuracy\nand damage by 30% at Nardah.";
        else if (examine.contains("Cursed key"))
            return examine + "\nThis key can be used to\nunlock the Cursed crypt.";
        else if (examine.contains("Ice melter"))
            return examine + "\nThis peculiar staff uses the\npower of firemaking.";
        else if (examine.contains("Grand ring"))
            return examine + "\nActs as both a ring of vigour\nand a ring of wealth (i)";
            /* Survivals items */
        else if (examine.contains("Damp planks"))
            return examine + "\nThese can be fletched into\nsalvaged resources..";
        else if (examine.contains("Sandworms"))
            return examine + "\nBait used to catch\nanglerfish.";
        else if (examine.contains("Salvaged resources"))
            return examine + "\nThese can be exchanged for\nsupplies with the survivalist.";
            /* Elixirs */
        else if (examine.contains("Studious elixir"))
            return examine + "\nProvides 25% more\nskilling experience\nfor 60 minutes.";
        else if (examine.contains("Training elixir"))
            return examine + "\nProvides 25% more\ncombat experience\nfor 60 minutes.";
        else if (examine.contains("Knowledge elixir"))
            return examine + "\nProvides 33% more\nexperience\nfor 60 minutes.";
        else if (examine.contains("Infernal elixir (u)"))
            return examine + "\nDeal 25% more\ndamage in PvM\nfor 60 minutes.\n@yel@Untradeable & not\n@yel@useeable in recipes";
        else if (examine.contains("Infernal elixir") && !examine.contains("barrel"))
            return examine + "\nDeal 25% more\ndamage in PvM\nfor 60 minutes.";
        else if (examine.contains("Wanderer's elixir"))
            return examine + "\nGives +10% damage\n+10% experience &\n+10% drop rate for\n60 minutes.";
            /* Teleports */
        else if (examine.contains("Vorkath teleport"))
            return examine + "\nTeleports to Vorkath\nand boosts chances of\nbetter & rarer drops by 50%!";
        else if (examine.contains("King lava dragon teleport") || examine.contains("Lava key") || examine.contains("Lava feather"))
            return (examine.contains("King lava dragon teleport") ? " KLD Teleport" : examine) + "\n@or2@Warning:@whi@ Always drops\non wilderness deaths";
            /* Event items */
        else if (examine.contains("Rune coins"))
            return examine + "\nThese can be used at\nthe rune coin exchange\nfound in Edgeville.";
        else if (examine.contains("Summer gems"))
            return examine + "\nThese can be used at\nthe summer event exchange\nchest found in Edgeville.";
        else if (examine.contains("H'ween token") && !examine.contains("(old)"))
            return examine + "\nThese can be used at\nthe h'ween event exchange\nchest found in Edgeville.";
        else if (examine.contains("Winter shards"))
            return examine + "\nThese can be used at\nthe xmas event exchange\nchest found in Edgeville.";
        else if (examine.contains("Crushed summer gems"))
            return examine + "\nDestroyed and obsolete\ngems from Summer 2017";
        else if (examine.contains("Old winter shards"))
            return examine + "\nDestroyed and obsolete\nshards from Winter 2017";

        else if (examine.contains("Angler "))
            return examine + "\nBoosts fishing\nexperience by 5%";
        else if (examine.contains("Farmer's "))
            return examine + "\nBoosts farming\nexperience by 5%";
        else if (examine.contains("Prospector "))
            return examine + "\nBoosts mining\nexperience by 5%";
        else if (examine.contains("Pyromancer"))
            return examine + "\nBoosts firemaking\nexperience by 5%";
        else if (examine.contains("Nex fight ticket"))
            return examine + "\nFight nex without Elite GWD reqs!\nUse it on players to gift it!";
        // Reached only when no branch matched. The method returns null rather than the original
        // text, so a caller that wants to show something must fall back to the plain examine
        // string itself.
        return null;
    }

}

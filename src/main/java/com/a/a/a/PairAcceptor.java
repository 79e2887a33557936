/*
 * Start and stop callbacks, each overloaded to pair a Model with either an NpcDefinition or an
 * ItemDef.
 */
package com.a.a.a;

import rs.drops.ItemDef;
import rs.drops.NpcDefinition;
import rs.entity.Model;

public interface PairAcceptor {

	void onStart(NpcDefinition npcDefinition, Model model);

	void onStart(ItemDef itemDefinition, Model model);

	void onStop(NpcDefinition npcDefinition, Model model);

	void onStop(ItemDef itemDefinition, Model model);

}

/*
 * Callback contract that receives one Npc through its accept method.
 */
package com.a.a.a;

import rs.entity.Npc;

public interface Acceptor {

	void accept(Npc npc);

}

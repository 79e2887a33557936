/*
 * Callback contract that receives one Player through its accept method.
 */
package com.a.a.a;

import rs.entity.Player;

public interface Dispatcher {

	void accept(Player player);

}

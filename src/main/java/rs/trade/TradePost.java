/*
 * Declares an empty configuration interface bound to the "tradepost" group.
 */
package rs.trade;

import rs.config.ConfigGroup;

@ConfigGroup(value = "tradepost")
public interface TradePost {

}

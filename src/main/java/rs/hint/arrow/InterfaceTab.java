/*
 * Names the interface tabs that HintArrow can record as its active tab.
 */
package rs.hint.arrow;

public enum InterfaceTab {
	
	ACHIEVEMENT, INVENTORY, EQUIPMENT,
	MAGIC, SETTINGS, MISC, KNOWLEDGEBASE;
}

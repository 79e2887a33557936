/*
 * Declares an empty marker helper class with no members.
 */
package rs.l.g.a.tilemarker;

public class MarkerHelper {
}

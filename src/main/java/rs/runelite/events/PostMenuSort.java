/*
 * Stateless event type; the shared SINGLETON instance lets callers reuse one object.
 */
package rs.runelite.events;

public class PostMenuSort
{
	public static PostMenuSort SINGLETON = new PostMenuSort();
}

/*
 * Checks mazeLevel's rects on a 480x800 screen: how many each level builds, that each level's
 * start lies on its rect 0 for a ball 19 wide, and what isOnRect gives for a position and ball
 * width, -1 on a finish, -2 off the path, otherwise the highest rect index hit.
 */
package apps.scarymaze;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The level geometry on a 480x800 screen, with the borders that Maze gives each level. */
public class MazeLevelTest {
	private final mazeLevel one = new mazeLevel(480, 800, 1, 40);
	private final mazeLevel three = new mazeLevel(480, 800, 3, 20);

	@Test
	public void levelsHaveTheirRectsAndStartOnTheirFirstRect() {
		mazeLevel two = new mazeLevel(480, 800, 2, 20);
		assertEquals(3, one.getArr().length);
		assertEquals(10, two.getArr().length);
		assertEquals(12, three.getArr().length);
		// A level number past 3 builds no rects at all.
		assertEquals(0, new mazeLevel(480, 800, 4, 20).getArr().length);
		for (mazeLevel level : new mazeLevel[] {one, two, three})
			assertEquals(0, level.isOnRect(level.getStartedX(), level.getStartedY(), 19));
	}

	@Test
	public void isOnRectTellsFinishOffPathAndHighestRect() {
		assertEquals(-1, one.isOnRect(410, 80, 0));
		assertEquals(-2, one.isOnRect(20, 400, 0));
		// the ball's centre, half its width in, decides: 70+10 lies on rect 0's left edge
		assertEquals(0, one.isOnRect(70, 400, 20));
		// rects 0 and 1 share the edge x=240
		assertEquals(1, one.isOnRect(240, 80, 0));
		// rect 6 of level 3 is a finish too, and so is its last rect
		assertEquals(-1, three.isOnRect(260, 220, 0));
		assertEquals(-1, three.isOnRect(270, 60, 0));
		// Not a finish and not off the path, so the highest rect hit, 2, comes back.
		assertEquals(2, three.isOnRect(300, 570, 0));
	}
}

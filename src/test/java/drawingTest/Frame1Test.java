/*
 * Runs the real program window on the event thread and checks its behaviour through painted
 * images, screen captures and its package-visible fields. The words should sit evenly on six
 * circles, hit-testing should number them across circles, mouse events should set the focused
 * word, closing should exit with status zero, and setters should repaint. Each test first calls
 * start or opened, because every helper reads the shared frame field, and close disposes that
 * window after each test.
 */
package drawingTest;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;
import java.security.Permission;
import org.junit.After;
import org.junit.Test;

/** Runs the program's window for real: needs a display (xvfb-run). */
public class Frame1Test {

  /**
   * Paired by index: circle i has PLACES[i] points at radius RADII[i] around the window centre
   * (300, 275).
   */
  static final int[] RADII = {22, 72, 115, 151, 180, 202};
  static final int[] PLACES = {3, 10, 17, 24, 31, 38};

  Frame1 frame;

  void start() throws Exception {
    EventQueue.invokeAndWait(this::opened);
  }

  /** Starts the program as its main does and returns its window; to be called on the event thread. */
  Frame1 opened() {
    new Application1();
    Frame[] frames = Frame.getFrames();
    // The newest frame is taken as the program's window, so this relies on Application1 creating
    // its window last.
    return frame = (Frame1) frames[frames.length - 1];
  }

  BufferedImage painted() throws Exception {
    BufferedImage image = new BufferedImage(600, 550, BufferedImage.TYPE_INT_RGB);
    EventQueue.invokeAndWait(() -> frame.paint(image.createGraphics()));
    return image;
  }

  /** Width of the box that holds the pixels of that colour, 0 when there are none. */
  static int width(BufferedImage image, Color color) {
    // The outer loop runs over x in ascending order, so the last match is the rightmost; pixels
    // found at x 10 and 14 give 14 - 10 + 1 = 5.
    int min = Integer.MAX_VALUE, max = -1;
    for (int x = 0; x < image.getWidth(); x++)
      for (int y = 0; y < image.getHeight(); y++)
        if (image.getRGB(x, y) == color.getRGB()) { min = Math.min(min, x); max = x; }
    return max < 0 ? 0 : max - min + 1;
  }

  BufferedImage shot(Robot robot) {
    return robot.createScreenCapture(new Rectangle(frame.getLocationOnScreen(), new Dimension(300, 300)));
  }

  int[] place(int circle, int row) {
    // Row j of circle i is the point of its word j; row 0 is not used.
    return ((int[][]) frame.elemPositions.elementAt(circle))[row];
  }

  void mouse(int id, int[] at) throws Exception {
    // The pointer lands 2 right of and 2 above the word's point, the same offset the hit-test
    // calls use.
    EventQueue.invokeAndWait(() -> frame.dispatchEvent(
        new MouseEvent(frame, id, 0, 0, at[0] + 2, at[1] - 2, 1, false)));
  }

  @After
  public void close() {
    if (frame != null) frame.dispose();
  }

  @Test
  public void startOpensTheWindowWithTheWordsOnCircles() throws Exception {
    start();
    assertEquals("drawingTest.Frame1", frame.getTitle());
    assertEquals(600, frame.getWidth());
    assertEquals(550, frame.getHeight());
    assertTrue(frame.isShowing());
    BufferedImage image = painted();
    assertEquals(102, frame.comData.size());
    assertEquals(PLACES.length, frame.elemPositions.size());
    for (int i = 0; i < PLACES.length; i++) {
      assertEquals(PLACES[i] + 1, ((int[][]) frame.elemPositions.elementAt(i)).length);
    }
    assertTrue(width(image, Color.blue) > 350);
    // "amaris" is word 1 of the first circle and word 7 of the third: a smaller font there
    int[] first = (int[]) frame.elemLengths.elementAt(0), third = (int[]) frame.elemLengths.elementAt(2);
    // The third circle's font must be smaller, so the same word is narrower there.
    assertTrue(first[1] > third[7]);
  }

  @Test
  public void pointsOfACircleLieEvenlySpacedAtItsRadius() throws Exception {
    start();
    painted();
    for (int i = 0; i < PLACES.length; i++) {
      // Chord between neighbours is 2r·sin(π/n); for r 22 and n 3 that is 44 × 0.866 ≈ 38.1.
      double step = 2 * RADII[i] * Math.sin(Math.PI / PLACES[i]);
      for (int j = 1; j <= PLACES[i]; j++) {
        // j % n + 1 wraps the last point back to point 1 to close the circle.
        int[] p = place(i, j), next = place(i, j % PLACES[i] + 1);
        assertEquals(RADII[i], Math.hypot(p[0] - 300, p[1] - 275), 1);
        assertEquals(step, Math.hypot(next[0] - p[0], next[1] - p[1]), 2);
      }
    }
  }

  @Test
  public void hitTestNumbersWordsAcrossCirclesAsPaintDoes() throws Exception {
    start();
    painted();
    // a word on the left of each circle, where no word counted before it lies; the last is word 102
    int first = 0;
    for (int i = 0; i < PLACES.length; i++) {
      // Row n/2+1 lies at about 180°, the left side; the last circle carries only 102 - 85 = 17
      // words, so its row 17 is used instead.
      int row = i < PLACES.length - 1 ? PLACES[i] / 2 + 1 : 17;
      int[] p = place(i, row);
      // Expected index is the count of words on earlier circles plus row - 1; for circle 1, row 6
      // gives 3 + 5 = 8.
      assertEquals(first + row - 1, frame.identifyCurrentElem(p[0] + 2, p[1] - 2));
      first += PLACES[i];
    }
    // -10 means no word, both at the corner and at the empty centre.
    assertEquals(-10, frame.identifyCurrentElem(5, 5));
    assertEquals(-10, frame.identifyCurrentElem(300, 275));
  }

  @Test
  public void hoverPutsTheWordInFocus() throws Exception {
    start();
    painted();
    mouse(MouseEvent.MOUSE_MOVED, place(0, 1));
    assertEquals(0, frame.currentElem);
    int focused = width(painted(), Color.red);
    assertTrue(focused > ((int[]) frame.elemLengths.elementAt(0))[1]);
  }

  @Test
  public void clickPutsTheWordInFocus() throws Exception {
    start();
    painted();
    mouse(MouseEvent.MOUSE_CLICKED, place(1, 1));
    // Word 1 of the second circle follows the first circle's 3 words, so its index is 3.
    assertEquals(3, frame.currentElem);
  }

  @Test
  public void closingEndsTheProgramWithStatusZero() throws Exception {
    start();
    int[] status = {-1};
    // Any System.exit records its code and throws instead, keeping the JVM alive; every other
    // permission is allowed.
    System.setSecurityManager(new SecurityManager() {
      public void checkPermission(Permission permission) {}

      public void checkExit(int code) {
        status[0] = code;
        throw new SecurityException("exit " + code);
      }
    });
    try {
      EventQueue.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
    } catch (InvocationTargetException exit) {
      // the trapped System.exit
    } finally {
      // Removed in finally so later tests can exit normally.
      System.setSecurityManager(null);
    }
    assertEquals(0, status[0]);
    assertFalse(frame.isDisplayable());
  }

  @Test
  public void settersChangeLayoutColoursAndSize() throws Exception {
    Robot robot = new Robot();
    BufferedImage[] screen = new BufferedImage[1];
    EventQueue.invokeAndWait(() -> opened().setNbElemPerCircle(5));
    // Waits up to 100 × 50 ms for the blue words to reach the screen.
    for (int i = 0; i < 100 && width(shot(robot), Color.blue) == 0; i++) Thread.sleep(50);
    EventQueue.invokeAndWait(() -> {
      frame.setElemColor(Color.black);
      frame.setFocusColor(Color.magenta);
      frame.setBackground(Color.yellow);
      // Flushes the drawing so that a capture taken in the same event-thread task shows only the
      // immediate repaint.
      Toolkit.getDefaultToolkit().sync();
      screen[0] = shot(robot);
    });
    // repainted at once: the words already stand in the new colour on the new background
    assertEquals(Color.yellow.getRGB(), screen[0].getRGB(5, 5));
    assertTrue(width(screen[0], Color.black) > 0);
    // Five words per circle give 6 rows, because row 0 is unused.
    assertEquals(6, ((int[][]) frame.elemPositions.elementAt(0)).length);
    frame.currentElem = 0;
    BufferedImage image = painted();
    assertTrue(width(image, Color.black) > 350);
    assertTrue(width(image, Color.magenta) > 0);
    assertEquals(0, width(image, Color.blue) + width(image, Color.red));

    EventQueue.invokeAndWait(() -> frame.setSize(400, 300));
    assertEquals(400, frame.getWidth());
    // A zero width or negative height should be ignored, so the size stays 400 by 300.
    EventQueue.invokeAndWait(() -> frame.setSize(0, 200));
    EventQueue.invokeAndWait(() -> frame.setSize(200, -1));
    assertEquals(400, frame.getWidth());
    assertEquals(300, frame.getHeight());
  }
}

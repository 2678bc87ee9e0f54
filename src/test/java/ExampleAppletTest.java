/*
 * Drives the applet through a TestHost on the event thread, firing the slider, degree field, mouse
 * and clear-button events by hand and reading the results back. The results are read from the
 * sector plot's points, the history plot and the status label. Zeros and their greyed trail are
 * told apart only by colour, so points() is the main probe.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** What the applet does, each part driven through the controls that init() wires up. */
public class ExampleAppletTest {
 /**
  * ZERO is the colour the plot gives zeros; TRAIL is the grey that fade() first turns them into,
  * as RulesTest shows.
  */
 static final Color ZERO = new Color(1, 1, 255), TRAIL = new Color(190, 190, 190);
 TestHost host;
 ExampleApplet a;

 @Before public void open() throws Exception { host = new TestHost(); a = host.applet; }
 @After public void close() { if (host != null) host.close(); }

 /**
  * AWT does not notify listeners on a programmatic setValue, so step dispatches the adjustment
  * event a user drag would send.
  */
 void slide(int v) throws Exception { TestHost.onEdt(() -> step(v)); }

 void step(int v) {
  a.zselect.setValue(v);
  a.zselect.dispatchEvent(new AdjustmentEvent(a.zselect,
    AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, v));
 }

 void enter(String text) throws Exception {
  TestHost.onEdt(() -> {
   a.degreeField.setText(text);
   // The field acts on the release of the Enter key, so that is the event sent.
   a.degreeField.dispatchEvent(new KeyEvent(a.degreeField, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
  });
 }

 void mouse(Component c, int id, int x, int y) throws Exception {
  TestHost.onEdt(() -> c.dispatchEvent(new MouseEvent(c, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1)));
 }

 int points(Color c) {
  int k = 0;
  for (Object o : a.plot.points) if (((MPoint) o).getColor().equals(c)) k++;
  return k;
 }

 @Test public void startShowsCurveFirstZeroAndStatusLine() throws Exception {
  assertEquals(201, a.zselect.getMaximum());
  // 0.3829 is 1 - omega(pi/2, rho) for degree 1, whose single zero at -1 lies in the 90 degree
  // sector.
  assertEquals(" Degree: 1    Sector angle: 90.0   Zeros in sector: 1    Discrepancy: 0.3829",
    host.label());
  BufferedImage img = host.paint();
  assertTrue(shows(img, a.plot.screen(-1, 0), ZERO));
  // -0.2785 is where the Szego curve crosses the negative real axis, since 0.2785 e^(1.2785) is
  // about 1.
  assertTrue(shows(img, a.plot.screen(-0.2785, 0), new Color(240, 100, 120)));
  assertTrue(shows(img, a.plot.screen(0, 1), new Color(60, 180, 60)));
  assertTrue(shows(img, a.plot.screen(0.6, -0.8), new Color(220, 220, 230)));
 }

 /**
  * Searches a 5 by 5 block around p, so a pixel or two of rounding in screen() does not fail the
  * check.
  */
 static boolean shows(BufferedImage img, Point p, Color c) {
  for (int x = p.x - 2; x <= p.x + 2; x++)
   for (int y = p.y - 2; y <= p.y + 2; y++) if (img.getRGB(x, y) == c.getRGB()) return true;
  return false;
 }

 @Test public void sliderStepLeavesTrailThatTheThreadWipesAndJumpClears() throws Exception {
  // A jump from 1 to 5 leaves no trail; only the single step from 5 to 6 greys the old five zeros
  // and sets wipePending.
  slide(5);
  assertEquals(0, points(TRAIL));
  assertFalse(a.wipePending);
  Object sample = a.plot.discrepancyHistory.lastElement();
  slide(6);
  assertEquals(5, points(TRAIL));
  assertEquals(6, points(ZERO));
  assertTrue(a.wipePending);
  SectorCanvas s = a.plot;
  assertTrue(host.label().startsWith(" Degree: 6 "));
  // The discrepancy is the sector count minus degree times the Szego measure of the sector.
  assertEquals(s.count() - 6 * s.omega(s.theta, s.rho), s.discrepancy, 1e-12);
  assertNotSame(sample, s.discrepancyHistory.lastElement());
  assertEquals(s.discrepancy, ((MPoint) s.discrepancyHistory.lastElement()).y, 0);
  assertTrue(a.historyPlot.points.contains(s.discrepancyHistory.lastElement()));
  // Polls for up to 20 seconds for the wipe thread to clear the trail.
  for (long end = System.currentTimeMillis() + 20000; a.wipePending && System.currentTimeMillis() < end;)
   Thread.sleep(50);
  assertFalse(a.wipePending);
  assertEquals(0, points(TRAIL));
  assertEquals(6, points(ZERO));
  // A step while the event thread is still busy: the wipe waits for it instead of cutting in.
  int[] trail = new int[1];
  // Holding the event thread 800 ms after step(7) keeps the wipe from running, so the six greyed
  // degree-6 zeros are still there.
  TestHost.onEdt(() -> {
   step(7);
   try { Thread.sleep(800); } catch (InterruptedException e) { }
   trail[0] = points(TRAIL);
  });
  assertEquals(6, trail[0]);
 }

 /**
  * 500 clamps to 200 and 0 clamps to 1; unparsable text leaves the degree where it was.
  */
 @Test public void degreeFieldClampsOnEnterAndIgnoresText() throws Exception {
  enter("500");
  assertEquals("200", a.degreeField.getText());
  assertEquals(200, a.zselect.getValue());
  assertEquals(200, points(ZERO));
  enter("abc");
  assertEquals(200, a.zselect.getValue());
  assertEquals(200, points(ZERO));
  assertTrue(host.label().startsWith(" Degree: 200 "));
  enter("0");
  assertEquals("1", a.degreeField.getText());
  assertEquals(1, a.zselect.getValue());
  assertEquals(1, points(ZERO));
 }

 @Test public void draggingAHandleMovesTheMirroredSectorAndRecounts() throws Exception {
  slide(40);
  SectorCanvas s = a.plot;
  Point to = s.screen(-0.5, 0.8);
  // (j, k) are the handle's screen coordinates, so the press lands on r1.
  mouse(s, MouseEvent.MOUSE_PRESSED, s.r1.j, s.r1.k);
  mouse(s, MouseEvent.MOUSE_DRAGGED, to.x, to.y);
  // While dragging, theta follows the handle: acos(r1.x).
  assertEquals(Math.acos(s.r1.x), s.theta, 0.002);
  mouse(s, MouseEvent.MOUSE_RELEASED, to.x, to.y);
  assertEquals(-0.5, s.r1.x, 0.02);
  assertEquals(1, s.r1.x * s.r1.x + s.r1.y * s.r1.y, 0.03);
  assertEquals(s.r1.x, s.r2.x, 0.01);
  assertEquals(-s.r1.y, s.r2.y, 0.02);
  int inSector = 0;
  // The sector is |arg z| > theta, the side around the negative real axis, the same rule count()
  // applies.
  for (double[] z : ((Zeros) a.zeros.data.elementAt(39)).data)
   if (Math.abs(Math.atan2(z[1], z[0])) > s.theta) inSector++;
  assertTrue(inSector < 40);
  assertTrue(host.label().contains("Zeros in sector: " + inSector + " "));
  assertEquals(inSector - 40 * s.omega(s.theta, s.rho), s.discrepancy, 1e-12);
 }

 /**
  * Each press toggles the max marker and plays the pop clip from the code base.
  */
 @Test public void pressOnHistoryTogglesMarkerAndPlaysPop() throws Exception {
  mouse(a.historyPlot, MouseEvent.MOUSE_PRESSED, 10, 10);
  assertTrue(a.plot.max_discrepancy_visible);
  assertEquals(1, host.plays);
  assertTrue(host.clipUrl.toString().endsWith("/target/pop.au"));
  assertEquals(AudioFileFormat.Type.AU, AudioSystem.getAudioFileFormat(host.clipUrl).getType());
  slide(3);
  // Each extreme reads value/degree/theta, here still the degree 1 start, with 1.571 being pi/2
  // rounded.
  assertEquals("Max: 0.3829/1/1.571     Min: 0.3829/1/1.571",
    ((MPoint) a.plot.discrepancyHistory.elementAt(0)).getText());
  mouse(a.historyPlot, MouseEvent.MOUSE_PRESSED, 10, 10);
  assertFalse(a.plot.max_discrepancy_visible);
  assertEquals(2, host.plays);
  slide(5);
  assertEquals(" ", ((MPoint) a.plot.discrepancyHistory.elementAt(0)).getText());
 }

 @Test public void clearHistoryEmptiesItAndRestartsTheExtremes() throws Exception {
  slide(50);
  slide(120);
  SectorCanvas s = a.plot;
  // Makes sure an extreme has moved off degree 1, so the reset below is really seen.
  assertTrue(s.max_discrepancy_degree != 1 || s.min_discrepancy_degree != 1);
  TestHost.onEdt(() -> a.clear.dispatchEvent(
    new ActionEvent(a.clear, ActionEvent.ACTION_PERFORMED, a.clear.getActionCommand())));
  assertTrue(a.historyPlot.points.isEmpty());
  assertEquals(100, s.discrepancyHistory.size());
  for (int i = 1; i < 100; i++) assertEquals(-1000, ((MPoint) s.discrepancyHistory.elementAt(i)).y, 0);
  assertEquals(0.3829, s.max_discrepancy, 0);
  assertEquals(0.3829, s.min_discrepancy, 0);
  assertEquals(Math.PI / 2, s.max_discrepancy_theta, 0);
  assertEquals(Math.PI / 2, s.min_discrepancy_theta, 0);
  assertEquals(1, s.max_discrepancy_degree);
  assertEquals(1, s.min_discrepancy_degree);
 }
}

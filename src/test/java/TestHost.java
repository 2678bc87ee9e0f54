import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;

/**
 * The host's part for the tests, as javaws does it: stub and context with target/ as code base,
 * clips through Applet.newAudioClip (counted when played), resize, init, shown in a Frame, destroy.
 */
class TestHost {
 final ExampleApplet applet = new ExampleApplet();
 final Frame frame = new Frame();
 URL clipUrl;
 int plays;

 TestHost() throws Exception {
  URL base = new File("target").toURI().toURL();
  Object host = Proxy.newProxyInstance(getClass().getClassLoader(),
    new Class<?>[] {AppletStub.class, AppletContext.class}, (p, m, args) -> {
   switch (m.getName()) {
    case "getCodeBase": case "getDocumentBase": return base;
    case "getAppletContext": return p;
    case "isActive": return true;
    case "getAudioClip":
     clipUrl = (URL) args[0];
     AudioClip clip = Applet.newAudioClip(clipUrl);
     return new AudioClip() {
      public void play() { plays++; clip.play(); }
      public void loop() { clip.loop(); }
      public void stop() { clip.stop(); }
     };
    default: return null;
   }
  });
  applet.setStub((AppletStub) host);
  applet.setSize(500, 600);
  applet.init();
  frame.add(applet);
  frame.setSize(500, 630);
  onEdt(() -> { frame.setVisible(true); applet.start(); });
  paint();
 }

 /** Runs r on the event thread, where AWT delivers the applet's events. */
 static void onEdt(Runnable r) throws Exception { EventQueue.invokeAndWait(r); }

 /** Paints the sector plot once, as the event thread would, and returns the picture. */
 BufferedImage paint() throws Exception {
  BufferedImage[] img = new BufferedImage[1];
  onEdt(() -> {
   SectorCanvas plot = applet.plot;
   img[0] = new BufferedImage(plot.getWidth(), plot.getHeight(), BufferedImage.TYPE_INT_RGB);
   plot.paint(img[0].getGraphics());
  });
  return img[0];
 }

 String label() throws Exception {
  paint();
  return ((MPoint) applet.plot.points.elementAt(0)).getText();
 }

 void close() { applet.destroy(); frame.dispose(); }
}

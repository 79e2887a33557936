/*
 * Runnable that sizes the launcher frame to 1312x800 in the large layout or 1038x537 otherwise,
 * then centres it on the screen. In the large layout it also shows the frame and maximises it when
 * the screen is narrower than the frame.
 */
package rs.raster;

import rs.gui.Launcher;
import rs.avatar.GameWorld;

import rx.awt.Dimension;
import rx.awt.Frame;
import rx.awt.Toolkit;
import rx.lang.Launchers;

class FrameLayoutTask implements Runnable {
   final RasterCanvas canvas;

   FrameLayoutTask(RasterCanvas canvas) {
      this.canvas = canvas;
   }

   @Override
   public void run() {
      if(GameWorld.largeLayout) {
         Launchers.frame(Launcher.getInstance()).setVisible(true);
      }

      int width;
      int height;
      if(GameWorld.largeLayout) {
         width = 1312;
         height = 800;
      } else {
         width = 1038;
         height = 537;
      }

      Launchers.frame(Launcher.getInstance()).setSize(width, height);
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      // Centring subtracts half the frame from half the screen: a 1920-wide screen and a 1312-wide
      // frame give x = 960 - 656 = 304.
      Launchers.frame(Launcher.getInstance()).setLocation(screenSize.width / 2 - Launchers.frame(Launcher.getInstance()).getSize().width / 2, screenSize.height / 2 - Launchers.frame(Launcher.getInstance()).getSize().height / 2);
      if(GameWorld.largeLayout && screenSize.getWidth() < width) {
         // Maximised when the large layout is wider than the screen.
         Launchers.frame(Launcher.getInstance()).setExtendedState(Frame.MAXIMIZED_BOTH);
      }

   }
}

/*
 * Marks up to three scene tiles from the config: the walk destination, the selected scene tile,
 * and the tile under the local player. Each tile becomes a screen polygon through Perspective and
 * is then drawn with a fill, a border and a stroke. Drawing happens after widgets and before the
 * interface.
 */
package rs.selvinix;

import javax.inject.Inject;

import app.loot.Client;
import app.loot.ClickState;
import rs.overlay2.LayerPriority;
import rs.overlay2.OverlayBase;

import rs.runelite.api.LocalPoint;
import rs.runelite.api.Perspective;

import rx.awt.BasicStroke;
import rx.awt.Color;
import rx.awt.Polygon;

public class SelviNixOverlay extends OverlayBase {
    private final SelviNixConfig config;

    @Inject
    public SelviNixOverlay(SelviNixConfig config) {
        this.config = config;
        setLayer(LayerPriority.AFTER_WIDGETS_BEFORE_INTERFACE);
    }

    /**
     * Returns without drawing when the point is null or Perspective yields no polygon for it.
     */
    private void drawTile(LocalPoint tile, Color fillColor, double strokeWidth, Color borderColor) {
        if (tile == null) {
            return;
        }

        Polygon poly = Perspective.getTilePolygon(tile);
        if (poly == null) {
            return;
        }

        drawPolygon(poly, borderColor, fillColor, new BasicStroke((float) strokeWidth));
    }

    @Override
    public void render() {
        // -1 in either destination coordinate means there is no destination, so nothing is drawn.
        if (config.isShowDestination() && ClickState.destinationX != -1 && ClickState.destinationY != -1) {
            drawTile(LocalPoint.fromScene(ClickState.destinationX, ClickState.destinationY),
                    config.getDestinationFillColor(),
                    config.getStrokeWidth(),
                    config.getDestinationBorderColor());
        }

        // This uses a stricter test than the destination: a scene coordinate of 0 on either axis
        // also suppresses the tile.
        if (config.isShowSelected() && client != null && ClickState.sceneX > 0 && ClickState.sceneY > 0) {
            drawTile(LocalPoint.fromScene(ClickState.sceneX, ClickState.sceneY),
                    config.getSelectedFillColor(),
                    config.getStrokeWidth(),
                    config.getSelectedBorderColor());
        }

        // The hover settings outline the local player's own tile, converted from its world point.
        // The tile is skipped when fromWorld gives null.
        if (config.isShowHover() && Client.localPlayer != null) {
            LocalPoint tile = LocalPoint.fromWorld(Client.localPlayer.getWorldPoint());

            if (tile != null) {
                drawTile(tile,
                        config.getHoverFillColor(),
                        config.getHoverStrokeWidth(),
                        config.getHoverBorderColor());
            }
        }
    }
}

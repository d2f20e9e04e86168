/*
 * Centers a player's FX panel in the container and, when captions are shown and have text, places
 * the captions view near the video's top-left corner. Preferred and minimum sizes come straight
 * from the FX panel. The add and remove hooks are empty because the children are reached through
 * the player.
 */
package feature.livetv.fx;

import static feature.livetv.fx.LiveTVFXPlayerManager.flowFlag;

import feature.livetv.ClosedCaptionsView;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;

class PlayerLayoutManager implements LayoutManager {

    final LiveTVFXPlayer player;

    PlayerLayoutManager(LiveTVFXPlayer p) {
        player = p;
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
    }

    @Override
    public void removeLayoutComponent(Component comp) {
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        return LiveTVFXPlayer.getFxPanel(player).getPreferredSize();
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return LiveTVFXPlayer.getFxPanel(player).getMinimumSize();
    }

    @Override
    public void layoutContainer(Container parent) {
        Insets insets = parent.getInsets();

        int startX = insets.left;
        int startY = insets.top;

        int w = Math.max(0, parent.getWidth() - insets.left - insets.right);
        int h = Math.max(0, parent.getHeight() - insets.top - insets.bottom);

        // Prefers the FX panel's snapshot size scaled to fit w x h; for example, a 1280x720
        // snapshot at scale 0.5 gives 640x360. Without a snapshot or scale, it falls back to the
        // panel's preferred size.
        Image mediaViewSnapshot = LiveTVFXPlayer.getFxPanel(player).getSnapshot(w,h);
        Double mediaViewScale = (mediaViewSnapshot==null ? null : LiveTVFXPlayer.getFxPanel(player).getScale(mediaViewSnapshot, w, h));
        Dimension mediaViewSize = null;
        if ( flowFlag()==null ) if( mediaViewScale!=null ) {
            int mw = mediaViewSnapshot.getWidth(LiveTVFXPlayer.getFxPanel(player));
            int mh = mediaViewSnapshot.getHeight(LiveTVFXPlayer.getFxPanel(player));
            mediaViewSize = new Dimension((int)(mw*mediaViewScale), (int)(mh*mediaViewScale));
        }
        if ( flowFlag()==null ) if ( mediaViewSize==null ) {
            mediaViewSize = LiveTVFXPlayer.getFxPanel(player).getPreferredSize();
        }

        //Center in the available area
        int px = 0;
        int py = 0;
        // Integer centering, so an oversized video gets negative offsets: with w 600 and a width
        // of 640, px is insets.left minus 20.
        px = startX + (w - mediaViewSize.width)/2;
        py = startY + (h - mediaViewSize.height)/2;

        LiveTVFXPlayer.getFxPanel(player).setBounds(px, py, mediaViewSize.width, mediaViewSize.height);

        ClosedCaptionsView closedCaptionsView = LiveTVFXPlayer.getCaptionsView(player);

        if ( player.shouldShowCaptions() && closedCaptionsView.hasText() ) {
            //Captions start just inside the video's top-left corner and are kept within the container
            Dimension captionSize = closedCaptionsView.getPreferredSize();
            // The caption is placed 20 right and 5 down from the video corner, then pulled back so
            // its right and bottom edges stay inside the container. With zero insets, px 10, w 400
            // and a caption width of 380, cx starts at 30; since 30+380 exceeds 400, cx becomes
            // 20.
            int cx = px + 20;
            if ( cx+captionSize.width>startX+w ) cx = startX+w-captionSize.width;
            int cy = py + 5;
            if ( cy+captionSize.height>startY+h ) cy = startY+h-captionSize.height;
            closedCaptionsView.setBounds(cx,cy,captionSize.width,captionSize.height);
            return;
        }
        // Zero bounds hide the captions view without removing it.
        closedCaptionsView.setBounds(0,0,0,0);
    }

}

package com.sun.electric.tool.dcs.autotracing.PDC.FilterDesign;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Shows the frequency response of the last filter built in its FilterDesignWindowUIFrame, scaled
 * to the pane's size. The window only repaints itself, so the image is taken from it on each paint.
 */
public class ResizableImagePane extends JPanel {

    public ResizableImagePane() {
        setBackground(new Color(255, 255, 255));
        setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        setPreferredSize(new Dimension(480, 360));
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Window window = SwingUtilities.getWindowAncestor(this);
        if (!(window instanceof FilterDesignWindowUIFrame)) {
            return;
        }
        FilterDesignWindowUIFrame.FilterObject filter = ((FilterDesignWindowUIFrame) window).getFilter();
        if (filter == null) {
            return;
        }
        BufferedImage image = filter.getSerializableImageWithTextObject().getBufferedImage();
        if (image != null) {
            g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
        }
    }
}
